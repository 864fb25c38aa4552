/*
 * Keeps the state of one APK download and drives it from start to install. The constructor derives
 * the target path from the url, loads the saved segments for that url and rebuilds the total and
 * downloaded sizes from them. start() and download() launch a FileSizeTask worker thread.
 * Progress, retry, merge, storage and install events come back as messages on retryHandler, and
 * DownloadHandler applies them to these same fields. Every state change is pushed to up to two UI
 * handlers through sendStateMessage. install() checks the package before handing it to AppUtils,
 * and reportStatus sends status codes to the server.
 */
package cn.seltetia.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import cn.seltetia.base.ZKApplication;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.SettingsPrefs;
import cn.seltetia.view.TaskDialog;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.util.Logger;
import com.brasarel.util.NetworkUtil;
import com.brasarel.util.SettingStore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载信息操作类
 */
public final class Downloader {
    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that builds
     * this Downloader. Workers post events here and DownloadHandler applies them.
     */
    @SuppressLint("HandlerLeak") Handler retryHandler = new DownloadHandler(this);//重试的handler,
    /**
     * Static: cacheRootDir is resolved once by resolveCacheDir and then shared by every
     * Downloader. cacheSubDir names the folder whose files reset() deletes.
     */
    private static String cacheRootDir = "", cacheSubDir = "cache/";
    private int category;
    String appId, url, saveDir, filePath;
    /**
     * fileSize is the largest block end position and downloadedSize the sum of block progress.
     * Both are rebuilt in the constructor and then changed by DownloadHandler.
     */
    long fileSize = 0, downloadedSize = 0;
    public final char stateCode = 8;
    /**
     * State values used here: 1 idle, 2 downloading, 3 paused, 4 waiting, 5 file present.
     * retryCount is reset by download() and by the retry limit in DownloadHandler.
     */
    int state = 0/*下载状态*/, retryCount = 0/*下载重试次数*/;
    /**
     * Set only by disable(). Once true, reportStatus sends nothing, and download() and install()
     * emit code 12 instead of installing.
     */
    private boolean stopped = false;
    Thread[] threads;
    boolean forceDownload = false, started = false, downloadAborted = false;
    String fileName;
    private String packageName;
    private Context context;
    private Handler handler;
    private Handler secondaryHandler;
    List<DownloadInfo> blocks;
    /**
     * Keeps install() from running twice. It is set by install() and by code 4, and cleared by
     * codes 11 and 13.
     */
    boolean installing = false;
    Thread workerThread; // 下载线程
    public Downloader(String appId, String packageName, String url, Context context, int category) {
        setState(1);
        this.category = category;
        this.context = context;
        this.packageName = packageName;
        this.url = url;
        // fileName is assigned inside this expression. For example, a url ending in '/game:v1'
        // gives 'gamev1.apk' under the cache root.
        filePath = TextUtils.isEmpty(url) ? "" : (resolveCacheDir(context) + (fileName = toApkFileName(url.substring(url.lastIndexOf("/") + 1, url.length()))));
        saveDir = TextUtils.isEmpty(url) ? "" : (resolveCacheDir(context) + "/" + cacheSubDir);
        if (!TextUtils.isEmpty(url)) {
            final File file = new File(saveDir);
            if (!file.exists()) file.mkdirs();
        }

        this.appId = appId;

        // Every block must belong to this file name. A single block that does not match makes
        // reset() drop all records and part files, leaving blocks empty.
        blocks = ApkDownloadManager.getInstance().notifier.loadSegments(url);
        int blocksSize = blocks.size();
        for (int index = 0; index < blocksSize; index++) {
            if (blocks.get(index).getFileSavePath().contains(fileName)) {
            } else {
                reset();
                break;
            }
        }
        threads = new Thread[2];
        for (DownloadInfo dFile : blocks) {
            // For example, blocks ending at 500 and 1000 with 200 and 300 bytes done give fileSize
            // 1000 and downloadedSize 500.
            fileSize = dFile.getEndPos() > fileSize ? dFile.getEndPos() : fileSize;
            downloadedSize += dFile.getCompleteSize();
        }

        ApkDownloadManager.setLocalPath(packageName, filePath);
    }

    /**
     * 取得这个下载路径字符串
     */
    private static String toApkFileName(String string) {
        // Removes characters not allowed in file names and forces the .apk suffix, so 'app?x'
        // becomes 'appx.apk'. A name already ending in .apk keeps its suffix.
        String[] replaceValue = {"\\", "/", ":", "\"", "<", ">", "?", "|", "*"};
        if (!TextUtils.isEmpty(string)) {
            for (int index = 0; index < replaceValue.length; index++) {
                if (string.contains(String.valueOf(replaceValue[index]))) string = string.replace(replaceValue[index], "");
            }
        }
        if (!string.endsWith(".apk")) string += ".apk";
        return string;
    }

    /**
     * 发送下载状态message
     */
    final void sendStateMessage(final int state, final long downSize, final long fileSize) {
        // Both handlers get the same code, with progress in arg1 and the total in arg2. Only the
        // primary handler's copy carries obj=false; pause(true) sends true to mark a user pause.
        if (handler != null) {
            final Message message = Message.obtain();
            message.what = state;
            message.arg1 = (int) downSize;
            message.arg2 = (int) fileSize;
            message.obj = false;
            handler.sendMessage(message);
        }
        if (secondaryHandler != null) {
            final Message message = Message.obtain();
            message.what = state;
            message.arg1 = (int) downSize;
            message.arg2 = (int) fileSize;
            secondaryHandler.sendMessage(message);
        }
        switch (state) {
            case 1:
                Logger.error("DownloaderFile_mHandler", "下载");
                break;
            case 4:
                Logger.error("DownloaderFile_mHandler", "安装中");
                break;
            case 5:
                Logger.error("DownloaderFile_mHandler", "运行");
                break;
            case 6:
                Logger.error("DownloaderFile_mHandler", "暂停");
                break;
            case 7:
                Logger.error("DownloaderFile_mHandler", "等待");
                break;
            case 3:
                Logger.error("DownloaderFile_mHandler", "完成:" + downSize);
                break;
            default:
                break;
        }
    }

    /**
     * 更新指定分块的已下载大小
     */
    final void updateBlockSize(long threadId, long completeSize) {
        // Only the first block with a matching thread id is updated, and an unknown id changes
        // nothing. downloadedSize is not touched here.
        for (DownloadInfo block : blocks) {
            if (block.getThreadId() == threadId) {
                block.setCompleteSize(completeSize);
                break;
            }
        }
    }

    /**
     * 合并完毕: no longer downloading, and the handler learns the file is there
     */
    final void onMergeFinished() {
        // state becomes 5 before code 3 is sent, so a listener that reads getState() on code 3
        // already sees 5.
        setState(5);
        sendStateMessage(3, downloadedSize, fileSize);
    }

    /**
     * 取得cache路径
     */
    private static String resolveCacheDir(final Context context) {
        // Resolved only on the first call: the configured root plus '/app/', or the context cache
        // directory if that folder cannot be created. Later calls return the cached value, even
        // for another context.
        if (cacheRootDir.length() <= 0) {
            cacheRootDir = SettingStore.getInstance().getString(SettingStore.rootPathKey, "") + "/app/";
            final File cDir = new File(cacheRootDir);
            if (!cDir.exists() && !cDir.mkdirs()) {
                final File dir = context.getCacheDir();
                cacheRootDir = dir.getAbsolutePath() + "/";
            }
        }
        return cacheRootDir;
    }

    /**
     * 监听下载重试的handler
     */
    final void sendToRetryHandler(final int state, final long downSize, final long fileSize) {
        // Feeds what and arg codes into DownloadHandler. install() uses it for codes 4 and 13.
        if (retryHandler != null) {
            final Message message = Message.obtain();
            message.what = state;
            message.arg1 = (int) downSize;
            message.arg2 = (int) fileSize;
            retryHandler.sendMessage(message);
        }
    }

    /**
     * 是否存在本地文件
     */
    private static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * 下载状态
     */
    private synchronized void setState(final int state) {
        this.state = state;
    }

    /**
     * 取得下载请求的url地址
     */
    public final String getUrl() {
        return url;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    /**
     * 设置上下文
     */
    public final void setContext(final Context context) {
        this.context = context;
    }

    /**
     * 下载进行时的更改当前界面的下载message handler
     */
    public final void setHandler(final Handler handler) {
        this.handler = handler;
    }

    /**
     * 下载暂停(暂停下载让进度保存住)
     */
    public final synchronized void pause(boolean isClicked) {
        // State 3 makes DownloadHandler stop sending progress and stop scheduling retries.
        setState(3);
        // A user pause sends code 6 with obj=true to the primary handler only. Otherwise
        // sendStateMessage tells both handlers, with obj=false.
        if (isClicked) {
            final long downSize = downloadedSize;
            final long fileSize = this.fileSize;
            if (handler != null) {
                final Message message = Message.obtain();
                message.what = 6;
                message.arg1 = (int) downSize;
                message.arg2 = (int) fileSize;
                message.obj = true;
                handler.sendMessage(message);
            }
        } else {
            sendStateMessage(6, downloadedSize, fileSize);
        }
        // Removes every pending callback and message on retryHandler, including scheduled
        // RetryTask runs.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        try {
            // Wakes threads waiting on this Downloader's monitor; the synchronized method holds
            // the lock that notifyAll requires.
            notifyAll();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置,删除文件.数据库数据
     */
    public final void reset() {//清空下载记录
        // Clears the stored segments and the in-memory list, then deletes the files in saveDir
        // whose path contains fileName after index 0. The sizes are left for the caller to zero.
        ApkDownloadManager.getInstance().notifier.removeSegments(url);
        if (blocks != null) blocks.clear();
        if (saveDir != null) {
            final File fileParent = new File(saveDir);
            if (fileParent.exists()) {
                final File[] files = fileParent.listFiles();
                for (File file : files) {
                    if (file.getPath().indexOf(fileName) > 0) file.delete();
                }
            }
        }
    }

    /**
     * 打点请求
     */
    public final void reportStatus(int status) {
        if (!stopped) {
            if (status != 4) FileBitmapUtil.recordTmpValue("" + appId, status);
            final Map<String, String> paramsMap = new HashMap<String, String>();
            // A 'zkapk' prefix is removed from the id sent, so 'zkapk12' goes out as '12'.
            if (appId.startsWith("zkapk")) paramsMap.put("appId", appId.replace("zkapk", ""));
            else paramsMap.put("appId", "" + appId);
            // Status 4 is sent as '34' while a non-empty 'tmp_' + appId preference exists.
            // DownloadListener clears that preference after a successful report of 3 or 4.
            paramsMap.put("status", status == 4 && !TextUtils.isEmpty(SettingsPrefs.getInstance()
                    .getString("tmp_" + appId, "")) ? "3" + status : status + "");
            String urlPrefix = "";
            // category picks the endpoint suffix; a value outside 1 to 5 leaves it empty.
            switch (category) {
                case 1:
                    urlPrefix = "xianshi/ing";
                    break;
                case 2:
                    urlPrefix = "shendu/ing";
                    break;
                case 3:
                    urlPrefix = "jietu/ing";
                    break;
                case 4:
                    urlPrefix = "gaoe/ing";
                    break;
                case 5:
                    urlPrefix = "je/ing";
                    break;
            }
            final String url = "http://api.app-service.example/api/lee/v1/" + urlPrefix;
            RequestDispatcher.dispatch(null, url, HttpRequest.buildParams(paramsMap, "leeencry"), new DownloadListener(this, status));
        }
    }

    /**
     * 下载启动
     */
    public final synchronized void resume(boolean isWaiting) {
        // Waiting gives state 4 and code 7. Otherwise the download becomes paused (state 3, code
        // 6) if anything was downloaded, or idle (state 1, code 1). No thread is started here.
        if (isWaiting) {
            setState(4);
            sendStateMessage(7, downloadedSize, fileSize);
        } else {
            if (downloadedSize > 0) {
                setState(3);
                sendStateMessage(6, downloadedSize, fileSize);
            } else {
                setState(1);
                sendStateMessage(1, downloadedSize, fileSize);
            }
        }
    }

    /**
     * 修改下载状态
     */
    public final char refreshState() {
        // The checks run in priority order, and the chosen code is both sent and returned. The
        // order is: downloading, waiting, installed, installing, file present, partial progress,
        // manager's waiting pause, idle.
        final boolean isInstalled = AppUtils.isInstalled(ZKApplication.getInstance().getApplicationContext(), packageName);
        final boolean fileExists = fileExists(filePath);
        if (isDownloading()) {
            // A negative downloadedSize skips this branch and ends at return 0.
            if (downloadedSize >= 0) {
                sendStateMessage(2, downloadedSize, fileSize);
                return 2;
            }
        } else if (state == 4) {
            sendStateMessage(7, downloadedSize, fileSize);
            return 7;
        } else if (isInstalled) {
            sendStateMessage(5, downloadedSize, fileSize);
            return 5;
        } else if (installing) {
            sendStateMessage(4, downloadedSize, fileSize);
            return 4;
        } else if (fileExists) {
            // A file on disk also moves state to 5.
            state = 5;
            sendStateMessage(3, downloadedSize, fileSize);
            return 3;
        } else if (downloadedSize != 0) {
            sendStateMessage(6, downloadedSize, fileSize);
            return 6;
        } else {
            if (ApkDownloadManager.getInstance().isWaitingPause(appId)) {
                sendStateMessage(6, downloadedSize, fileSize);
                return 6;
            } else {
                sendStateMessage(1, downloadedSize, fileSize);
                return 1;
            }
        }

        return 0;
    }

    /**
     * 启动线程
     */
    public final void start(boolean isWifi) {
        // The dialog appears only when not disabled, not told Wi-Fi, on a mobile network and with
        // 'nonWifiDown' on; DialogCallback then decides. In every other case the download begins
        // at once.
        if (!stopped && !isWifi && NetworkUtil.isMobileNetwork() && SettingsPrefs.getInstance()
                .getBoolean("nonWifiDown", false)) {
            final TaskDialog taskDialog = new TaskDialog(ZKBaseActivity.getTopActivity());
            taskDialog.show(1, new DialogCallback(this, taskDialog));
            taskDialog.showNotWifi();
            taskDialog.showDialog();
        } else {
            forceDownload = true;
            download();
        }
    }

    /**
     * 是否正在下载
     */
    public final boolean isDownloading() {
        return state == 2;
    }

    /**
     * 取得文件保存路径
     */
    public final String getFilePath() {
        return filePath;
    }

    /**
     * 取得appid
     */
    public final String getAppId() {
        return appId;
    }

    /**
     * 取得文件总大小
     */
    public final long getFileSize() {
        return fileSize;
    }

    /**
     * 取得本地已下载文件大小
     */
    public final long getLocalSize() {
        File file;
        long size = 0;
        // Adds up the sizes of the part files on disk instead of the recorded progress; a missing
        // file counts as 0.
        for (final DownloadInfo block : blocks) {
            file = new File(block.getFileSavePath());
            if (file.exists()) size += file.length();
        }
        return size;
    }

    /**
     * 取得文件下载状态
     */
    public final int getState() {
        return state;
    }

    /**
     * 资源下载(apk下载)
     */
    public final void download() {
        // An existing target file skips downloading. It is installed, or reported as code 12 if
        // disabled.
        if (fileExists(filePath)) {
            if (stopped) {
                sendStateMessage(12, downloadedSize, fileSize);
            }else {
                install();
            }
        } else {
            // Calling again while state is 2 does nothing.
            if (!isDownloading()) {
                downloadAborted = false;
                retryCount = 0;//下载的重试次数为0;
                setState(2);//下载状态
                sendStateMessage(2, downloadedSize, fileSize);
                Logger.error("DownloaderFile", "doDownload");
                if (retryHandler != null) retryHandler.removeCallbacksAndMessages(null);
                // A worker that is still alive is reused instead of starting a second one;
                // otherwise FileSizeTask runs on a new thread.
                if (workerThread != null && workerThread.isAlive()) {
                    Logger.error("DownloaderFile", "下载主线程运行中");
                } else {
                    workerThread = null;
                    workerThread = new Thread(new FileSizeTask(this));
                    workerThread.start();
                }
            }
        }
    }

    /**
     * 资源下载完毕(apk安装)
     */
    public final void install() {
        // Repeat calls do nothing until code 11 or 13 clears installing.
        if (!installing) {
            installing = true;
            // On the handler thread, code 4 sets installing again and tells the UI that
            // installation started.
            sendToRetryHandler(4, 0, 0);
            if (stopped) sendStateMessage(12, downloadedSize, fileSize);
            else {
                final String thisApkFileName = filePath;
                final boolean getRoot = SettingsPrefs.getInstance().getBoolean("hasGetRoot", false);
                Logger.error("DownloaderFile", "isRootGet:" + getRoot);
                Logger.error("DownloaderFile", "安装:" + thisApkFileName);
                final boolean isValidApk = AppUtils.isValidApk(ZKApplication.getInstance().getApplicationContext(), thisApkFileName);
                // An invalid package is deleted and code 13 is sent, so DownloadHandler wipes the
                // records and downloads again.
                if (!isValidApk) {
                    final File file = new File(thisApkFileName);
                    if (file.exists()) file.delete();
                    sendToRetryHandler(13, 0, 0);
                }else {
                    reportStatus(2);
                    FileBitmapUtil.recordTmpValue("" + appId, 3);
                    AppUtils.installApk(ZKApplication.getInstance().getApplicationContext(), packageName, thisApkFileName, getRoot, retryHandler);
                }
            }
        }
    }

    /**
     * 取得这个文件路径所在的存储空间(手机上是否还存在空间)
     */
    public final synchronized long getAvailableSpace() {
        // Creates the folders first so StatFs has a path that exists; errors are ignored.
        // cacheRootDir is filled by resolveCacheDir in the constructor.
        try {
            File file = new File(cacheRootDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(saveDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (final Exception e) {
        }
        final StatFs statFs = new StatFs(cacheRootDir);
        // Free bytes are the block size times the free blocks, computed as a long: 4096 x 1000 =
        // 4,096,000.
        final long blocksize = statFs.getBlockSize();
        return blocksize * statFs.getAvailableBlocks();
    }

    public final void disable() {
        // No method sets stopped back to false.
        stopped = true;
    }
}
