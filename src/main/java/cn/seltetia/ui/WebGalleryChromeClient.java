/*
 * Forwards page-load progress to PicTaskWebGalleryAty. Every update shows the loading view and
 * sets the progress value. At 100 it posts ProgressHideRunnable to hide the loader one second
 * later.
 */
package cn.seltetia.ui;

import com.brasarel.util.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class WebGalleryChromeClient extends WebChromeClient {
    final PicTaskWebGalleryAty activity;

    WebGalleryChromeClient(PicTaskWebGalleryAty picTaskWebGalleryAty) {
        this.activity = picTaskWebGalleryAty;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        Logger.error("tag", "newProgress===" + progress);
        // Any progress update that arrives within that second shows the loading view again, before
        // the delayed hide runs.
        this.activity.showLoading();
        this.activity.updateProgress(progress);
        if (progress == 100) {
            this.activity.webView.postDelayed(new ProgressHideRunnable(this), 1000);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
