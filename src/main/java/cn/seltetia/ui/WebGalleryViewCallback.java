package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

/**
 * Both buttons run the base handling first and then dismiss the dialog.
 */
final class WebGalleryViewCallback extends DialogListener {
    private final TaskDialog panel;

    WebGalleryViewCallback(PicTaskWebGalleryAty owner, TaskDialog TaskDialog) {
        this.owner = owner;
        this.panel = TaskDialog;
    }

    @Override
    public final void onOkClick() {
        super.onOkClick();
        panel.dismissDialog();
    }

    @Override
    public final void onCancelClick() {
        super.onCancelClick();
        panel.dismissDialog();
    }

    final PicTaskWebGalleryAty owner;
}
