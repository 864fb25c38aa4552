/*
 * Long-press listener on the gallery web view. It hands the view's current hit-test result to the
 * activity, whose return value decides whether the press is consumed.
 */
package cn.seltetia.ui;

import android.view.View;

final class WebGalleryLongClickListener implements View.OnLongClickListener {
    final PicTaskWebGalleryAty activity;

    WebGalleryLongClickListener(PicTaskWebGalleryAty picTaskWebGalleryAty) {
        this.activity = picTaskWebGalleryAty;
    }

    @Override
    public final boolean onLongClick(View webview) {
        return this.activity.handleHitTestResult(this.activity.webView.getHitTestResult());
    }
}
