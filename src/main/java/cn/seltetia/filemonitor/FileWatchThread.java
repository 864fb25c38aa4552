/*
 * Polls a FileWatcher's directory on a background thread and reports newly added files to the
 * watcher's handler. After each one-second sleep it asks getNewestFileName for a new file. When a
 * name comes back, the thread moves the watcher's baseline time and count to the directory's
 * current values. It then sends a message with what 1 whose obj joins the path and the file name.
 */
package cn.seltetia.filemonitor;

import android.os.Message;
import android.text.TextUtils;

import cn.seltetia.utils.FileLogger;

import com.brasarel.util.Logger;

import java.io.File;

final class FileWatchThread extends Thread {
    final FileWatcher watcher;

    FileWatchThread(FileWatcher fileWatcher) {
        this.watcher = fileWatcher;
    }

    @Override
    public final void run() {
        // Polls once per second while watching; an interrupt during the sleep ends this thread and
        // leaves the flag to the thread that startWatching starts next.
        while (this.watcher.watching) {
            try {
                Thread.sleep(1000L);
                String newestFileName = this.watcher.getNewestFileName();
                if (!TextUtils.isEmpty(newestFileName)) {
                    // Moving the baseline here is what stops the same file being reported again.
                    // Without it, every later poll would still see the changed directory time.
                    this.watcher.lastModified = this.watcher.dir.lastModified();
                    File[] listFiles = this.watcher.dir.listFiles();
                    // listFiles returns null for a missing or unreadable directory, and the old
                    // count is then kept.
                    if (listFiles != null) {
                        this.watcher.fileCount = listFiles.length;
                    }
                    FileLogger.getInstance().writeLog("find one path ->" + this.watcher.path + "@%" + newestFileName);
                    Logger.error("tag", "path==" + this.watcher.path + ",alter after time==" + this.watcher.lastModified + ",fileName==" + newestFileName);
                    Message message = new Message();
                    message.what = 1;
                    // The "@%" separator joins path and name, so path /a and name b.png give
                    // "/a@%b.png".
                    message.obj = this.watcher.path + "@%" + newestFileName;
                    this.watcher.handler.sendMessage(message);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
