/*
 * Dialog listener for PicTaskWebGalleryAty. Confirm and cancel each run the base DialogListener
 * handling and then dismiss the dialog; other buttons keep the base behaviour.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class WebGalleryViewCallback extends DialogListener {
    private final TaskDialog panel;

    WebGalleryViewCallback(PicTaskWebGalleryAty owner, TaskDialog TaskDialog) {
        this.owner = owner;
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

    final PicTaskWebGalleryAty owner;
}
