/*
 * Saves the registration id under "push_regId" only after the server accepts its upload. Errors
 * and redirects are ignored, so a failed upload leaves any previously stored id in place.
 */
package cn.seltetia.base;

import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.ResponseListener;

final class PushRegIdCallback implements ResponseListener {
    private final String regId;

    PushRegIdCallback(String regId) {
        this.regId = regId;
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onSuccess(Object body) {
        SettingsPrefs.getInstance().putString("push_regId", this.regId);
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onError(int code, String message, HttpRequest request) {
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onRedirect() {
    }
}
