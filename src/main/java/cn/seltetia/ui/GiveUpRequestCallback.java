/*
 * Handles the result of the give-up request. Both outcomes clear the "giveup" loading state first.
 * Error code 51 opens a task dialog for the failed request. Success drops the activity's
 * doingTask, removes the task from the list that matches taskType, then refreshes the list that
 * matches fromList.
 */
package cn.seltetia.ui;

import cn.seltetia.base.ResponseCallback;
import cn.seltetia.utils.FileBitmapUtil;
import com.brasarel.http.HttpRequest;

/**
 * 放弃任务的结果回调
 */
final class GiveUpRequestCallback extends ResponseCallback {
    final TaskListActivity activity;

    private final int taskType;

    private final int taskId;

    private final int fromList;

    GiveUpRequestCallback(TaskListActivity activity, int taskType, int taskId, int fromList) {
        super(activity);
        this.activity = activity;
        this.taskType = taskType;
        this.taskId = taskId;
        this.fromList = fromList;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        this.activity.hideLoading("giveup");
        // Any other code gets only the base class handling from super.onError.
        if (code == 51) {
            FileBitmapUtil.showTaskDialog("giveup", 1, this.activity, request);
        }
    }

    @Override
    public final void onSuccess(Object body) {
        this.activity.hideLoading("giveup");
        if (this.activity.doingTask != null) {
            this.activity.doingTask = null;
        }
        // 从所属列表中移除已放弃的任务
        if (this.taskType == 1) {
            if (this.activity.limitTaskView != null) {
                this.activity.limitTaskView.removeTask(this.taskId);
            }
        } else if (this.taskType == 2) {
            if (this.activity.signTaskView != null) {
                this.activity.signTaskView.removeTask(this.taskId);
            }
        } else if (this.taskType == 3 && this.activity.highTaskView != null) {
            this.activity.highTaskView.removeTask(this.taskId);
        }
        // fromList picks the list to refresh with the same 1 to 3 mapping, and it can differ from
        // taskType.
        if (this.fromList == 1) {
            if (this.activity.limitTaskView != null) {
                this.activity.limitTaskView.refresh();
            }
        } else if (this.fromList == 2) {
            if (this.activity.signTaskView != null) {
                this.activity.signTaskView.refresh();
            }
        } else if (this.fromList == 3 && this.activity.highTaskView != null) {
            this.activity.highTaskView.refresh();
        }
    }
}
