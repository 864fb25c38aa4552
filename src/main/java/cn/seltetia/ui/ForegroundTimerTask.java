/*
 * Timer task that brings PlayTaskDetailActivity back to the front by starting it again, with the
 * number of attempts capped by the activity's retry counter.
 */
package cn.seltetia.ui;

import android.content.Intent;

import cn.seltetia.base.ZKApplication;
import com.brasarel.util.Logger;

import java.util.TimerTask;

final class ForegroundTimerTask extends TimerTask {
    final PlayTaskDetailActivity activity;

    ForegroundTimerTask(PlayTaskDetailActivity playTaskDetailActivity) {
        this.activity = playTaskDetailActivity;
    }

    @Override
    public final void run() {
        Logger.error("tag", "to foreground");
        // foregroundRetryCount counts launches. Runs one to three each start the activity, and the
        // fourth run cancels foregroundTimer instead of launching.
        if (this.activity.foregroundRetryCount >= 3) {
            this.activity.foregroundTimer.cancel();
            return;
        }
        this.activity.foregroundRetryCount = this.activity.foregroundRetryCount + 1;
        Intent intent = new Intent(this.activity.getApplicationContext(), PlayTaskDetailActivity.class);
        // NEW_TASK is needed because the start goes through the application context, not through
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZKApplication.getInstance().getApplicationContext().startActivity(intent);
    }
}
