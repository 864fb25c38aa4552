/*
 * Stand-in of the Xiaomi push client: the app's receiver of the service's broadcasts
 * (MiPushClient.ACTION): a registration id, a message that arrived, a message the user clicked.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra("regId");
        if (regId != null) {
            onRegistered(context, regId);
        } else if (intent.getBooleanExtra("clicked", false)) {
            onMessageClicked(context, new MiPushMessage(intent.getStringExtra("content")));
        } else {
            onMessageArrived(context, new MiPushMessage(intent.getStringExtra("content")));
        }
    }

    public void onRegistered(Context context, String regId) {
    }

    public void onMessageArrived(Context context, MiPushMessage message) {
    }

    public void onMessageClicked(Context context, MiPushMessage message) {
    }
}
