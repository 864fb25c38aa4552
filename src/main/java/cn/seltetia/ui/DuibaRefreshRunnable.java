/*
 * Holds a DuibaActivity, but run only calls the static DuibaActivity.refresh() and does not use
 * that instance.
 */
package cn.seltetia.ui;

final class DuibaRefreshRunnable implements Runnable {
    final DuibaActivity activity;

    DuibaRefreshRunnable(DuibaActivity duibaActivity) {
        this.activity = duibaActivity;
    }

    @Override
    public final void run() {
        DuibaActivity.refresh();
    }
}
