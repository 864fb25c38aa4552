/*
 * Runs a background loop that drives the shared AppConfig.checkStep state machine once a second.
 * Before looping it records whether the network is up and, when it is and no receiver is
 * registered yet, prepares the task check and registers the activity's close-system-dialogs
 * receiver. Step 0 points watchedPackage at the target package and starts the front check. Once
 * ZKApplication reports the check finished with the app in front, watchedPackage moves to the
 * activity's own package. The loop ends when setRunning(false) is called or when step 0 is reached
 * with the network unverified.
 */
package cn.seltetia.ui;

import android.content.IntentFilter;
import android.content.Intent;

import cn.seltetia.base.ZKApplication;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.FileLogger;
import com.brasarel.util.Logger;

/**
 * Polls once a second while running. Step 0 starts the front check, step 1 waits for it to finish
 * with the app in front, and later steps keep the watched package on selfPackage.
 */
final class AppCheckThread extends Thread {
    /**
     * Starts false, so setRunning(true) must be called before start(), or run() only does the
     * network check and returns. Volatile so that a setRunning(false) from another thread is seen
     * on the loop's next pass.
     */
    private volatile boolean running;
    final PicTaskInforActivity activity;

    AppCheckThread(PicTaskInforActivity picTaskInforActivity) {
        this.activity = picTaskInforActivity;
    }

    public final void setRunning(boolean run) {
        this.running = run;
    }

    @Override
    public final void run() {
        super.run();
        if (PicTaskInforActivity.isNetworkDown(this.activity)) {
            // With isNetworkVerified false, the step-0 branch below stops the loop instead of
            // starting the check.
            AppConfig.isNetworkVerified = false;
        } else {
            AppConfig.isNetworkVerified = true;
            if (!this.activity.receiverRegistered) {
                PicTaskInforActivity.prepareTaskCheck(this.activity);
                this.activity.registerReceiver(this.activity.closeDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        }
        while (this.running) {
            Logger.error("tag", "taskInfoView Global.ckeckStep=" + AppConfig.checkStep);
            if (AppConfig.checkStep == 0) {
                if (AppConfig.isNetworkVerified) {
                    AppConfig.watchedPackage = this.activity.targetPackage;
                    AppConfig.checkStep = 1;
                    ZKApplication.getInstance().startFrontCheck();
                } else {
                    this.running = false;
                }
            } else if (AppConfig.checkStep == 1) {
                // Both conditions must hold on the same pass. Until then the step stays 1 and the
                // loop keeps polling.
                if (ZKApplication.getInstance().isCheckFinished() && ZKApplication.getInstance().isAppInFront()) {
                    AppConfig.checkStep = 2;
                    AppConfig.watchedPackage = this.activity.selfPackage;
                    FileLogger.getInstance().writeLog("check app go front");
                }
            } else {
                // At step 2 or any other value, watchedPackage is rewritten every second, so a
                // change made elsewhere is put back to selfPackage within about a second.
                AppConfig.watchedPackage = this.activity.selfPackage;
            }
            // The one-second sleep sets the poll rate. An interrupt is only printed and the loop
            // carries on, so interrupt() alone does not stop this thread.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
