/*
 * Applies the event messages that a Downloader posts to its retryHandler. It updates that
 * Downloader's progress, state and install flag, and passes state codes on to the UI through
 * sendStateMessage. Each event has its own what code: progress, merge, install start and end,
 * storage full, network failure and corrupt package. Inconsistent progress and corrupt packages
 * restart the work on a new FileSizeTask thread. Events are handled one at a time, in order, on
 * the handler's looper thread.
 */
package cn.seltetia.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.seltetia.base.ZKApplication;
import com.brasarel.util.Logger;
import com.brasarel.util.NetworkUtil;
import com.brasarel.util.ToastHelper;

final class DownloadHandler extends Handler {
    final Downloader owner;

    DownloadHandler(Downloader owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 2:
                // arg2 is added, so each message carries an increment: messages with 1000 and then
                // 500 raise downloadedSize by 1500.
                owner.downloadedSize += msg.arg2;
                // While paused (state 3), the count still grows but no progress is sent to the UI.
                if (3 == owner.state) {
                } else if (owner.downloadedSize > owner.fileSize) {
                    Logger.error("DownloaderFile", "下载进度错误：" + "_downSize==" + owner.downloadedSize + "   _fileSize==" + owner.fileSize);
                    owner.reset(); // 清除所有数据库记录
                    ToastHelper.getInstance().showText("下载错误，正在重新下载...", Toast.LENGTH_SHORT);
                    owner.downloadedSize = 0;
                    owner.sendStateMessage(2, owner.downloadedSize, owner.fileSize);
                    owner.workerThread = null;
                    owner.workerThread = new Thread(new FileSizeTask(owner));
                    owner.workerThread.start();
                } else {
                    owner.sendStateMessage(2, owner.downloadedSize, owner.fileSize);
                }
                break;
            case 3:
                ApkDownloadManager.getInstance().executor.execute(new MergeTask(owner));
                break;
            case 4:
                // Code 4 comes from install() through sendToRetryHandler. Code 11 clears the flag,
                // so a later install() call is not skipped.
                owner.installing = true;
                owner.sendStateMessage(4, owner.downloadedSize, owner.fileSize);
                break;
            case 11:
                owner.installing = false;
                break;
            // Storage full: keep partial progress as paused, or go back to idle if nothing was
            // written. Then let the next queued download run.
            case 10:
                if (owner.downloadedSize > 0) {
                    owner.state = 3;
                    owner.sendStateMessage(6, owner.downloadedSize, owner.fileSize);
                } else {
                    owner.state = 1;
                    owner.sendStateMessage(1, owner.downloadedSize, owner.fileSize);
                }
                ApkDownloadManager.getInstance().startNextQueued();
                ToastHelper.getInstance().showText("存储空间不足", Toast.LENGTH_SHORT);
                break;
            case 9:
                // Counted before the pause check; download() resets the counter to 0 on each new
                // start.
                owner.retryCount++;
                if (3 == owner.state) {
                    break;
                }else {
                    // The sixth failure in a row resets the counter and stops retrying. With a
                    // network, only this download pauses and the queue moves on; with no network,
                    // every download is paused.
                    if (owner.retryCount > 5) { // 重试超过5次后暂停下载
                        owner.retryCount = 0;
                        if (NetworkUtil.isNetworkConnected(ZKApplication.getInstance().getApplicationContext())) {
                            owner.pause(true);
                            ApkDownloadManager.getInstance().startNextQueued();
                        } else {
                            ApkDownloadManager.getInstance().pauseAll();
                        }
                    } else {
                        Logger.debug("DownloaderFile", "网络错误：延时   5 s 重新启动下载线程+thread" + msg.arg1);
                        // arg1 identifies the failed thread for RetryTask. pause() removes this
                        // pending callback, so pausing within the 5 s cancels the retry.
                        owner.retryHandler.postDelayed(new RetryTask(owner, msg.arg1), 5000L);
                    }
                }
                break;
            case 13:
                // Corrupt package (code 13 from install()): clear the install flag so the next
                // install() proceeds, wipe records and files, then download again.
                owner.downloadedSize = 0;
                owner.installing = false;
                ToastHelper.getInstance().showText("安装包已损坏，正在重新下载...", Toast.LENGTH_SHORT);
                owner.reset();
                owner.sendStateMessage(2, owner.downloadedSize, owner.fileSize);
                owner.workerThread = null;
                owner.workerThread = new Thread(new FileSizeTask(owner));
                owner.workerThread.start();
                break;
        }
    }
}
