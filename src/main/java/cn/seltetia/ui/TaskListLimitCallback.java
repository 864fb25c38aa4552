/*
 * Handles the time-limited task list response. Success parses the body into tagDownTaskListData,
 * copies its doingTask to the activity, switches to list page 0 and passes the data to
 * limitTaskView. The refresh flag decides how a failure is shown.
 */
package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.model.tagDownTaskListData;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

import org.json.JSONObject;

/**
 * 限时
 * 获取任务列表返回
 *
 */
final class TaskListLimitCallback extends ResponseCallback {
    final TaskListActivity activity;

    private final boolean refresh;

    TaskListLimitCallback(TaskListActivity taskListActivity, boolean refresh) {
        super(taskListActivity);
        this.activity = taskListActivity;
        this.refresh = refresh;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        // On a refresh, an error hides the "xianshi/list" loading state, and code 51 also opens a
        // task dialog. On a first load, only limitTaskView's load-failed state is shown, and the
        // loading state is not hidden here.
        if (this.refresh) {
            this.activity.hideLoading("xianshi/list");
            if (code == 51) {
                FileBitmapUtil.showTaskDialog("xianshi/list", 3, this.activity,
                        request);
                return;
            }
            return;
        }
        this.activity.limitTaskView.showLoadFailed();
    }

    @Override
    public final void onSuccess(Object body) {
        this.activity.hideLoading("xianshi/list");
        tagDownTaskListData data = GsonUtils
                .fromJson((JSONObject) body, tagDownTaskListData.class);
        if (data != null) {
            // The activity's doingTask is replaced by whatever the response carries, null
            // included.
            this.activity.doingTask = data.doingTask;
            this.activity.showListPage(0);
            this.activity.limitTaskView.setData(data);
            return;
        }
        // A body that GsonUtils cannot turn into data shows a network error toast. The view is
        // marked failed only when this was not a refresh.
        ToastHelper.getInstance().showResText(R.string.network_error);
        if (!this.refresh) {
            this.activity.limitTaskView.showLoadFailed();
        }
    }
}
