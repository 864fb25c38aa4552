package cn.seltetia.base;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

/**
 * Next closes the dialog and passes the text fixed at construction to access$1700; dismissing only
 * closes it.
 */
final class PromptDialogListener extends DialogListener {
    final ZKBaseActivity activity;
    private final TaskDialog dialog;
    private final String text;

    PromptDialogListener(ZKBaseActivity zKBaseActivity, TaskDialog taskDialog, String str) {
        this.activity = zKBaseActivity;
        this.dialog = taskDialog;
        this.text = str;
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onNext() {
        super.onNext();
        this.dialog.dismissDialog();
        ZKBaseActivity.access$1700(this.activity, this.text);
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onDismiss() {
        super.onDismiss();
        this.dialog.dismissDialog();
    }
}
