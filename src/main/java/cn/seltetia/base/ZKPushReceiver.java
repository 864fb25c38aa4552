/*
 * Forwards each push callback, unprocessed, as a Message to the application's PushMessageHandler,
 * so the work happens on that handler's thread rather than in the receiver. open builds and starts
 * the screen for a clicked message, and the handler calls it once it has parsed the push data.
 */
package cn.seltetia.base;

import android.content.Context;
import android.content.Intent;

import cn.seltetia.model.tagPushData;
import cn.seltetia.ui.MainActivity;
import cn.seltetia.ui.TaskListActivity;
import cn.seltetia.ui.WebActivity;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * The push service's broadcasts, handed to the application's PushMessageHandler: 1 the
 * registration id, 2 a message arrived, 3 a message clicked.
 */
public class ZKPushReceiver extends PushMessageReceiver {

	@Override
	public void onRegistered(Context context, String regId) {
		// Depends on ZKApplication.instance and its pushHandler, both of which onCreate sets
		// before registering.
		ZKApplication.instance.pushHandler.obtainMessage(1, regId).sendToTarget();
	}

	@Override
	public void onMessageArrived(Context context, MiPushMessage message) {
		ZKApplication.instance.pushHandler.obtainMessage(2, message).sendToTarget();
	}

	@Override
	public void onMessageClicked(Context context, MiPushMessage message) {
		ZKApplication.instance.pushHandler.obtainMessage(3, message).sendToTarget();
	}

	/**
	 * A clicked message opens what it names. pushId 1: the page of data ("url|title"); 2: the
	 * screen type names (main, or a task list).
	 */
	static void open(Context context, tagPushData push) {
		Intent intent;
		if (push.pushId == 1 && push.data != null) {
			// The limit of 2 keeps any later bars in the title, so "u|a|b" gives the url "u" and
			// the title "a|b"; with no bar the title falls back to 消息.
			String[] page = push.data.split("\\|", 2);
			intent = new Intent(context, WebActivity.class).putExtra("url", page[0]).putExtra("title", page.length > 1 ? page[1] : "消息");
		} else if ("task1".equals(push.type) || "task2".equals(push.type) || "image".equals(push.type)) {
			intent = new Intent(context, TaskListActivity.class);
		} else {
			intent = new Intent(context, MainActivity.class);
		}
		// NEW_TASK is needed because the context here may not be an activity, and startActivity
		// from a context that isn't an activity requires it.
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
