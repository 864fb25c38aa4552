package cn.seltetia.ui;

import android.graphics.Bitmap;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class ShotImageLoadListener implements ImageCallback {
    final HighTaskInforActivity activity;

    ShotImageLoadListener(HighTaskInforActivity highTaskInfoActivity) {
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onLoaded(ImageRequest imageRequest, Bitmap bitmap) {
        // Only requests with tag 1 set the image. Other loads and failures leave the view
        // unchanged.
        if (imageRequest.tag == 1) {
            this.activity.appIconView.setImageBitmap(bitmap);
        }
    }
}
