/*
 * Handles the high task list response. Success hides the "gaoe/list" loading state, parses the
 * body into tagHighTaskListData and stores its doingTask on the activity. It then switches to list
 * page 1 and fills highTaskView. The refresh flag chooses the feedback on failure.
 */
package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.model.tagHighTaskListData;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

import org.json.JSONObject;

/**
 * 高额
 * 获取任务列表返回
 *
 */
final class TaskListHighCallback extends ResponseCallback {
    final TaskListActivity activity;

    private final boolean refresh;

    TaskListHighCallback(TaskListActivity taskListActivity, boolean refresh) {
        super(taskListActivity);
        this.activity = taskListActivity;
        this.refresh = refresh;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        // With refresh set, an error hides the loading state, and code 51 also opens a task dialog
        // tagged "gaoe/list". Without refresh, the loading state is left alone and the list shows
        // its load-failed state.
        if (this.refresh) {
            this.activity.hideLoading("gaoe/list");
            if (code == 51) {
                FileBitmapUtil.showTaskDialog("gaoe/list", 3, this.activity,
                        request);
                return;
            }
            return;
        }
        this.activity.highTaskView.showLoadFailed();
    }

    @Override
    public final void onSuccess(Object body) {
        this.activity.hideLoading("gaoe/list");
        tagHighTaskListData data = GsonUtils.fromJson((JSONObject) body,
                tagHighTaskListData.class);
        if (data != null) {
            // doingTask is overwritten even when the parsed value is null.
            this.activity.doingTask = data.doingTask;
            this.activity.showListPage(1);
            this.activity.highTaskView.setData(data);
            return;
        }
        // A null parse always shows a toast; only a non-refresh load also marks the list as
        // failed.
        ToastHelper.getInstance().showResText(R.string.network_error);
        if (!this.refresh) {
            this.activity.highTaskView.showLoadFailed();
        }
    }
}
