/*
 * Runs owner.checkScreenshot on one folder@%name string when the handler's 500 ms delayed post
 * fires.
 */
package cn.seltetia.filemonitor;

final class ShotCheckTask implements Runnable {
    final ScreenshotManager owner;
    private final String path;

    ShotCheckTask(ScreenshotManager manager, String path) {
        owner = manager;
        this.path = path;
    }

    @Override
    public final void run() {
        owner.checkScreenshot(path);
    }
}
