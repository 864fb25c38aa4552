package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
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
    /**
     * Page index 0 in showListPage is the limit list; the give-up flow calls this same list type
     * 1.
     */
    final TaskListActivity activity;

    private final boolean refresh;

    /**
     * With refresh true, failures only hide the loading indicator. With refresh false, the limit
     * view shows its load-failed state instead.
     */
    TaskListLimitCallback(TaskListActivity taskListActivity,
                          ZKBaseActivity zkBaseActivity, boolean z) {
        super(zkBaseActivity);
        this.activity = taskListActivity;
        this.refresh = z;
    }

    @Override
    public final void onError(int i, String str, HttpRequest httpRequest) {
        super.onError(i, str, httpRequest);
        if (this.refresh) {
            this.activity.hideLoading("xianshi/list");
            // Only error code 51 opens the task dialog; other codes end here.
            if (i == 51) {
                FileBitmapUtil.showTaskDialog("xianshi/list", 3, this.activity,
                        httpRequest);
                return;
            }
            return;
        }
        this.activity.limitTaskView.showLoadFailed();
    }

    @Override
    public final void onSuccess(Object obj) {
        // Runs before parsing, so the indicator is hidden even when the body fails to parse.
        this.activity.hideLoading("xianshi/list");
        tagDownTaskListData downtasklistinfor = GsonUtils
                .fromJson((JSONObject) obj, tagDownTaskListData.class);
        if (downtasklistinfor != null) {
            this.activity.doingTask = downtasklistinfor.doingTask;
            this.activity.showListPage(0);
            this.activity.limitTaskView.setData(downtasklistinfor);
            return;
        }
        ToastHelper.getInstance().showResText(R.string.network_error);
        if (!this.refresh) {
            this.activity.limitTaskView.showLoadFailed();
        }
    }
}
