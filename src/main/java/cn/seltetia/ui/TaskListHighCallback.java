package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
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
    /**
     * Page index 1 in showListPage is the high list, although the give-up flow calls it type 3.
     */
    final TaskListActivity activity;

    private final boolean refresh;

    /**
     * With refresh true, failures only hide the loading indicator. With refresh false, the high
     * view shows its load-failed state.
     */
    TaskListHighCallback(TaskListActivity taskListActivity,
                         ZKBaseActivity zkBaseActivity, boolean z) {
        super(zkBaseActivity);
        this.activity = taskListActivity;
        this.refresh = z;
    }

    @Override
    public final void onError(int i, String str, HttpRequest httpRequest) {
        super.onError(i, str, httpRequest);
        if (this.refresh) {
            this.activity.hideLoading("gaoe/list");
            // Only error code 51 opens the task dialog; other codes end here.
            if (i == 51) {
                FileBitmapUtil.showTaskDialog("gaoe/list", 3, this.activity,
                        httpRequest);
                return;
            }
            return;
        }
        this.activity.highTaskView.showLoadFailed();
    }

    @Override
    public final void onSuccess(Object obj) {
        // Hidden before parsing, so it closes even when the body fails to parse.
        this.activity.hideLoading("gaoe/list");
        tagHighTaskListData uptasklistinfor = GsonUtils.fromJson((JSONObject) obj,
                tagHighTaskListData.class);
        if (uptasklistinfor != null) {
            this.activity.doingTask = uptasklistinfor.doingTask;
            this.activity.showListPage(1);
            this.activity.highTaskView.setData(uptasklistinfor);
            return;
        }
        ToastHelper.getInstance().showResText(R.string.network_error);
        if (!this.refresh) {
            this.activity.highTaskView.showLoadFailed();
        }
    }
}
