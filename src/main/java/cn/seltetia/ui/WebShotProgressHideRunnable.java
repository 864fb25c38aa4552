/*
 * Hides the loading view of PicTaskWebShotAty, reaching the activity through the activity field of
 * the MyWebChromeClient it was given.
 */
package cn.seltetia.ui;

final class WebShotProgressHideRunnable implements Runnable {
    final PicTaskWebShotAty.MyWebChromeClient chromeClient;

    WebShotProgressHideRunnable(PicTaskWebShotAty.MyWebChromeClient myWebChromeClient) {
        this.chromeClient = myWebChromeClient;
    }

    @Override
    public final void run() {
        this.chromeClient.activity.hideLoading();
    }
}
