/*
 * Timer task that brings HighTaskInforActivity back to the front each time it runs. It counts
 * relaunches on the activity's foregroundCount, and after three it cancels the activity's
 * foregroundTimer. It runs on the Timer's own thread and changes the activity's fields from there.
 */
package cn.seltetia.ui;

import android.content.Intent;

import cn.seltetia.base.ZKApplication;
import com.brasarel.util.Logger;

import java.util.TimerTask;

final class HighTaskForegroundTask extends TimerTask {
    final HighTaskInforActivity activity;

    HighTaskForegroundTask(HighTaskInforActivity highTaskInfoActivity) {
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void run() {
        Logger.error("tag", "to foreground");
        // The activity is started at most three times. Counts 0, 1 and 2 relaunch it, and the run
        // at 3 cancels the timer.
        if (this.activity.foregroundCount >= 3) {
            this.activity.foregroundTimer.cancel();
            return;
        }
        HighTaskInforActivity highTaskInfoActivity = this.activity;
        // The count goes up before the start, so even a failed start uses one of the three
        // relaunches.
        highTaskInfoActivity.foregroundCount = highTaskInfoActivity.foregroundCount + 1;
        Intent intent = new Intent(this.activity.getApplicationContext(),
                HighTaskInforActivity.class);
        // required when starting from the application context
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZKApplication.getInstance().getApplicationContext().startActivity(intent);
    }
}
