package cn.seltetia.base;

import com.brasarel.util.Logger;
import com.brasarel.util.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class ShareUiListener implements IUiListener {
    final ZKBaseActivity activity;
    public int shareType;

    public ShareUiListener(ZKBaseActivity zKBaseActivity, int i) {
        this.activity = zKBaseActivity;
        this.shareType = i;
    }

    @Override
    public final void onCancel() {
        this.activity.onShareResult(2);
        ToastHelper.getInstance().showText("分享取消", 0);
    }

    @Override
    public final void onError(UiError uiError) {
        this.activity.onShareResult(0);
        ToastHelper.getInstance().showText("分享失败", 0);
    }

    @Override
    public final void onComplete(Object obj) {
        Logger.error("tag", "share arg0==" + obj);
        // A null result reports nothing; otherwise ret 0 reports 1 and any other ret reports 0.
        // Cancel reports 2. The cast assumes a JSONObject.
        if (obj != null) {
            if (((JSONObject) obj).optInt("ret") == 0) {
                this.activity.onShareResult(1);
                ToastHelper.getInstance().showText("分享成功", 0);
                this.activity.onShareSuccess();
                return;
            }
            this.activity.onShareResult(0);
            ToastHelper.getInstance().showText("分享失败", 0);
        }
    }
}
