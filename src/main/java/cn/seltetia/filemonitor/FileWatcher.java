package cn.seltetia.filemonitor;

import android.os.Handler;

import com.brasarel.util.Logger;

import java.io.File;

public final class FileWatcher {
    Handler handler;
    int fileCount;
    long lastModified;
    File dir;
    String path;
    private FileWatchThread watchThread;
    volatile boolean watching;

    /**
     * The baseline count and timestamp are taken here; an unreadable directory leaves fileCount at
     * 0.
     */
    public FileWatcher(String path, Handler handler) {
        this.dir = new File(path);
        File[] listFiles = this.dir.listFiles();
        if (listFiles != null) {
            this.fileCount = listFiles.length;
        }
        this.lastModified = this.dir.lastModified();
        Logger.error("tag", "path==" + path + ",first time==" + this.lastModified);
        this.handler = handler;
        this.path = path;
    }

    /**
     * Calls while watching are ignored; a restart after stopWatching interrupts any old thread
     * before starting a new one.
     */
    public final void startWatching() {
        if (!this.watching) {
            if (this.watchThread != null) {
                this.watchThread.interrupt();
                this.watchThread = null;
            }
            this.watching = true;
            this.watchThread = new FileWatchThread(this);
            this.watchThread.start();
        }
    }

    /**
     * Only clears the flag; the thread exits after its current one-second sleep and check.
     */
    public final void stopWatching() {
        this.watching = false;
    }

    // Returns the name of the newest visible file added since the last check, or "" if none.
    public final String getNewestFileName() {
        long lastModified = this.dir.lastModified();
        // Returns "" unless the directory timestamp changed and the file count grew, so deletions
        // or renames alone never report a file. A deletion lowers the baseline count, so a file
        // added after it is still reported; the baseline time is not updated here.
        if (this.lastModified != lastModified) {
            long lastModified2 = this.dir.lastModified();
            Logger.error("tag", "path==" + this.path + ",alter after time==" + lastModified2);
            File[] listFiles = this.dir.listFiles();
            if (listFiles != null) {
                int length = listFiles.length;
                this.fileCount = Math.min(this.fileCount, length);
                if (length > this.fileCount) {
                    long j = 0;
                    File file = null;
                    for (int i = 0; i < length; i++) {
                        File file2 = listFiles[i];
                        long lastModified3 = file2.lastModified();
                        Logger.error("tag", "tmp file" + i + ",time==" + lastModified3);
                        // Picks the newest regular, non-hidden file modified after the baseline.
                        // Example: baseline 1000, files at 900 and 1500 give the 1500 one.
                        if (!file2.isHidden() && file2.isFile() && lastModified3 > j && lastModified3 > this.lastModified) {
                            Logger.error("tag", "new file name==" + file2.getName());
                            j = file2.lastModified();
                            file = file2;
                        }
                    }
                    if (file != null) {
                        return file.getName();
                    }
                }
            }
        }
        return "";
    }
}
