package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagHighTaskDetaileInfo;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

import org.json.JSONObject;

final class HighTaskDetailCallback extends ResponseCallback {
    final HighTaskInforActivity activity;

    HighTaskDetailCallback(HighTaskInforActivity highTaskInfoActivity,
                           ZKBaseActivity zkBaseActivity) {
        super(zkBaseActivity);
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void onError(int i, String str, HttpRequest httpRequest) {
        super.onError(i, str, httpRequest);
        // Loading is dismissed for every error, and only code 51 also opens the "jietu/info"
        // dialog.
        this.activity.hideLoading();
        if (i == 51) {
            FileBitmapUtil.showTaskDialog("jietu/info", 1, this.activity, httpRequest);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Dismissed before parsing, so it closes even on a bad body; a null result only shows a
        // toast.
        this.activity.hideLoading();
        tagHighTaskDetaileInfo piccolinfor = GsonUtils.fromJson((JSONObject) obj,
                tagHighTaskDetaileInfo.class);
        if (piccolinfor != null) {
            HighTaskInforActivity.access$2600(this.activity, piccolinfor);
        } else {
            ToastHelper.getInstance().showResText(R.string.network_error);
        }
    }
}
