/*
 * Hides the gallery activity's loading view. WebGalleryChromeClient posts it one second after
 * progress reaches 100.
 */
package cn.seltetia.ui;

final class ProgressHideRunnable implements Runnable {
    final WebGalleryChromeClient chromeClient;

    ProgressHideRunnable(WebGalleryChromeClient webGalleryChromeClient) {
        this.chromeClient = webGalleryChromeClient;
    }

    @Override
    public final void run() {
        this.chromeClient.activity.hideLoading();
    }
}
