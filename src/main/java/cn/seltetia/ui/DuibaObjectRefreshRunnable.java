/*
 * Holds a DuibaObject, but run only calls the static DuibaActivity.refresh() and never touches the
 * stored object.
 */
package cn.seltetia.ui;

final class DuibaObjectRefreshRunnable implements Runnable {
    final DuibaActivity.DuibaObject duibaObject;

    DuibaObjectRefreshRunnable(DuibaActivity.DuibaObject duibaObject) {
        this.duibaObject = duibaObject;
    }

    @Override
    public final void run() {
        DuibaActivity.refresh();
    }
}
