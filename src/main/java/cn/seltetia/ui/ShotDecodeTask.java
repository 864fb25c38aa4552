/*
 * Decodes the screenshot recorded in the activity's shotsPic and, on success, saves it and shows
 * ViewShotSuccess with the bitmap, the saved path and the task ids. A failed decode is retried
 * through retryShotDecode up to three times, counted in decodeRetryCount. After that the shot is
 * dropped with a toast. Both the success path and the give-up path clear shotsPic.filePath, reset
 * shotMonitor and call onShotHandled.
 */
package cn.seltetia.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seltetia.state.AppConfig;
import cn.seltetia.view.ViewShotSuccess;
import com.brasarel.util.Logger;
import com.brasarel.util.ToastHelper;

final class ShotDecodeTask implements Runnable {
    final PicTaskInforActivity activity;

    ShotDecodeTask(PicTaskInforActivity picTaskInforActivity) {
        this.activity = picTaskInforActivity;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        Logger.error("PicTaskInforActivity", "shotsPic.filePath==" + this.activity.shotsPic.filePath+",shotsPic.rorate=="+this.activity.shotsPic.rotate);
        int inSampleSize = 0;
        // Sample size 2 is requested only when AppConfig.screenHeight exceeds 1280; otherwise 0 is
        // passed.
        if (AppConfig.screenHeight > 1280) {
            inSampleSize = 2;
        }
        bitmap = HighTaskInforActivity.decodeShot(this.activity.shotsPic.filePath, inSampleSize,this.activity.shotsPic.rotate);
        if (bitmap != null) {
            // A successful decode restores the full retry budget for the next shot.
            this.activity.decodeRetryCount = 0;
            this.activity.shotsPic.bitmap = bitmap;

            // saveShotFile returns the saved path. An empty or null path means only a toast is
            // shown, but the shot is still marked handled below.
            this.activity.shotSavePath = this.activity.saveShotFile();
            if (TextUtils.isEmpty(this.activity.shotSavePath)) {
                ToastHelper.getInstance().showText("保存截图失败，请重新截图", Toast.LENGTH_SHORT);
            } else {
                // Built once with the task's submit tip and demo picture, then reused for later
                // shots.
                if (this.activity.shotSuccessView == null) {
                    this.activity.shotSuccessView = new ViewShotSuccess(this.activity, this.activity.taskInfo.SubmitTip, this.activity.taskInfo.DemoPic);
                }
                this.activity.shotSuccessView.show(1, bitmap, this.activity.shotSavePath, this.activity.taskInfo.IDTask, this.activity.taskInfo.IDJT, this.activity.shotDir);

            }

            this.activity.shotsPic.filePath = null;
            this.activity.shotMonitor.reset();
            PicTaskInforActivity.onShotHandled(this.activity);
        } else {
            // Example: the first failure finds a count of 0 and retries with 1. Failures at 1 and
            // 2 retry again, and the fourth failure, at 3, gives up and resets the count to 0.
            if (this.activity.decodeRetryCount >= 3) {
                this.activity.shotsPic.filePath = null;
                this.activity.decodeRetryCount = 0;
                PicTaskInforActivity.onShotHandled(this.activity);
                ToastHelper.getInstance().showText("获取截图失败，请重新截图", Toast.LENGTH_SHORT);
                this.activity.shotMonitor.reset();
            } else {
                PicTaskInforActivity picTaskInforActivity = this.activity;
                picTaskInforActivity.decodeRetryCount++;
                Logger.error("tag", "back activity decodeFile faile");
                this.activity.retryShotDecode();
            }
        }
    }
}
