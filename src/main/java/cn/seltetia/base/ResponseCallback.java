package cn.seltetia.base;

import android.text.TextUtils;

import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.ResponseListener;
import com.brasarel.util.ToastHelper;

public abstract class ResponseCallback implements ResponseListener {
    final ZKBaseActivity activity;

    public ResponseCallback(ZKBaseActivity zKBaseActivity) {
        this.activity = zKBaseActivity;
    }

    @Override // com.brasarel.http.ResponseListener
    public void onError(int i, String str, HttpRequest httpRequest) {
        // Code -999 clears the login and opens the login screen only while loginExpired is false,
        // and never toasts.
        if (i == -999) {
            if (!ZKBaseActivity.loginExpired) {
                ZKBaseActivity.access$2200();
                ZKBaseActivity.clearLogin();
                this.activity.gotoLogin();
            }
        } else {
            if (i == 53) {
                // an answer that is not JSON is a portal's page, as a redirect is
                ZKBaseActivity.access$1600(this.activity, httpRequest);
                onRedirect();
            }
            // Code 53 runs its handler and still reaches the toast; 51 never toasts, and empty
            // messages are skipped.
            if (i != 51 && !TextUtils.isEmpty(str)) {
                ToastHelper.getInstance().showText(str, 0);
            }
        }
    }

    // Asks for network verification when it was never done or is older than 30 minutes.
    @Override // com.brasarel.http.ResponseListener
    public final void onRedirect() {
        // The default "0" means never verified; a stored value that is not a number makes
        // Long.valueOf throw.
        long longValue = Long.valueOf(SettingsPrefs.getInstance().getString2("netVerify", "0")).longValue();
        if (longValue == 0 || (System.currentTimeMillis() / 1000) - longValue > 1800) {
            ZKBaseActivity.access$1500(this.activity);
        }
    }
}
