package cn.seltetia.base;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

/**
 * The right button closes the dialog and passes the text fixed at construction to
 * shareToQQFriend; the left button only closes it.
 */
final class PromptDialogListener extends DialogListener {
    final ZKBaseActivity activity;
    private final TaskDialog dialog;
    private final String text;

    PromptDialogListener(ZKBaseActivity activity, TaskDialog dialog, String text) {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onRightClick() {
        super.onRightClick();
        this.dialog.dismissDialog();
        ZKBaseActivity.shareToQQFriend(this.activity, this.text);
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onLeftClick() {
        super.onLeftClick();
        this.dialog.dismissDialog();
    }
}
