/*
 * Runs after the target app is launched. It prepares the activity for a screenshot and writes the
 * app name and task ids to the file log. It then prompts the user to take the screenshot and
 * starts the picture task in ScreenshotManager for the task's CredentialID.
 */
package cn.seltetia.ui;

import android.widget.Toast;

import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.utils.FileLogger;
import cn.seltetia.view.ToastManager;
import com.brasarel.util.ToastHelper;

final class StartShotRunnable implements Runnable {
    final TaskInfoClickListener listener;

    StartShotRunnable(TaskInfoClickListener taskInfoClickListener) {
        this.listener = taskInfoClickListener;
    }

    @Override
    public final void run() {
        PicTaskInforActivity.prepareScreenshot(this.listener.activity);
        FileLogger.getInstance().writeLog("open app:" + this.listener.activity.taskInfo.AppName+"("+this.listener.activity.taskInfo.IDJT+","+this.listener.activity.taskInfo.IDTask+","+this.listener.activity.taskInfo.CredentialID+")" + " start screenshot");
        // If ToastManager throws, the same hint falls back to a long ToastHelper toast, so the
        // prompt is still shown.
        try {
            ToastManager.getInstance().showWithDuration("请按任务要求截图", 1);
        } catch (Exception e) {
            ToastHelper.getInstance().showText("请按任务要求截图", Toast.LENGTH_LONG);
        }
        // ScreenshotManager receives the activity itself along with the package id.
        ScreenshotManager.getInstance().startPicTask(this.listener.activity.taskInfo.CredentialID, this.listener.activity, 1);
    }
}
