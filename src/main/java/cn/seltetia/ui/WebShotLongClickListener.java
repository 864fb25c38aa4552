/*
 * Long-press listener on the screenshot task's web view. It reads the hit-test result at the
 * moment of the press and lets PicTaskWebShotAty decide, through its return value, whether the
 * press is consumed.
 */
package cn.seltetia.ui;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

final class WebShotLongClickListener implements View.OnLongClickListener {
    WebShotLongClickListener(PicTaskWebShotAty picTaskWebShotAty) {
        this.owner = picTaskWebShotAty;
    }

    @Override
    public final boolean onLongClick(View arg2) {
        WebView.HitTestResult hitTestResult = this.owner.webView.getHitTestResult();
        return this.owner.handleHitTestResult(hitTestResult);
    }

    final PicTaskWebShotAty owner;
}
