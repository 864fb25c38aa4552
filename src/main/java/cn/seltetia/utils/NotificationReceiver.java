/*
 * Unwraps the Intent carried in the broadcast's realIntent extra and starts it with the receiving
 * context.
 */
package cn.seltetia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the notification: starts the screen it names in its realIntent extra.
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent realIntent = intent.getParcelableExtra("realIntent");
		// A broadcast without that extra is ignored.
		if (realIntent != null) {
			context.startActivity(realIntent);
		}
	}
}
