/*
 * Retry button handler. It clears the error flag before reloading failingUrl, so
 * WebGalleryViewClient.onPageFinished shows the page rather than the error view unless a new error
 * is reported.
 */
package cn.seltetia.ui;

import android.view.View;

final class WebGalleryRetryListener implements View.OnClickListener {
    final PicTaskWebGalleryAty activity;

    WebGalleryRetryListener(PicTaskWebGalleryAty picTaskWebGalleryAty) {
        this.activity = picTaskWebGalleryAty;
    }

    @Override
    public final void onClick(View v) {
        this.activity.hasLoadError = false;
        this.activity.errorView.setVisibility(View.INVISIBLE);
        this.activity.showLoading();
        this.activity.webView.loadUrl(this.activity.failingUrl);
    }
}
