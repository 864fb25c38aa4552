/*
 * Handles the task-detail request for PicTaskWebGalleryAty, and both outcomes hide the loading
 * view first. On success it parses the JSON body into tagPicTaskDetaileInfo, keeps the raw JSON in
 * taskJson and passes the parsed info to onDetailLoaded. On error code 51 it opens a task dialog
 * built from the failed request.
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

final class WebGalleryRequestCallback extends ResponseCallback {

    WebGalleryRequestCallback(PicTaskWebGalleryAty picTasWebGalleryAty) {
        super(picTasWebGalleryAty);
        this.owner = picTasWebGalleryAty;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        this.owner.hideLoading();
        if (code == 51) {
            FileBitmapUtil.showTaskDialog("jietu/info", 1, this.owner, request);
        }
    }

    @Override
    public final void onSuccess(Object body) {
        this.owner.hideLoading();
        // A body that GsonUtils cannot map gives null here. In that case only an error toast is
        // shown, and taskJson is left unchanged.
        tagPicTaskDetaileInfo info = GsonUtils.fromJson(
                (JSONObject) body, tagPicTaskDetaileInfo.class);
        if (info != null) {
            // Set before onDetailLoaded, so taskJson already holds this response when that method
            // runs.
            owner.taskJson = ((JSONObject) body).toString();
            PicTaskWebGalleryAty.onDetailLoaded(this.owner, info);
        } else {
            ToastHelper.getInstance().showResText(R.string.result_json_error);
        }
    }

    final PicTaskWebGalleryAty owner;
}
