/*
 * Ignores every reply. Its onError override also skips the base handling, so expired logins,
 * network verification and error toasts are all left unhandled for requests that use it.
 */
package cn.seltetia.base;

import com.brasarel.http.HttpRequest;

final class SilentCallback extends ResponseCallback {
    SilentCallback(ZKBaseActivity activity) {
        super(activity);
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onSuccess(Object body) {
    }

    @Override // cn.seltetia.base.ResponseCallback, com.brasarel.http.ResponseListener
    public final void onError(int code, String message, HttpRequest request) {
    }
}
