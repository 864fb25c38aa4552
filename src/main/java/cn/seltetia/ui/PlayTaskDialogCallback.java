/*
 * Dialog listener for PlayTaskDetailActivity. Cancel and the left button only dismiss the dialog.
 * The right button starts VerifyThread, whose result reaches the activity later through its
 * handler, and then dismisses.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class PlayTaskDialogCallback extends DialogListener {
    final PlayTaskDetailActivity activity;

    PlayTaskDialogCallback(PlayTaskDetailActivity playTaskDetailActivity, TaskDialog TaskDialog) {
        this.activity = playTaskDetailActivity;
        this.panel = TaskDialog;
    }

    @Override
    public final void onCancel() {
        panel.dismissDialog();
    }

    @Override
    public final void onLeftClick() {
        panel.dismissDialog();
    }

    @Override
    public final void onRightClick() {
        // The thread is started before dismissal and runs off the main thread, so the dialog
        // closes without waiting for the permission result.
        new VerifyThread(this).start();
        panel.dismissDialog();
    }

    private final TaskDialog panel;
}
