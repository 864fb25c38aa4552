package cn.seltetia.base;

import android.text.TextUtils;
import android.widget.Toast;

import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.ResponseListener;
import com.brasarel.util.ToastHelper;

public abstract class ResponseCallback implements ResponseListener {
    final ZKBaseActivity activity;

    public ResponseCallback(ZKBaseActivity activity) {
        this.activity = activity;
    }

    @Override // com.brasarel.http.ResponseListener
    public void onError(int code, String message, HttpRequest request) {
        // Code -999 clears the login and opens the login screen only while loginExpired is false,
        // and never toasts.
        if (code == -999) {
            if (!ZKBaseActivity.loginExpired) {
                ZKBaseActivity.markLoginExpired();
                ZKBaseActivity.clearLogin();
                this.activity.gotoLogin();
            }
        } else {
            if (code == 53) {
                // an answer that is not JSON is a portal's page, as a redirect is
                ZKBaseActivity.logUnparsableAnswer(this.activity, request);
                onRedirect();
            }
            // Code 53 runs its handler and still reaches the toast; 51 never toasts, and empty
            // messages are skipped.
            if (code != 51 && !TextUtils.isEmpty(message)) {
                ToastHelper.getInstance().showText(message, Toast.LENGTH_SHORT);
            }
        }
    }

    // Asks for network verification when it was never done or is older than 30 minutes.
    @Override // com.brasarel.http.ResponseListener
    public final void onRedirect() {
        // The default "0" means never verified; a stored value that is not a number makes
        // Long.parseLong throw.
        long verifiedAt = Long.parseLong(SettingsPrefs.getInstance().getString("netVerify", "0"));
        if (verifiedAt == 0 || (System.currentTimeMillis() / 1000) - verifiedAt > 1800) {
            ZKBaseActivity.showVerifyDialog(this.activity);
        }
    }
}
