/*
 * Runs on the Looper of the thread that created the manager and handles both scan results and file
 * events. what 0 ends a scan: it clears owner.scanning, saves localDirs and shotDirs to
 * preferences and reports a result code to owner.activity. what 1 carries a folder@%name string
 * for a file; names with an image extension schedule a ShotCheckTask.
 */
package cn.seltetia.filemonitor;

import android.os.Handler;
import android.os.Message;

import cn.seltetia.utils.FileLogger;
import cn.seltetia.utils.SettingsPrefs;
import com.brasarel.util.Logger;

import java.util.Locale;

final class ScreenshotHandler extends Handler {
    final ScreenshotManager owner;

    ScreenshotHandler(ScreenshotManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 查找完成，收集结果
                owner.scanning = false;
                // Lists are stored joined with a trailing @%, e.g. [Screenshots, DCIM] becomes
                // "Screenshots@%DCIM@%"; startScan splits on @%, and String.split drops the
                // trailing empty piece.
                String info = "";
                int l = owner.localDirs.size();
                for (int i = 0; i < l; i++) {
                    info += owner.localDirs.get(i) + "@%";
                }
                if (!info.equals("")) {
                    Logger.error("tag", "LocalDirs==" + info);
                    SettingsPrefs.getInstance().putString("localDirs", info);
                }
                info = "";
                l = owner.shotDirs.size();
                for (int i = 0; i < l; i++) {
                    info += owner.shotDirs.get(i) + "@%";
                }
                // An empty shotDirs leaves the previously stored shotsDirsPath as it was.
                if (!info.equals("")) {
                    Logger.error("tag", "ShotsDirsPath==" + info);
                    FileLogger.getInstance().writeLog(
                            "scan result:" + info);
                    SettingsPrefs.getInstance().putString("shotsDirsPath", info);
                } else {
                    FileLogger.getInstance().writeLog(
                            "scan result:not find dirs");
                }

                // Codes: 5 is a fresh walk, mapped to 1 when nothing was found. 2, 3 and 4 are
                // reused or stored paths and set hasFoundPaths, so later scans skip storage. 0 (no
                // storage) and 1 pass through unchanged.
                if (msg.arg1 == 5) {
                    if (owner.shotDirs.size() == 0) {
                        owner.activity.onScanResult(1);
                    } else {
                        owner.hasFoundPaths = true;
                        owner.activity.onScanResult(5);
                    }
                } else {
                    if (msg.arg1 == 2 || msg.arg1 == 3 || msg.arg1 == 4) {
                        owner.hasFoundPaths = true;
                    }
                    owner.activity.onScanResult(msg.arg1);
                }

                break;
            case 1:
                info = msg.obj.toString();
                FileLogger.getInstance().writeLog(
                        "screenshot result checkFile-->" + info);
                // msg.obj must hold at least one @%; index 1 is the file name. Its text after the
                // last dot, lower-cased, is compared with imageSuffixes, e.g. "Shot_1.PNG" gives
                // "png"; a name with no dot yields the whole name.
                String fileName=info.split("@%")[1];
                String lowerName = fileName.substring(
                        fileName.lastIndexOf(".") + 1,
                        fileName.length()).toLowerCase(
                        Locale.getDefault());
                if (owner.imageSuffixes.contains(lowerName)) {

                    // 延迟500毫秒，用户判断当前截取图片是否为截屏照片
                    owner.handler.postDelayed(
                            new ShotCheckTask(owner, info), 500);
                }
                break;
        }
    }
}
