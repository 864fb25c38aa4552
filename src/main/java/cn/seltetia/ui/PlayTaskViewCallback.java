package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class PlayTaskViewCallback extends DialogListener {
    final PlayTaskDetailActivity activity;

    PlayTaskViewCallback(PlayTaskDetailActivity playTaskDetailActivity,
                         TaskDialog TaskDialog) {
        this.activity = playTaskDetailActivity;
        this.panel = TaskDialog;
    }

    @Override
    public final void onRightClick() {
        super.onRightClick();
        panel.dismissDialog();
    }

    /**
     * Only the left button goes on to call giveUpTask, and only after the dialog is dismissed.
     * The right button just dismisses it.
     */
    @Override
    public final void onLeftClick() {
        super.onLeftClick();
        panel.dismissDialog();
        PlayTaskDetailActivity.giveUpTask(this.activity);
    }

    private final TaskDialog panel;
}
