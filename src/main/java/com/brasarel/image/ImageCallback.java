/*
 * Callback pair for image loads: onLoaded takes the request and the decoded bitmap, and onFailed
 * takes no arguments.
 */
package com.brasarel.image;

import android.graphics.Bitmap;

/**
 * Result of an image load, delivered on the main thread. The request may be null for bitmaps that
 * did not come from ImageManager.loadImage.
 */
public interface ImageCallback {
    void onLoaded(ImageRequest request, Bitmap bitmap);

    void onFailed();
}
