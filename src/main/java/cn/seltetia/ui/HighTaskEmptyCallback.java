package cn.seltetia.ui;

import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import com.brasarel.http.HttpRequest;

final class HighTaskEmptyCallback extends ResponseCallback {
    final HighTaskInforActivity activity;

    HighTaskEmptyCallback(HighTaskInforActivity highTaskInfoActivity,
                          ZKBaseActivity zkBaseActivity) {
        super(zkBaseActivity);
        this.activity = highTaskInfoActivity;
    }

    /**
     * onError skips super, so the base error handling does not run; success is ignored too.
     */
    @Override
    public final void onError(int i, String str, HttpRequest httpRequest) {
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
