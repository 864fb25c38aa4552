/*
 * Retry button handler for the screenshot web page. It clears hasLoadError before reloading
 * failingUrl, so the next onPageFinished shows the page unless a new error is reported.
 */
package cn.seltetia.ui;

import android.view.View;

final class WebShotRetryListener implements View.OnClickListener {
    final PicTaskWebShotAty activity;

    WebShotRetryListener(PicTaskWebShotAty picTaskWebShotAty) {
        this.activity = picTaskWebShotAty;
    }

    @Override
    public final void onClick(View v) {
        this.activity.hasLoadError = false;
        this.activity.errorView.setVisibility(View.INVISIBLE);
        this.activity.showLoading();
        this.activity.webView.loadUrl(this.activity.failingUrl);
    }
}
