/*
 * Stand-in of the Xiaomi push client: registering gives the app a registration id (made from the
 * app's package and push app id), topics are kept, and deliver() is the service sending a message
 * to the app (clicked: the user tapped its notification). Each reaches the app's
 * PushMessageReceiver as a broadcast of ACTION.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MiPushClient {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** The topics subscribed. */
    public static final Set<String> topics = new CopyOnWriteArraySet<>();

    public static void registerPush(Context context, String appId, String appKey) {
        // The id is made locally and appKey is ignored, while the real client gets its id from
        // Xiaomi's push service, asynchronously.
        String regId = Integer.toHexString((context.getPackageName() + appId).hashCode());
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("regId", regId));
    }

    public static void subscribe(Context context, String topic, String category) {
        topics.add(topic);
    }

    public static void deliver(Context context, String content, boolean clicked) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("content", content).putExtra("clicked", clicked));
    }
}
