/*
 * Small helpers that build explicit Intents for this app's screens and start them from the given
 * activity.
 */
package cn.seltetia.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.ui.MainActivity;

public final class IntentUtils {

	public static void startActivity(Activity activity, Class<?> cls, Bundle extras) {
		// Starts with no extra flags.
		startActivity(activity, cls, extras, null);
	}

	/**
	 * With flags, e.g. CLEAR_TOP to go back to a screen with a result in the extras.
	 */
	public static void startActivity(Activity activity, Class<?> cls, Bundle extras, Integer flags) {
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// A null extras or flags value adds nothing to the Intent.
		if (flags != null) {
			intent.addFlags(flags);
		}
		activity.startActivity(intent);
	}

	/**
	 * Back to the main screen, closing the screens above it.
	 */
	public static void goHome(ZKBaseActivity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		// With both flags, an existing MainActivity lower in the stack is brought up and the
		// screens above it are closed, instead of a new one being started. The caller is then
		// finished as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
