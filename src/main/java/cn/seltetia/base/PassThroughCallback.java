/*
 * Ignores successful replies and leaves errors to the base ResponseCallback handling. The caller
 * therefore gets only that default handling: the expired-login flow, the network-verify check and
 * toasts.
 */
package cn.seltetia.base;

import com.brasarel.http.HttpRequest;

final class PassThroughCallback extends ResponseCallback {
    PassThroughCallback(ZKBaseActivity activity) {
        super(activity);
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onSuccess(Object body) {
    }

    @Override // cn.seltetia.base.ResponseCallback, com.brasarel.http.ResponseListener
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
    }
}
