package cn.seltetia.ui;

import android.graphics.Bitmap;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class PlayTaskImageCallback implements ImageCallback {
    final PlayTaskDetailActivity activity;

    PlayTaskImageCallback(PlayTaskDetailActivity playTaskDetailActivity) {
        this.activity = playTaskDetailActivity;
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onLoaded(ImageRequest imageRequest, Bitmap mBitmap) {
        // A tag of 1 marks the app-icon request. Bitmaps from other requests are ignored here.
        if (imageRequest.tag == 1) {
            this.activity.appIconView.setImageBitmap(mBitmap);
        }
    }
}
