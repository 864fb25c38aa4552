/*
 * Opens the task detail screen chosen by owner.taskType: type 1 starts PicTaskInforActivity and
 * type 2 starts HighTaskInforActivity. It starts them from the application context, which is why
 * FLAG_ACTIVITY_NEW_TASK is set. launchTaskActivity posts it one second after a matched
 * screenshot.
 */
package cn.seltetia.filemonitor;

import android.content.Intent;

import cn.seltetia.base.ZKApplication;
import cn.seltetia.ui.HighTaskInforActivity;
import cn.seltetia.ui.PicTaskInforActivity;

final class TaskLauncher implements Runnable {
    final ScreenshotManager owner;

    TaskLauncher(ScreenshotManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        Intent intent = null;
        if (owner.taskType == 1) {//图片任务
            intent = new Intent(ZKApplication.getInstance().getApplicationContext(),
                    PicTaskInforActivity.class);
        } else if (owner.taskType == 2) {
            intent = new Intent(ZKApplication.getInstance().getApplicationContext(),
                    HighTaskInforActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZKApplication.getInstance().getApplicationContext().startActivity(intent);
    }
}
