package cn.seltetia.base;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

/**
 * Each handler calls the DialogListener super method first. Back and the left button only close
 * the dialog; the right button also passes the stored text to confirmExit.
 */
final class ExitDialogListener extends DialogListener {
    final ZKBaseActivity activity;
    private final TaskDialog dialog;
    private final String text;

    ExitDialogListener(ZKBaseActivity activity, TaskDialog dialog, String text) {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onCancel() {
        super.onCancel();
        this.dialog.dismissDialog();
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onRightClick() {
        super.onRightClick();
        this.dialog.dismissDialog();
        ZKBaseActivity.confirmExit(this.activity, this.text);
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onLeftClick() {
        super.onLeftClick();
        this.dialog.dismissDialog();
    }
}
