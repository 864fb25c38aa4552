/*
 * Listens for the system's close-dialogs broadcast while a high task runs. Home, recent-apps and
 * assist presses are passed to HighTaskInforActivity.onHomeKeyPressed, which schedules the
 * screen's return, and each press writes a line to the file log. The receiver holds the activity
 * itself, which is why onDestroy unregisters it when receiverRegistered is set.
 */
package cn.seltetia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.seltetia.utils.FileLogger;

final class HomeKeyReceiver extends BroadcastReceiver {
    final HighTaskInforActivity activity;

    HomeKeyReceiver(HighTaskInforActivity highTaskInfoActivity) {
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only CLOSE_SYSTEM_DIALOGS is handled, and the reason extra picks the branch.
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String stringExtra = intent.getStringExtra("reason");
            // homekey, recentapps and assist all call onHomeKeyPressed before logging. lock,
            // unknown and null reasons do nothing.
            if (TextUtils.equals(stringExtra, "homekey")) {
                this.activity.onHomeKeyPressed();
                // The log line is written only after the relaunch is scheduled.
                FileLogger.getInstance().writeLog("click home key");
            } else if (TextUtils.equals(stringExtra, "recentapps")) {
                this.activity.onHomeKeyPressed();
                FileLogger.getInstance().writeLog("long click home key");
            } else if ("lock".equals(stringExtra)) {
            } else {
                if ("assist".equals(stringExtra)) {
                    this.activity.onHomeKeyPressed();
                    FileLogger.getInstance().writeLog("long click home key");
                }
            }
        }
    }
}
