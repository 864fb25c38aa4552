package cn.seltetia.base;

import com.brasarel.http.HttpRequest;

/**
 * Ignores success but keeps the base error handling: login expiry, code 53 and error toasts.
 */
final class PassThroughCallback extends ResponseCallback {
    final ZKBaseActivity activity3;

    PassThroughCallback(ZKBaseActivity zKBaseActivity, ZKBaseActivity zKBaseActivity2) {
        super(zKBaseActivity);
        this.activity3 = zKBaseActivity2;
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onSuccess(Object obj) {
    }

    @Override // cn.seltetia.base.ResponseCallback, com.brasarel.http.ResponseListener
    public final void onError(int i, String str, HttpRequest httpRequest) {
        super.onError(i, str, httpRequest);
    }
}
