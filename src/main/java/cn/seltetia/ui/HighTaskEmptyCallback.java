/*
 * Overrides onError and onSuccess with empty bodies. It never calls super, so the base class's
 * error handling does not run for requests that use this callback.
 */
package cn.seltetia.ui;

import cn.seltetia.base.ResponseCallback;
import com.brasarel.http.HttpRequest;

final class HighTaskEmptyCallback extends ResponseCallback {
    final HighTaskInforActivity activity;

    HighTaskEmptyCallback(HighTaskInforActivity highTaskInfoActivity) {
        super(highTaskInfoActivity);
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void onError(int code, String message, HttpRequest request) {
    }

    @Override
    public final void onSuccess(Object body) {
    }
}
