package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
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

    /**
     * With refresh true, failures only hide the loading indicator. With refresh false, the sign
     * view shows its load-failed state.
     */
    TaskListSignCallback(TaskListActivity taskListActivity,
                         ZKBaseActivity zkBaseActivity, boolean z) {
        super(zkBaseActivity);
        this.activity = taskListActivity;
        this.refresh = z;
    }

    @Override
    public final void onError(int i, String str, HttpRequest httpRequest) {
        super.onError(i, str, httpRequest);
        if (this.refresh) {
            this.activity.hideLoading("shendu/list");
            // Only error code 51 opens the task dialog; other codes end here.
            if (i == 51) {
                FileBitmapUtil.showTaskDialog("shendu/list", 3, this.activity,
                        httpRequest);
                return;
            }
            return;
        }
        this.activity.signTaskView.showLoadFailed();
    }

    @Override
    public final void onSuccess(Object obj) {
        // Hidden before parsing, so it closes even when the body fails to parse.
        this.activity.hideLoading("shendu/list");
        tagSignTaskListData signtasklistinfor = GsonUtils.fromJson((JSONObject) obj,
                tagSignTaskListData.class);
        if (signtasklistinfor != null) {
            // Only this list copies serverTime from the response into the activity.
            this.activity.serverTime = signtasklistinfor.serverTime;
            this.activity.doingTask = signtasklistinfor.doingTask;
            // Page index 2 is the sign list; the give-up flow calls it type 2.
            this.activity.showListPage(2);
            this.activity.signTaskView.setData(signtasklistinfor);
            return;
        }
        ToastHelper.getInstance().showResText(R.string.network_error);
        if (!this.refresh) {
            this.activity.signTaskView.showLoadFailed();
        }
    }
}
