/*
 * Handles the response that loads a high task's details. It hides the loading view, then parses
 * the JSON body into tagHighTaskDetaileInfo with GsonUtils. A parsed result goes to
 * HighTaskInforActivity.showTaskDetail; a null result shows a network error toast.
 */
package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.model.tagHighTaskDetaileInfo;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

import org.json.JSONObject;

final class HighTaskDetailCallback extends ResponseCallback {
    final HighTaskInforActivity activity;

    HighTaskDetailCallback(HighTaskInforActivity highTaskInfoActivity) {
        super(highTaskInfoActivity);
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        this.activity.hideLoading();
        // Code 51 opens a task dialog tagged "jietu/info" with the failed request. Other codes get
        // only the base handling.
        if (code == 51) {
            FileBitmapUtil.showTaskDialog("jietu/info", 1, this.activity, request);
        }
    }

    @Override
    public final void onSuccess(Object body) {
        this.activity.hideLoading();
        // The cast requires the body to be a JSONObject; any other type throws ClassCastException
        // here.
        tagHighTaskDetaileInfo info = GsonUtils.fromJson((JSONObject) body,
                tagHighTaskDetaileInfo.class);
        if (info != null) {
            HighTaskInforActivity.showTaskDetail(this.activity, info);
        } else {
            ToastHelper.getInstance().showResText(R.string.network_error);
        }
    }
}
