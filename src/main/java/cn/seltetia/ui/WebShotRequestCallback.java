/*
 * Handles the task-detail request for PicTaskWebShotAty, and both outcomes hide the loading view
 * first. On success it parses the JSON body into tagPicTaskDetaileInfo and passes it to
 * onDetailLoaded. On error code 51 it opens a task dialog built from the failed request. Unlike
 * the gallery callback, it does not keep the raw JSON.
 */
package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.model.tagPicTaskDetaileInfo;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

import org.json.JSONObject;

final class WebShotRequestCallback extends ResponseCallback {

    WebShotRequestCallback(PicTaskWebShotAty picTaskWebShotAty) {
        super(picTaskWebShotAty);
        this.owner = picTaskWebShotAty;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        owner.hideLoading();
        if (code == 51) {
            FileBitmapUtil.showTaskDialog("jietu/info", 1, owner, request);
        }
    }

    @Override
    public final void onSuccess(Object body) {
        owner.hideLoading();
        // A body that does not map to tagPicTaskDetaileInfo gives null, and only an error toast
        // follows.
        tagPicTaskDetaileInfo info = GsonUtils.fromJson(
                (JSONObject) body, tagPicTaskDetaileInfo.class);
        if (info != null) {
            PicTaskWebShotAty.onDetailLoaded(this.owner, info);
        } else {
            ToastHelper.getInstance().showResText(R.string.result_json_error);
        }
    }

    final PicTaskWebShotAty owner;
}
