/*
 * Handles push events on this handler's thread. Message what 1 carries a registration id: the id
 * is uploaded, then the app subscribes to a push topic named after its version name. Messages what
 * 2 and 3 each carry a push message whose JSON content is parsed and reported to a count endpoint.
 * Only what 3 also opens the push through ZKPushReceiver; any other what value is ignored.
 */
package cn.seltetia.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.seltetia.model.tagPushData;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.GsonUtils;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.util.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageHandler extends Handler {
    private Context context;

    public PushMessageHandler(Context context) {
        this.context = context;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        // Stays 1 for what 2 and becomes 2 for what 3, so the count request tells the two message
        // kinds apart.
        int action = 1;
        super.handleMessage(message);
        if (message.what == 1) {
            ZKApplication.uploadPushRegId(message.obj.toString());
            MiPushClient.subscribe(ZKApplication.instance.getApplicationContext(), AppUtils.getVersionName(this.context), null);
        } else if (message.what == 2 || message.what == 3) {
            if (message.what != 2) {
                action = 2;
            }
            String content = ((MiPushMessage) message.obj).getContent();
            try {
                Logger.error("tag", "push content==" + content);
                // Content that is not valid JSON throws JSONException, which is caught below and
                // only printed, so nothing is reported or opened.
                tagPushData push = GsonUtils.fromJson(new JSONObject(content), tagPushData.class);
                if (push != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("id", String.valueOf(push.pushId));
                    params.put("type", push.type);
                    params.put("action", String.valueOf(action));
                    RequestDispatcher.dispatch(null, "http://api.app.example/api/lee/v1/push/count", HttpRequest.buildParams(params, "leeencry"), null);
                    if (message.what == 3) {
                        ZKPushReceiver.open(this.context, push);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
