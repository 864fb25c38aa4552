/*
 * Image callback for one PicViewerItem. On success it marks the item loaded and hands it the
 * bitmap. A failure does nothing and leaves loaded false.
 */
package com.brasarel.picViewer;

import android.graphics.Bitmap;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class ImageLoadListener implements ImageCallback {
    final PicViewerItem item;

    ImageLoadListener(PicViewerItem picViewerItem) {
        this.item = picViewerItem;
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onLoaded(ImageRequest request, Bitmap image) {
        // Set before showing the picture, so any later loadImage call on this item skips the
        // request.
        this.item.loaded = true;
        this.item.setPic(image);
    }
}
