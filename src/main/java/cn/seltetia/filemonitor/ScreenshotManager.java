/*
 * Singleton that finds the folders where the device keeps screenshots and decides whether a newly
 * written image is a screenshot for the current task. startScan picks the folders from remembered
 * paths or, failing that, a DirScanThread walk; each started scan ends in one what=0 message to
 * handler. startWatchers attaches a FileWatcher to each folder in shotDirs, giving each the same
 * handler. The handler's what=1 case turns a reported file into a delayed ShotCheckTask, which
 * calls checkScreenshot. There image size and timestamps decide whether activity.onScreenshot is
 * called and TaskLauncher is scheduled.
 */
package cn.seltetia.filemonitor;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.base.ZKApplication;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.FileLogger;
import cn.seltetia.utils.FileUtils;
import cn.seltetia.utils.ServerTimeUtil;
import cn.seltetia.utils.SettingsPrefs;
import cn.seltetia.view.ToastManager;
import com.brasarel.util.Logger;
import com.brasarel.util.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 扫描sdcard，得到多张截屏，然后进行精准的修改时间和建立时间的对比，得出精确的截屏照片
 *
 * @1:扫描sdcard，查找存放截屏的目录，缩小监听文件夹的范围
 * @2:当监听到store上存在图片文件时，比较修改时间和建立时间
 * @3:最终找到真正的截屏
 */
public final class ScreenshotManager {
    private static ScreenshotManager instance;
    /**
     * Created in the constructor with no Looper argument, so it runs on the thread that first
     * called getInstance, and that thread needs a Looper. Scan results, file events and delayed
     * tasks all run there.
     */
    Handler handler;// handler用来通知finder得到结果
    /**
     * Application context, used for system services and the MediaStore query.
     */
    Context context;
    /**
     * 1 or 2 selects the screen TaskLauncher opens; only 2 enables the quota check in checkQuota.
     */
    int taskType;
    private String taskKey;
    /**
     * Set only by startTask; checkQuota compares the stored count for taskKey with twice this
     * value.
     */
    private int shotLimit;
    private String toastMessage;

    /**
     * 用户存放能够找到的截图路径
     */
    ArrayList<String> shotDirs;
    String sdcardPath;// 内部sd卡路径
    ArrayList<String> extraSdcardPaths;// 存放多个sd卡的文件路径
    /**
     * 保存手机中存在的本地存放截屏的目录名
     */
    ArrayList<String> localDirs;

    /**
     * 用来存放待筛选的截图的后缀
     */
    ArrayList<String> imageSuffixes;
    /**
     * Set by startScan and startPicTask; the latest caller receives onScanResult and onScreenshot.
     */
    ZKBaseActivity activity;
    /**
     * Set by the handler after results 2 to 5. Once true, startScan reuses shotDirs without
     * touching storage, and nothing here sets it back to false.
     */
    boolean hasFoundPaths;

    /**
     * Rebuilt by startWatchers, stopped by stopWatchers and emptied by stopPicTask; null until the
     * first startWatchers.
     */
    ArrayList<FileWatcher> watchers;

    /**
     * Set by startScan and cleared only by the handler's what=0 case, so a second startScan before
     * that result only updates activity.
     */
    boolean scanning;

    /**
     * picTaskRunning and scanActive are both cleared by stopPicTask.
     */
    boolean picTaskRunning;
    boolean scanActive;

    /**
     * DirScanThread compares lower-cased directory names with these entries and skips the whole
     * subtree on a match.
     */
    ArrayList<String> excludedDirNames;
    /**
     * Diagnostics for the last checkScreenshot call, cleared at its start and written to the file
     * log at its end.
     */
    private HashMap<String, String> resultInfo;

    /**
     * Builds the fixed suffix and exclusion lists. sdcardPath stays null when external storage is
     * not mounted, which makes startScan report result 0.
     */
    private ScreenshotManager() {
        context = ZKApplication.getInstance().getApplicationContext();
        // Lower-case extensions, compared after the handler lower-cases the file's extension.
        imageSuffixes = new ArrayList<String>();
        imageSuffixes.add("jpeg");
        imageSuffixes.add("jpg");
        imageSuffixes.add("png");

        localDirs = new ArrayList<String>();
        excludedDirNames = new ArrayList<String>();
        excludedDirNames.add("tencent");
        excludedDirNames.add("91taojindownload");
        excludedDirNames.add("tencent");
        excludedDirNames.add("tencentmapsdk");
        excludedDirNames.add("qqbrowser");
        excludedDirNames.add("qqmusic");
        excludedDirNames.add("qqsecure");
        excludedDirNames.add("qqlive");
        excludedDirNames.add("com.tengcent.qqlive");
        excludedDirNames.add("360");
        excludedDirNames.add("360download");
        excludedDirNames.add("360log");
        excludedDirNames.add("360contacts");
        excludedDirNames.add("taobao");
        excludedDirNames.add("taoupdate");
        excludedDirNames.add("alipay");
        excludedDirNames.add("aliunion_apk");
        excludedDirNames.add("center.com.eg.android.alipaygphone");
        excludedDirNames.add("com.eg.android.alipaygphone");
        excludedDirNames.add("baidumap");
        excludedDirNames.add("baidumapsdk");
        excludedDirNames.add("baidu");
        excludedDirNames.add("wifimasterKey");
        excludedDirNames.add("kugou");
        excludedDirNames.add("kgmusic");
        excludedDirNames.add("sogou");
        excludedDirNames.add("ucdownloads");
        excludedDirNames.add("youku");
        excludedDirNames.add("zapya");
        excludedDirNames.add("qiyivideo");
        excludedDirNames.add("qiyiyideo_local");
        excludedDirNames.add("iqiyi");
        excludedDirNames.add("com.mt.mtxx.mtxx");
        excludedDirNames.add("sina");
        excludedDirNames.add("tieba");
        excludedDirNames.add("ttpod");
        excludedDirNames.add("ttpod_log");
        excludedDirNames.add("baofeng");
        excludedDirNames.add("android");

        if (FileUtils.isExternalStorageMounted()) {
            sdcardPath = Environment.getExternalStorageDirectory().getPath();
        }
        shotDirs = new ArrayList<String>();

        handler = new ScreenshotHandler(this);
    }

    /**
     * 单例子模式读取实例
     */
    public static ScreenshotManager getInstance() {
        if (instance == null) {
            instance = new ScreenshotManager();
        }
        return instance;
    }

    /**
     * type 1 logs time labelled as the added time, any other value as the modified time.
     */
    private static void logFileTime(int type, String fName, long time) {
        if (type == 1) {
            Logger.error("tag", "fName==" + fName + " addtime="
                    + ServerTimeUtil.formatTime(time, "yyyy-MM-dd HH:mm:ss"));
        } else {
            Logger.error("tag", "fName==" + fName + " modifiedTime="
                    + ServerTimeUtil.formatTime(time, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * 获取第一个运行中进程的名称
     */
    String getRunningProcessName() {
        // Returns "" when context is null.
        return context != null
                ? ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses().get(0).processName : "";
    }

    /**
     * Only logs: whether dir exists and how many entries listFiles returns, with a null listing
     * counted as no child.
     */
    private void logDirChildren(String dir) {
        File fDir = new File(dir);
        if (fDir.exists()) {
            File[] childrenFile = fDir.listFiles();
            if (childrenFile == null || childrenFile.length == 0) {
                FileLogger.getInstance().writeLog(
                        "sdcard path-->" + sdcardPath + " no child");
            } else {
                FileLogger.getInstance().writeLog(
                        "sdcard path-->" + sdcardPath + " child size=="
                                + childrenFile.length);
            }
        } else {
            FileLogger.getInstance().writeLog(
                    "sdcard path-->" + sdcardPath + " not exists");
        }
    }

    /**
     * 获取前台任务栈顶Activity的包名
     */
    public String getTopPackageName() {
        // Returns "" when context is null; otherwise reads the first task from getRunningTasks(1).
        return context != null
                ? ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).topActivity.getPackageName() : "";
    }

    /**
     * 任务类型为2且截图次数小于配额的两倍时给出提示并返回false
     */
    private boolean checkQuota() {
        // Example: shotLimit 3 and a stored count of 4 for taskKey give 4 < 6, so toastMessage is
        // shown and false is returned. A count of 6, or any taskType other than 2, returns true.
        // The key is ""+taskKey, so a null key reads the entry named "null".
        boolean canInform = false;
        if (taskType == 2
                && SettingsPrefs.getInstance().getInt("" + taskKey) < shotLimit * 2) {
            try {
                ToastManager.getInstance()
                        .showWithDuration(toastMessage, Toast.LENGTH_SHORT);
            } catch (Exception e) {
                ToastHelper.getInstance().showText(toastMessage,
                        Toast.LENGTH_SHORT);
            }
        } else {
            canInform = true;
        }
        return canInform;
    }

    /**
     * 延迟1秒跳转到任务详情页
     */
    private void launchTaskActivity() {
        handler.postDelayed(new TaskLauncher(this), 1000);
    }

    /**
     * Stops the watchers but keeps the list; stopPicTask clears it.
     */
    final void stopWatchers() {
        // Does nothing when watchers is null or empty, so it may run before any startWatchers.
        if (watchers != null && watchers.size() > 0) {
            FileLogger.getInstance().writeLog("stopWatch()");
            Logger.error("tag", "stopWatch()");
            for (FileWatcher fw : watchers) {
                fw.stopWatching();
            }
        }
    }

    /**
     * 为每个截屏目录创建监听并开始监听
     */
    void startWatchers() {
        // The previous list is dropped here without stopWatching being called on its entries;
        // stopWatchers is the only place that stops them.
        watchers = new ArrayList<FileWatcher>();
        if (shotDirs != null && shotDirs.size() > 0) {
            for (String dir : shotDirs) {
                FileLogger.getInstance().writeLog("startWatch path ->" + dir);
                FileWatcher fw = new FileWatcher(dir, handler);
                watchers.add(fw);
            }
        }
        if (watchers != null && watchers.size() > 0) {
            FileLogger.getInstance().writeLog("startWatch()");
            for (FileWatcher fw : watchers) {
                fw.startWatching();
            }
            return;
        }
        // Reached when shotDirs is null or empty: nothing is watched and only a log line remains.
        FileLogger.getInstance().writeLog("mObserverList==null or size==0");
        Logger.error("tag", "mObserverList==null or size==0");
    }

    /**
     * 使用系统API解析不同的sd卡存储路径
     */
    private String[] loadVolumePaths() {
        // Only on API levels above HONEYCOMB, calls a method named getVolumePaths on the
        // StorageManager by reflection. Every returned path except sdcardPath is copied into a new
        // extraSdcardPaths. Example: [/storage/emulated/0, /storage/sdcard1] with sdcardPath
        // /storage/emulated/0 leaves [/storage/sdcard1]. Any exception is printed and null
        // returned. activity must already be set, as startScan does.
        String[] mVolumePaths = null;
        int currApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currApiVersion > android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                StorageManager mStorageManager = (StorageManager) activity
                        .getSystemService(Context.STORAGE_SERVICE);
                Method getVolumePaths = mStorageManager.getClass().getMethod(
                        "getVolumePaths");
                mVolumePaths = (String[]) getVolumePaths
                        .invoke(mStorageManager);
                if (mVolumePaths != null) {
                    int l = mVolumePaths.length;
                    String item;
                    extraSdcardPaths = new ArrayList<String>();
                    for (int i = 0; i < l; i++) {
                        item = mVolumePaths[i];
                        if (!item.equals(sdcardPath)) {
                            extraSdcardPaths.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mVolumePaths = null;
            }
        }
        return mVolumePaths;
    }

    /**
     * Picks the folders to watch and reports through one what=0 message, whose arg1 the handler
     * turns into a result code. arg1 is 1 or 2 when hasFoundPaths already holds, 0 without
     * external storage, 3 for a stored successPath and 4 for the previous walk's stored folders.
     * Otherwise a DirScanThread walk runs and reports 5. The handler runs the message later, so no
     * callback comes from within this call.
     */
    public final void startScan(ZKBaseActivity activity) {
        // activity is replaced even when a scan is already running, so the pending result goes to
        // the newest caller.
        this.activity = activity;
        FileLogger.getInstance().writeLog("start scan screenshots dirs");
        if (!scanning) {
            scanning = true;

            Message scanMessage = new Message();
            scanMessage.what = 0;
            // Later scans skip all storage and preference work and replay the folders already in
            // shotDirs.
            if (hasFoundPaths) {
                if (shotDirs.size() == 0) {
                    scanMessage.arg1 = 1;
                } else {
                    scanMessage.arg1 = 2;
                }
                scanMessage.arg2 = 0;
                handler.sendMessage(scanMessage);
            } else {
                // Without mounted storage there is nothing to walk. The handler passes 0 on and
                // hasFoundPaths stays false, so the next startScan tries again.
                if (sdcardPath == null) {
                    scanMessage.arg1 = 0;
                    scanMessage.arg2 = 0;
                    handler.sendMessage(scanMessage);
                } else {
                    // The return value is unused; the call refreshes extraSdcardPaths, which the
                    // walk also reads.
                    loadVolumePaths();
                    FileLogger.getInstance().writeLog(
                            "sdcard path-->" + sdcardPath);
                    logDirChildren(sdcardPath);
                    if (extraSdcardPaths != null
                            && extraSdcardPaths.size() > 0) {
                        for (String ll : extraSdcardPaths) {
                            logDirChildren(ll);
                            FileLogger.getInstance().writeLog(
                                    "other sdcard path-->" + ll);
                        }
                    }

                    // Cleared before either source refills it; DirScanThread appends to it from
                    // its own thread.
                    shotDirs.clear();
                    String successPath = SettingsPrefs.getInstance()
                            .getString("successPath", "");
                    /**
                     * 本地存在已上传的截图路径则直接使用
                     */
                    if (!TextUtils.isEmpty(successPath)) {
                        Logger.error("tag", "\u672c\u5730\u5df2\u7ecf\u4e0a\u4f20\u8fc7\u622a\u56fe \u8def\u5f84\u4e3a\uff1a"
                                + successPath);
                        // A stored successPath becomes the only folder and is used as stored,
                        // without listing storage.
                        shotDirs.add(successPath);
                        scanMessage.arg1 = 3;
                        scanMessage.arg2 = 0;
                        handler.sendMessage(scanMessage);
                    } else {
                        FileLogger.getInstance().writeLog(
                                "no upload pictures path of success");
                        Logger.error("tag", "\u672c\u5730\u4e0d\u5b58\u5728\u5df2\u4e0a\u4f20\u7684\u622a\u5c4f\u76ee\u5f55\u8def\u5f84");
                        // 提取本地已经存在的目录名称
                        String info = SettingsPrefs.getInstance().getString(
                                "localDirs", "");

                        localDirs.clear();
                        int i, l;
                        String[] res;
                        boolean flag = false;
                        if (!TextUtils.isEmpty(info)) {
                            FileLogger.getInstance().writeLog(
                                    "localDirs==" + info);
                            Logger.error("tag", "\u672c\u5730\u5b58\u5728\u622a\u5c4f\u76ee\u5f55\u6570\u636e");
                            // Restores the names the handler saved, e.g. "Screenshots@%DCIM@%"
                            // gives [Screenshots, DCIM].
                            res = info.split("@%");
                            l = res.length;
                            for (i = 0; i < l; i++) {
                                localDirs.add(res[i]);
                            }

                            // flag turns true as soon as AppConfig.screenshotDirs holds a name not
                            // already saved; the saved shot directories are then ignored and a
                            // full scan runs.
                            if (AppConfig.screenshotDirs != null
                                    && AppConfig.screenshotDirs.size() > 0) {
                                for (String ti : AppConfig.screenshotDirs) {
                                    // contains is case-sensitive, so "screenshots" and
                                    // "Screenshots" count as different names here, though the walk
                                    // matches both the same way.
                                    if (!localDirs.contains(ti)) {
                                        localDirs.add(ti);
                                        flag = true;
                                    }
                                }
                            }
                            // 若两边截图一致，尝试寻找上次的扫描结果的目录数据
                            if (!flag) {
                                Logger.error("tag",
                                        "\u672c\u5730\u4fdd\u5b58\u7684\u76ee\u5f55\u548c\u670d\u52a1\u5668\u4e00\u81f4\uff0c\u8bfb\u53d6\u4e0a\u4e00\u6b21\u626b\u63cf\u7ed3\u679c\u7684\u622a\u5c4f\u8def\u5f84");
                                String shotsDirsPath = SettingsPrefs
                                        .getInstance().getString(
                                                "shotsDirsPath", "");
                                // Only a non-empty stored shotsDirsPath ends the method early with
                                // result 4; without it the code falls through to a full walk.
                                if (!TextUtils.isEmpty(shotsDirsPath)) {
                                    Logger.error("tag", "\u8bfb\u53d6\u672c\u5730\u622a\u5c4f\u8def\u5f84 str="
                                            + shotsDirsPath);
                                    FileLogger.getInstance().writeLog(
                                            "last scan dirs path-->"
                                                    + shotsDirsPath);
                                    String[] res1 = shotsDirsPath.split("@%");

                                    int l1 = res1.length;
                                    for (int x = 0; x < l1; x++) {
                                        shotDirs.add(res1[x]);
                                    }
                                    Logger.error("tag", "\u8bfb\u53d6\u672c\u5730\u622a\u5c4f\u8def\u5f84 str1="
                                            + shotDirs.toString());
                                    scanMessage.arg1 = 4;
                                    scanMessage.arg2 = 0;
                                    handler.sendMessage(scanMessage);
                                    return;
                                } else {
                                    Logger.error("tag", "\u672c\u5730\u4e0d\u5b58\u5728\u622a\u5c4f\u8def\u5f84");
                                }
                            } else {
                                Logger.error("tag",
                                        "\u672c\u5730\u4fdd\u5b58\u7684\u76ee\u5f55\u548c\u670d\u52a1\u5668\u4e0d\u4e00\u81f4\uff0c\u91cd\u65b0\u626b\u63cf\u622a\u5c4f\u8def\u5f84");
                            }
                        } else {
                            Logger.error("tag", "\u672c\u5730\u4e0d\u5b58\u5728\u622a\u5c4f\u76ee\u5f55\u6570\u636e");
                            // 添加后台返回的历史图片路径
                            if (AppConfig.screenshotDirs != null
                                    && AppConfig.screenshotDirs.size() > 0) {
                                // With no saved names, only screenshotDirs names are searched for; if
                                // both are empty, the scan matches nothing.
                                localDirs.addAll(AppConfig.screenshotDirs);
                            }
                        }

                        if (localDirs != null && localDirs.size() > 0) {
                            for (String ll : localDirs) {
                                FileLogger.getInstance().writeLog(
                                        "one screenShot dir from server-->"
                                                + ll);
                            }
                        }

                        Logger.error("tag", "\u626b\u63cfsdcard\u4e2d\u5b58\u5728\u7684\u622a\u5c4f\u8def\u5f84");
                        // The walk reads localDirs, excludedDirNames and the volume paths set
                        // above, and its message, not this method, ends the scan.
                        new DirScanThread(this).start();

                    }
                }

            }
        }
    }

    /**
     * Expects info as folder@%name, the format the handler's what=1 case also splits. MediaStore
     * is queried for images with that display name, newest modification first, and only the bounds
     * of the file at each row's DATA path are decoded. A row passes when its size matches the
     * screen in either orientation, or cannot be read, and its added and modified times differ by
     * at most 5. A pass shows a fixed toast and, if checkQuota allows, calls activity.onScreenshot
     * and schedules TaskLauncher. With no rows, the file itself is measured and no time test
     * applies.
     */
    public final void checkScreenshot(String info) {
        String fileName = info.split("@%")[1];
        String filePath = info.split("@%")[0];
        String[] args = {fileName};

        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED};
        // Matches _display_name for equality only, so files of that name in any folder are
        // returned and every row is checked.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_display_name= ? ",
                args, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        if (resultInfo != null) {
            resultInfo.clear();
        } else {
            resultInfo = new HashMap<>();
        }
        resultInfo.put("apiVersion",
                String.valueOf(apiVersion));
        // Records AppConfig.screenWidth and screenHeight, the values the image size is compared with
        // below.
        resultInfo.put("screenWH",
                new StringBuilder(String.valueOf(AppConfig.screenWidth)).append("*")
                        .append(AppConfig.screenHeight).toString());
        resultInfo.put("file_name",
                String.valueOf(fileName));
        resultInfo.put("file_path",
                String.valueOf(filePath));

        int totalNum = 0;
        // A null cursor is recorded in resultInfo and handled like an empty result.
        if (cursor != null) {
            totalNum = cursor.getCount();
            resultInfo.put("cursor_picNum",
                    String.valueOf(totalNum));
            Logger.error("tag", "totalNum1==" + totalNum);
            if (cursor.moveToFirst()) {
                int displayNameIdx = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int pathIdx = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int addTimeIdx = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                int modifyTimeIdx = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
                String fName;
                String fPath;
                long addDate, modifiedDate;
                int w, h;
                long st;
                String info1;
                int deg = 0;
                // flag is reset for each row, and deg is only read after flag is set, so an
                // earlier row's deg never carries over.
                boolean flag = false;

                do {
                    fName = cursor.getString(displayNameIdx);
                    fPath = cursor.getString(pathIdx);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels;
                    // BitmapFactory sets outWidth to -1 when the file cannot be decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(fPath, options);
                    w = options.outWidth;
                    h = options.outHeight;
                    info1 = new StringBuilder(String.valueOf(fPath)).append("@")
                            .append(w).append("*").append(h).toString();
                    // picInfor is overwritten per row, so the final log shows the last row
                    // examined.
                    resultInfo.put("picInfor", info1);
                    flag = false;
                    // Width -1 still counts as a match, with deg -1. A size of screenHeight wide by
                    // screenWidth high gives deg 90, the reverse gives deg 0; when both checks hold,
                    // the second wins and deg is 0.
                    if (w == -1) {
                        flag = true;
                        deg = -1;
                    } else {
                        // Example: on a 1080*1920 screen, a 1080x1920 image gives deg 0 and a
                        // 1920x1080 image gives deg 90.
                        if (h == AppConfig.screenWidth && w == AppConfig.screenHeight) {
                            flag = true;
                            deg = 90;
                        }
                        if (h == AppConfig.screenHeight && w == AppConfig.screenWidth) {
                            flag = true;
                            deg = 0;
                        }
                    }

                    if (flag) {
                        addDate = cursor.getLong(addTimeIdx);
                        modifiedDate = cursor.getLong(modifyTimeIdx);
                        logFileTime(1, fName, addDate);
                        logFileTime(2, fName, modifiedDate);
                        // Example: added 100 and modified 103 give st 3, which passes the check
                        // below; 100 and 110 give 10, which does not.
                        st = Math.abs(cursor.getLong(addTimeIdx)
                                - cursor.getLong(modifyTimeIdx));// 秒
                        Logger.error("tag", "sc time==" + st);
                        info1 = new StringBuilder(String.valueOf(info1)).append("@")
                                .append(st).toString();
                        resultInfo.put("picInfor", info1);
                        // Each passing row repeats the toast, the call to activity.onScreenshot and the
                        // delayed launch.
                        if (st <= 5) {
                            resultInfo.put("shotResult", "success");
                            try {
                                ToastManager
                                        .getInstance()
                                        .showShort("\u4efb\u52a1\u622a\u56fe\u6210\u529f\uff0c\u8bf7\u8fd4\u56de\u8d5a\u5ba2\u4e0a\u4f20\u622a\u56fe");
                            } catch (Exception ex) {
                                ToastHelper
                                        .getInstance()
                                        .showToastWithIcon("\u4efb\u52a1\u622a\u56fe\u6210\u529f\uff0c\u8bf7\u8fd4\u56de\u8d5a\u5ba2\u4e0a\u4f20\u622a\u56fe",
                                                R.drawable.right);
                            }
                            // checkQuota may show toastMessage right after the fixed toast, and
                            // then the callback and the launch are skipped.
                            boolean canInform = checkQuota();
                            if (canInform) {
                                activity.onScreenshot(filePath, fPath,
                                        deg);
                                launchTaskActivity();
                            }
                        }
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            resultInfo.put("cursor_picNum", "cursor is null");
        }
        // 媒体库中没有记录时，直接读取文件的宽高
        if (totalNum == 0) {
            // totalNum is also 0 when the cursor is null, so a failed query takes this path too;
            // rows that merely fail the checks do not.
            String fullPath = new StringBuilder(String.valueOf(filePath))
                    .append("/").append(fileName).toString();
            // wh stays {0, 0} when the file is missing, is a directory or cannot be opened. Then
            // neither the -1 test nor the screen-size test matches, for any screen size other than
            // 0*0.
            int[] wh = new int[2];
            if (fullPath != null) {
                File file = new File(fullPath);
                if (file.exists()) {
                    if (!file.isDirectory()) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            // Decodes from a stream here; any exception leaves wh at {0, 0}.
                            FileInputStream in = new FileInputStream(fullPath);
                            BitmapFactory.decodeStream(in, null, options);
                            in.close();
                            wh[0] = options.outWidth;
                            wh[1] = options.outHeight;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            int w1 = wh[0];
            int h1 = wh[1];
            boolean flag = false;
            int deg = 0;
            String info1 = new StringBuilder(String.valueOf(fullPath)).append("@")
                    .append(w1).append("*").append(h1).toString();
            resultInfo.put("picInfor1", info1);
            if (w1 == -1) {
                flag = true;
                deg = -1;
            } else {
                if (h1 == AppConfig.screenWidth && w1 == AppConfig.screenHeight) {
                    flag = true;
                    deg = 90;
                }
                if (h1 == AppConfig.screenHeight && w1 == AppConfig.screenWidth) {
                    flag = true;
                    deg = 0;
                }
            }
            // Unlike the MediaStore path, no added/modified time test applies here; size alone
            // decides.
            if (flag) {
                resultInfo.put("shotResult", "success");
                try {
                    ToastManager.getInstance()
                            .showShort("\u4efb\u52a1\u622a\u56fe\u6210\u529f\uff0c\u8bf7\u8fd4\u56de\u8d5a\u5ba2\u4e0a\u4f20\u622a\u56fe");
                } catch (Exception ex) {
                    ToastHelper.getInstance().showToastWithIcon(
                            "\u4efb\u52a1\u622a\u56fe\u6210\u529f\uff0c\u8bf7\u8fd4\u56de\u8d5a\u5ba2\u4e0a\u4f20\u622a\u56fe", R.drawable.right);
                }
                boolean canInform = checkQuota();
                if (canInform) {
                    activity.onScreenshot(filePath, fullPath, deg);
                    launchTaskActivity();
                }
            }
        }

        // Written on every call, whatever the outcome.
        FileLogger.getInstance().writeLog(
                "screenshot result-->" + resultInfo.toString());
    }

    /**
     * Stores the task and starts a ForegroundWatchThread for taskKey; shotLimit and toastMessage
     * keep whatever the last startTask set.
     */
    public final void startPicTask(String taskKey, ZKBaseActivity activity, int taskType) {
        this.activity = activity;
        this.taskType = taskType;
        this.taskKey=taskKey;
        picTaskRunning = true;
        Logger.error("tag", "startPicTask  1");
        FileLogger.getInstance().writeLog("startPicTask()");
        new ForegroundWatchThread(this,taskKey).start();
    }

    /**
     * Sets the quota values checkQuota uses, then runs startPicTask with taskType 2.
     */
    public final void startTask(String taskKey, ZKBaseActivity activity, int shotLimit, String toastMessage) {
        this.shotLimit=shotLimit;
        this.toastMessage=toastMessage;
        startPicTask(taskKey, activity, 2);
    }

    /**
     * After a screenshot was handled: the watchers stop, and start afresh when the task's app is in
     * front again, so only a newer picture counts.
     */
    public final void reset() {
        // Unlike stopPicTask, picTaskRunning stays true and the watchers list is kept.
        scanActive = false;
        stopWatchers();
    }

    /**
     * Afterwards watchers is empty, so a later stopWatchers does nothing until startWatchers runs
     * again.
     */
    public final void stopPicTask() {
        picTaskRunning = false;
        scanActive = false;
        stopWatchers();
        if (watchers != null) {
            watchers.clear();
        }
        FileLogger.getInstance().writeLog("stopPicTask()");
    }
}
