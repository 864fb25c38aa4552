/*
 * Passes an already loaded bitmap to an image callback when the adapter's handler runs it; a null
 * bitmap is dropped and the callback is never called.
 */
package cn.seltetia.tasklist;

import android.graphics.Bitmap;

import com.brasarel.image.ImageCallback;

public final class BitmapDeliverRunnable implements Runnable{
    final ImageAdapter adapter;
    private ImageCallback callback;
    private Bitmap bitmap;

    public BitmapDeliverRunnable(ImageAdapter context, ImageCallback callback, Bitmap bitmap) {
        this.adapter = context;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    public final void run() {
        if (bitmap != null) {
            callback.onLoaded(null, bitmap);
        }
    }
}
