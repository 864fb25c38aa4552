package cn.seltetia.base;

import com.brasarel.http.HttpRequest;

/**
 * Swallows both outcomes, so unlike the base callback it never toasts errors or handles login
 * expiry.
 */
final class SilentCallback extends ResponseCallback {
    final ZKBaseActivity activity2;

    SilentCallback(ZKBaseActivity zKBaseActivity, ZKBaseActivity zKBaseActivity2) {
        super(zKBaseActivity);
        this.activity2 = zKBaseActivity2;
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onSuccess(Object obj) {
    }

    @Override // cn.seltetia.base.ResponseCallback, com.brasarel.http.ResponseListener
    public final void onError(int i, String str, HttpRequest httpRequest) {
    }
}
