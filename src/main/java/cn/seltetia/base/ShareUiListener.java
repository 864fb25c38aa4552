/*
 * Turns share outcomes into a result code for the activity, plus a toast. A cancel reports 2. An
 * error, or a reply whose ret is not 0, reports 0. A successful reply reports 1 and then calls
 * onShareSuccess.
 */
package cn.seltetia.base;

import android.widget.Toast;

import com.brasarel.util.Logger;
import com.brasarel.util.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class ShareUiListener implements IUiListener {
    final ZKBaseActivity activity;
    public int shareType;

    public ShareUiListener(ZKBaseActivity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public final void onCancel() {
        this.activity.onShareResult(2);
        ToastHelper.getInstance().showText("分享取消", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onError(UiError uiError) {
        this.activity.onShareResult(0);
        ToastHelper.getInstance().showText("分享失败", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onComplete(Object response) {
        Logger.error("tag", "share arg0==" + response);
        // A null response reports no result and shows no toast.
        if (response != null) {
            // The cast requires the response to be a JSONObject. optInt returns 0 when ret is
            // missing, so a reply without ret counts as success.
            if (((JSONObject) response).optInt("ret") == 0) {
                this.activity.onShareResult(1);
                ToastHelper.getInstance().showText("分享成功", Toast.LENGTH_SHORT);
                this.activity.onShareSuccess();
                return;
            }
            this.activity.onShareResult(0);
            ToastHelper.getInstance().showText("分享失败", Toast.LENGTH_SHORT);
        }
    }
}
