/*
 * Handles the screenshot task list response. Success hides the "jietu/list" loading state, parses
 * the body into tagPicTaskListData, switches to list page 3 and fills picTaskView. Unlike the
 * other list callbacks, it leaves the activity's doingTask untouched.
 */
package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.model.tagPicTaskListData;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

import org.json.JSONObject;

/**
 * 截图
 * 获取任务列表返回
 *
 */
final class TaskListPicCallback extends ResponseCallback {
    final TaskListActivity activity;

    private final boolean refresh;

    TaskListPicCallback(TaskListActivity taskListActivity, boolean refresh) {
        super(taskListActivity);
        this.activity = taskListActivity;
        this.refresh = refresh;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        // During a refresh, errors hide the loading state, and code 51 also opens a task dialog
        // for the request. Otherwise picTaskView shows its load-failed state and the loading state
        // stays as it was.
        if (this.refresh) {
            this.activity.hideLoading("jietu/list");
            if (code == 51) {
                FileBitmapUtil.showTaskDialog("jietu/list", 3, this.activity,
                        request);
                return;
            }
            return;
        }
        this.activity.picTaskView.showLoadFailed();
    }

    @Override
    public final void onSuccess(Object body) {
        this.activity.hideLoading("jietu/list");
        tagPicTaskListData data = GsonUtils.fromJson((JSONObject) body,
                tagPicTaskListData.class);
        if (data != null) {
            this.activity.showListPage(3);
            this.activity.picTaskView.setData(data);
            return;
        }
        // A null parse shows a network error toast. A non-refresh load also puts picTaskView into
        // its failed state.
        ToastHelper.getInstance().showResText(R.string.network_error);
        if (!this.refresh) {
            this.activity.picTaskView.showLoadFailed();
        }
    }
}
