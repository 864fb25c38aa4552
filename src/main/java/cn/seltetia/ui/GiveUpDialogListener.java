package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

import java.util.HashMap;

/**
 * 放弃任务确认对话框
 */
final class GiveUpDialogListener extends DialogListener {
    final TaskListActivity activity;

    private final TaskDialog dialog;

    private final int listType;

    private final int position;

    private final int taskId;

    private final int taskType;

    /**
     * Argument order is position, taskId, taskType, listType. GiveUpRequestCallback takes
     * taskType, taskId, position instead.
     */
    GiveUpDialogListener(TaskListActivity taskListActivity, TaskDialog taskDialog, int i, int i2, int i3, int i4) {
        this.activity = taskListActivity;
        this.dialog = taskDialog;
        this.position = i;
        this.taskId = i2;
        this.taskType = i3;
        this.listType = i4;
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        this.dialog.dismissDialog();
    }

    @Override
    public final void onLeftClick() {
        super.onLeftClick();
        this.dialog.dismissDialog();
        TaskListActivity taskListActivity = this.activity;
        int i = this.position;
        int i2 = this.taskId;
        int i3 = this.taskType;
        // The "giveup" key must match the one GiveUpRequestCallback passes to hideLoading.
        taskListActivity.showLoading("giveup", 1);
        HashMap hashMap = new HashMap();
        // Ids go out as decimal strings; taskId 42 becomes "42".
        hashMap.put("id", new StringBuilder(String.valueOf(i2)).toString());
        hashMap.put("type", new StringBuilder(String.valueOf(i3)).toString());
        RequestDispatcher.dispatch(taskListActivity, "http://api.taskapp.example/api/lee/v1/giveup", HttpRequest.buildParams(hashMap, "leeencry"),
                new GiveUpRequestCallback(taskListActivity, taskListActivity, i3, i2, i));
    }

    @Override
    public final void onRightClick() {
        super.onRightClick();
        this.dialog.dismissDialog();
        // The right button keeps the task. Only this path uses listType; the give-up request never
        // sends it.
        this.activity.continueTask(this.taskType, this.taskId, this.listType);
    }
}
