/*
 * Decodes the screenshot file the activity is tracking, saves it, and shows a ViewShotSuccess
 * panel with the saved path, the task ids and shotDir. A failed decode retries through
 * retryDecodeShot and gives up with a toast once decodeRetryCount reaches 3. Both the success path
 * and the give-up path clear shotsPic.filePath, reset shotWatcher and cancel the foreground timer.
 */
package cn.seltetia.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seltetia.state.AppConfig;
import cn.seltetia.view.ViewShotSuccess;
import com.brasarel.util.Logger;
import com.brasarel.util.ToastHelper;

final class ShotSaveRunnable implements Runnable {
    final HighTaskInforActivity activity;

    ShotSaveRunnable(HighTaskInforActivity highTaskInfoActivity) {
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void run() {
        Logger.error("PicTaskInforActivity", "shotsPic.filePath==" + this.activity.shotsPic.filePath
                + ",shotsPic.rorate==" + this.activity.shotsPic.rotate);
        // 高分辨率屏幕解码时压缩
        int i = AppConfig.screenHeight > 1280 ? 2 : 0;
        Bitmap bitmap = HighTaskInforActivity.decodeShot(this.activity.shotsPic.filePath, i,
                this.activity.shotsPic.rotate);
        if (bitmap != null) {
            // A good decode resets the retry counter so that the next screenshot starts from zero.
            this.activity.decodeRetryCount = 0;
            this.activity.shotsPic.bitmap = bitmap;
            this.activity.savedPicPath = this.activity.saveShotPic();
            // An empty path from saveShotPic means saving failed. A toast is shown and no success
            // panel appears, but the cleanup after this block still runs.
            if (TextUtils.isEmpty(this.activity.savedPicPath)) {
                ToastHelper.getInstance().showText("\u4fdd\u5b58\u622a\u56fe\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u622a\u56fe", Toast.LENGTH_SHORT);
            } else {
                // The panel is built once, from the taskInfo SubmitTip and DemoPic present at that
                // moment, and later shots reuse it.
                if (this.activity.shotSuccessView == null) {
                    this.activity.shotSuccessView = new ViewShotSuccess(this.activity, this.activity.taskInfo.SubmitTip,
                            this.activity.taskInfo.DemoPic);
                }
                this.activity
                        .shotSuccessView
                        .show(4, bitmap, this.activity.savedPicPath,
                                this.activity.taskInfo.IDTask, this.activity.taskInfo.IDJT,
                                this.activity.shotDir);
            }
            this.activity.shotsPic.filePath = null;
            this.activity.shotWatcher.reset();
            HighTaskInforActivity.cancelForegroundTimer(this.activity);
        } else if (this.activity.decodeRetryCount >= 3) {
            this.activity.shotsPic.filePath = null;
            this.activity.decodeRetryCount = 0;
            HighTaskInforActivity.cancelForegroundTimer(this.activity);
            ToastHelper.getInstance().showText("\u83b7\u53d6\u622a\u56fe\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u622a\u56fe", Toast.LENGTH_SHORT);
            this.activity.shotWatcher.reset();
        } else {
            Logger.error("tag", "back activity decodeFile faile");
            HighTaskInforActivity highTaskInfoActivity = this.activity;
            highTaskInfoActivity.decodeRetryCount = highTaskInfoActivity.decodeRetryCount + 1;
            this.activity.retryDecodeShot();
        }
    }
}
