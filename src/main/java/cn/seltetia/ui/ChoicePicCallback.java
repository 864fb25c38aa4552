/*
 * Routes an upload result back to ChoicePicActivity. Success hands off to onSubmitted, while
 * failure re-enables the submit button and restyles it red with a retry label. The failure message
 * itself is not shown.
 */
package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.filemonitor.UploadCallback;

final class ChoicePicCallback implements UploadCallback {
    final ChoicePicActivity activity;

    ChoicePicCallback(ChoicePicActivity choicePicActivity) {
        this.activity = choicePicActivity;
    }

    @Override
    public final void onSuccess() {
        ChoicePicActivity.onSubmitted(this.activity);
    }

    @Override
    public final void onFailure(String mes) {
        ChoicePicActivity.enableSubmit(this.activity);
        this.activity.submitButton.setBackgroundResource(R.drawable.selector_shape_red);
        this.activity.submitButton.setText("提交失败，重新提交");
    }
}
