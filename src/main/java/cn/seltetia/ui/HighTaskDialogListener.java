/*
 * Calls the base handler and then dismisses the dialog on both confirm and cancel. It keeps the
 * activity reference but acts on nothing else.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class HighTaskDialogListener extends DialogListener {
    final HighTaskInforActivity activity;
    private final TaskDialog dialog;

    HighTaskDialogListener(HighTaskInforActivity taskInfoActivity, TaskDialog taskDialog) {
        this.activity = taskInfoActivity;
        this.dialog = taskDialog;
    }

    @Override
    public final void onConfirm() {
        super.onConfirm();
        this.dialog.dismissDialog();
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        this.dialog.dismissDialog();
    }
}
