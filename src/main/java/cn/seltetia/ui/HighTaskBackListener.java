/*
 * Handles a confirmation dialog on the high task screen. The left button closes the dialog and
 * calls the static HighTaskInforActivity.giveUpTask for this activity.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class HighTaskBackListener extends DialogListener {
    final HighTaskInforActivity activity;

    private final TaskDialog dialog;

    HighTaskBackListener(HighTaskInforActivity highTaskInfoActivity, TaskDialog taskDialog) {
        this.activity = highTaskInfoActivity;
        this.dialog = taskDialog;
    }

    @Override
    public final void onLeftClick() {
        super.onLeftClick();
        // The dialog is dismissed before giveUpTask runs; the right button only dismisses.
        this.dialog.dismissDialog();
        HighTaskInforActivity.giveUpTask(this.activity);
    }

    @Override
    public final void onRightClick() {
        super.onRightClick();
        this.dialog.dismissDialog();
    }
}
