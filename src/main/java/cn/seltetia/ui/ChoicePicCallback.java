package cn.seltetia.ui;

import cn.seltetia.filemonitor.UploadCallback;

final class ChoicePicCallback implements UploadCallback {
    final ChoicePicActivity activity;

    ChoicePicCallback(ChoicePicActivity choicePicActivity) {
        this.activity = choicePicActivity;
    }

    @Override
    public final void onSuccess() {
        ChoicePicActivity.access$1900(this.activity);
    }

    @Override
    public final void onFailure(String mes) {
        // The failure message is ignored. The button is restyled so the user can submit again.
        ChoicePicActivity.access$2000(this.activity);
        this.activity.submitButton.setBackgroundResource(2130837564);
        this.activity.submitButton.setText("提交失败，重新提交");
    }
}
