/*
 * Dismisses its dialog after the base handler runs, on both confirm and cancel. The stored
 * activity is not used by either callback.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class HighTaskRetryListener extends DialogListener {
    final HighTaskInforActivity activity;

    private final TaskDialog dialog;

    HighTaskRetryListener(HighTaskInforActivity highTaskInfoActivity, TaskDialog taskDialog) {
        this.activity = highTaskInfoActivity;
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
