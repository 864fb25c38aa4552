/*
 * Shows and cancels one status-bar notification about the app currently being tried, always under
 * the same id so a new one replaces the old. A process-wide instance starts disabled; enable()
 * must be called before showNotification does anything, and setOngoing() affects only
 * notifications posted afterwards. Tapping the notification sends a broadcast to
 * NotificationReceiver carrying an intent that relaunches the current activity class with the app
 * id.
 */
package cn.seltetia.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.seltetia.R;
import cn.seltetia.base.ZKApplication;
import cn.seltetia.base.ZKBaseActivity;

import com.brasarel.util.Logger;

public final class NotificationHelper {
	private static NotificationHelper instance;

	private NotificationManager notificationManager;

	private boolean enabled;
	private boolean shown;
	private boolean ongoing;

	private final int NOTIFICATION_ID = 123213;

	private String appName = "";
	private String appId = "";

	public NotificationHelper() {
		notificationManager = (NotificationManager) ZKApplication.getInstance().getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static NotificationHelper getInstance() {
		if (instance == null)
			instance = new NotificationHelper();
		return instance;
	}

	@SuppressLint("NewApi")
	public final void showNotification(String pID, String pName) {
		if (!enabled || TextUtils.isEmpty(pName))
			return;
		// Nothing is shown without a current activity, since it supplies both the relaunch class
		// and the context for the pending intent.
		if (ZKBaseActivity.currentActivity == null)
			return;
		// Names longer than five characters are cut, e.g. "ABCDEFGH" becomes "ABCDE...", and the
		// cut name is what later calls compare, so another name starting "ABCDE" counts as the
		// same app and its id is not stored.
		if (pName.length() > 5) {
			pName = pName.substring(0, 5) + "...";
		}

		if (shown && pName.equals(appName))
			return;

		appName = pName;
		appId = pID;

		String text = "正在试玩【" + appName + "】赚钱";
		Bitmap icon = BitmapFactory.decodeResource(ZKApplication.getInstance().getApplicationContext()
				.getResources(), R.drawable.ic_launcher);

		Intent realIntent = new Intent(Intent.ACTION_MAIN);
		realIntent.putExtra("appId", pID);
		realIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		realIntent.setClass(ZKBaseActivity.currentActivity, ZKBaseActivity.currentActivity.getClass());
		realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent intent = new Intent(ZKBaseActivity.currentActivity, NotificationReceiver.class);
		intent.putExtra("realIntent", realIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras, so the latest app id wins.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ZKBaseActivity.currentActivity,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = null;
		// Before Honeycomb the legacy constructor is used with no large icon; Honeycomb up to Ice
		// Cream Sandwich uses getNotification(), and Jelly Bean onwards uses build().
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			notification = new Notification(R.drawable.ic_launcher, null, 0L);

			notification.setLatestEventInfo(ZKBaseActivity.currentActivity, "示例应用运行中",
					text, pendingIntent);
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				notification = new Notification.Builder(ZKApplication.getInstance().getApplicationContext())
						.setContentTitle("示例应用运行中").setContentText(text)
						.setContentIntent(pendingIntent)
						.setLargeIcon(icon)
						.setSmallIcon(R.drawable.status_icon).getNotification();
			} else {
				notification = new Notification.Builder(ZKApplication.getInstance().getApplicationContext())
						.setContentTitle("示例应用运行中").setContentText(text)
						.setSmallIcon(R.drawable.status_icon)
						.setLargeIcon(icon).setContentIntent(pendingIntent)
						.build();
			}

		}

		if (ongoing) {
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		// FLAG_NO_CLEAR is always set, so the user cannot swipe it away; cancelNotification
		// removes it.
		notification.flags |= Notification.FLAG_NO_CLEAR;

		notificationManager.notify(NOTIFICATION_ID, notification);
		shown = true;
		Logger.error("tag", "show notification");

	}

	/**
	 * The notification is cancelled either way; shown is reset only when enabled, after which the
	 * same name can be shown again.
	 */
	public final void cancelNotification() {
		if (enabled) {
			if (notificationManager != null) {
				notificationManager.cancel(NOTIFICATION_ID);
			}

			if (shown) {
				shown = false;
			}
		} else {
			if (notificationManager != null) {
				notificationManager.cancel(NOTIFICATION_ID);
			}
		}
	}

	public final void setOngoing() {
		ongoing = true;
	}

	public final void enable() {
		enabled = true;
	}
}
