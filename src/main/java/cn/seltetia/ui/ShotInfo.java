/*
 * Mutable holder for one screenshot: its file path, its rotation and the decoded bitmap, tied to
 * the activity that owns it.
 */
package cn.seltetia.ui;

import android.graphics.Bitmap;

final class ShotInfo {
    public String filePath;
    public boolean isReady;
    public int rotate;
    public Bitmap bitmap;
    final PicTaskInforActivity activity;

    ShotInfo(PicTaskInforActivity activity2) {
        this.activity = activity2;
    }
}
