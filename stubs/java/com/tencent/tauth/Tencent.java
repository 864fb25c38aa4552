/*
 * Stand-in of the QQ open SDK: a share hands its Bundle to the QQ app (package com.tencent.mobileqq,
 * action com.tencent.tauth.SHARE); without QQ the listener gets an error. QQ's answer comes back
 * to the activity's onActivityResult: RESULT_OK with extra "ret" (0 shared) completes, anything
 * else cancels.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_SHARE = 10103;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Activity activity) {
        // Returns a new instance on each call and ignores the activity, while the QQ SDK's
        // createInstance keeps one instance and uses the context it is given.
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent share = new Intent("com.tencent.tauth.SHARE").setPackage("com.tencent.mobileqq").putExtras(params).putExtra("appId", appId);
        try {
            activity.startActivityForResult(share, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, "QQ未安装"));
        }
    }

    /**
     * QQ's answer to a share; true when the request was one.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                listener.onComplete(new JSONObject().put("ret", data.getIntExtra("ret", -1)));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage()));
            }
        } else {
            listener.onCancel();
        }
        return true;
    }
}
