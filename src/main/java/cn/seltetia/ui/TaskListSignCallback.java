/*
 * Handles the sign task list response. Success parses the body into tagSignTaskListData, stores
 * its serverTime and doingTask on the activity, switches to list page 2 and hands the data to
 * signTaskView. Failures take the same refresh-dependent path as the other list callbacks.
 */
package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.model.tagSignTaskListData;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

import org.json.JSONObject;

/**
 * 深度
 * 获取任务列表返回
 *
 */
final class TaskListSignCallback extends ResponseCallback {
    final TaskListActivity activity;

    private final boolean refresh;

    TaskListSignCallback(TaskListActivity taskListActivity, boolean refresh) {
        super(taskListActivity);
        this.activity = taskListActivity;
        this.refresh = refresh;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        // A refresh error clears the "shendu/list" loading state, and code 51 also shows a task
        // dialog. A non-refresh error only sets signTaskView to load-failed, without hiding the
        // loading state.
        if (this.refresh) {
            this.activity.hideLoading("shendu/list");
            if (code == 51) {
                FileBitmapUtil.showTaskDialog("shendu/list", 3, this.activity,
                        request);
                return;
            }
            return;
        }
        this.activity.signTaskView.showLoadFailed();
    }

    @Override
    public final void onSuccess(Object body) {
        this.activity.hideLoading("shendu/list");
        tagSignTaskListData data = GsonUtils.fromJson((JSONObject) body,
                tagSignTaskListData.class);
        if (data != null) {
            // The activity's serverTime is set only by this list's response; the other three list
            // callbacks do not change it.
            this.activity.serverTime = data.serverTime;
            this.activity.doingTask = data.doingTask;
            this.activity.showListPage(2);
            this.activity.signTaskView.setData(data);
            return;
        }
        // If parsing yields null, a network error toast appears, and signTaskView is marked failed
        // only outside a refresh.
        ToastHelper.getInstance().showResText(R.string.network_error);
        if (!this.refresh) {
            this.activity.signTaskView.showLoadFailed();
        }
    }
}
