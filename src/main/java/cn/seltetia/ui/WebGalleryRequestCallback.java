package cn.seltetia.ui;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagPicTaskDetaileInfo;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

import org.json.JSONObject;

final class WebGalleryRequestCallback extends ResponseCallback {

    WebGalleryRequestCallback(PicTaskWebGalleryAty picTasWebGalleryAty, ZKBaseActivity arg2) {
        super(arg2);
        this.owner = picTasWebGalleryAty;
    }

    @Override
    public final void onError(int i, String s, HttpRequest httpRequest) {
        super.onError(i, s, httpRequest);
        this.owner.hideLoading();
        // Only error code 51 opens the task dialog. Other errors get just the base handling.
        if (i == 51) {
            FileBitmapUtil.showTaskDialog("jietu/info", 1, this.owner, httpRequest);
        }
    }

    @Override
    public final void onSuccess(Object o) {
        this.owner.hideLoading();
        tagPicTaskDetaileInfo mLWebTaskDetailInfo = GsonUtils.fromJson(
                (JSONObject) o, tagPicTaskDetaileInfo.class);
        if (mLWebTaskDetailInfo != null) {
            // The raw JSON is kept only when it parsed into a detail object.
            owner.taskJson = ((JSONObject) o).toString();
            PicTaskWebGalleryAty.access$1700(this.owner, mLWebTaskDetailInfo);
        } else {
            // A null parse result means the body did not map to tagPicTaskDetaileInfo.
            ToastHelper.getInstance().showResText(R.string.result_json_error);
        }
    }

    final PicTaskWebGalleryAty owner;
}
