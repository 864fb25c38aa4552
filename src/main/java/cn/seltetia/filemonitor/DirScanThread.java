/*
 * Background walk that finds the folders on storage whose names are among the wanted screenshot
 * folder names, then reports to the manager's handler. It reads owner.sdcardPath,
 * extraSdcardPaths, excludedDirNames and localDirs, and appends matches to owner.shotDirs. When
 * the walk ends it sends one what=0 message. The handler reads shotDirs only after that message
 * arrives.
 */
package cn.seltetia.filemonitor;

import android.os.Message;

import cn.seltetia.utils.FileLogger;
import com.brasarel.util.Logger;

import java.io.File;
import java.util.Locale;
import java.util.Stack;

/**
 * Depth-first walk over sdcardPath and the extra volumes. Every directory whose name, in any case,
 * equals an entry in localDirs is added to shotDirs and is still descended into.
 */
final class DirScanThread extends Thread {
    final ScreenshotManager owner;

    DirScanThread(ScreenshotManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void run() {
        super.run();
        FileLogger.getInstance().writeLog("---start find dir---");
        // Stack of directories still to list. The extra volumes are pushed after sdcardPath, so
        // they are popped and walked before it.
        Stack<String> dirs = new Stack<String>();
        dirs.push(owner.sdcardPath);
        if (owner.extraSdcardPaths != null
                && owner.extraSdcardPaths.size() > 0) {
            for (String ll : owner.extraSdcardPaths) {
                dirs.push(ll);
            }
        }
        String path;
        long startTime = System.currentTimeMillis();
        int count = 0;
        while (!dirs.isEmpty()) {
            // count is the number of directories popped, including the roots and any that are
            // empty or unreadable; it is sent as arg2.
            count++;
            path = dirs.pop();
            File[] fileNames = new File(path).listFiles();
            if (fileNames == null || fileNames.length == 0) {
                continue;
            }
            for (File childFile : fileNames) {
                String pp = childFile.getName().toLowerCase(
                        Locale.getDefault());
                if (childFile.isDirectory()) {
                    // Hidden directories and any name in excludedDirNames are neither walked nor
                    // matched, so a screenshot folder below them is never found.
                    if (pp.startsWith(".")
                            || owner.excludedDirNames.contains(pp)) {
                        continue;
                    }
                    dirs.push(childFile.getPath());
                    for (String localDir : owner.localDirs) {
                        // The names come in any case ("Screenshots"); pp is lower-cased.
                        if (localDir.equalsIgnoreCase(pp)) {
                            String addPath = childFile.getAbsolutePath();
                            owner.shotDirs.add(addPath);
                            FileLogger.getInstance().writeLog(
                                    "add one path==" + addPath);
                            break;
                        }
                    }
                }
            }
        }
        // 查找完成并发送消息给目标处理
        long endTime = System.currentTimeMillis();
        Logger.error("tag", "count  :" + count);
        Logger.error("tag", "tmpfilesPath is :" + owner.shotDirs.toString());
        Message msg = new Message();
        // arg1 5 marks a fresh walk; the handler turns it into result 1 when shotDirs is empty and
        // 5 otherwise. obj carries the walk time in milliseconds as a Long.
        msg.what = 0;
        msg.arg1 = 5;
        msg.arg2 = count;
        msg.obj = endTime - startTime;
        owner.handler.sendMessage(msg);
    }
}
