/*
 * Dismisses its dialog on cancel and on the left button. The right button also starts a
 * NetworkCheckThread for this listener. None of these methods call the super method.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class HighTaskTimeoutListener extends DialogListener {
    final HighTaskInforActivity activity;

    private final TaskDialog dialog;

    HighTaskTimeoutListener(HighTaskInforActivity highTaskInfoActivity, TaskDialog taskDialog) {
        this.activity = highTaskInfoActivity;
        this.dialog = taskDialog;
    }

    @Override
    public final void onCancel() {
        this.dialog.dismissDialog();
    }

    @Override
    public final void onLeftClick() {
        this.dialog.dismissDialog();
    }

    @Override
    public final void onRightClick() {
        // 在后台线程检查网络状态
        new NetworkCheckThread(this).start();
        this.dialog.dismissDialog();
    }
}
