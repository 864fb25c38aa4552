/*
 * Handles a click on the web page's top-right button. It passes the rightTopBtn entry of the
 * activity's webConfig data to the static WebActivity.runJump; webConfig and its data must be set
 * before the click.
 */
package cn.seltetia.ui;

import android.view.View;

final class WebRightBtnClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebRightBtnClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onClick(View view) {
        WebActivity.runJump(this.activity, this.activity.webConfig.data.rightTopBtn);
    }
}
