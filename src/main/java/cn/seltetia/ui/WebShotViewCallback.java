/*
 * Dialog listener for PicTaskWebShotAty. Confirm and cancel each run the base DialogListener
 * handling and then dismiss the dialog; other buttons keep the base behaviour.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class WebShotViewCallback extends DialogListener {

    WebShotViewCallback(PicTaskWebShotAty picTaskWebShotAty,
                        TaskDialog TaskDialog) {
        this.owner = picTaskWebShotAty;
        this.panel = TaskDialog;
    }

    @Override
    public final void onConfirm() {
        super.onConfirm();
        panel.dismissDialog();
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        panel.dismissDialog();
    }

    final PicTaskWebShotAty owner;
    private final TaskDialog panel;
}
