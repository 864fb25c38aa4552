package cn.seltetia.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class MediaScanCallback implements ImageCallback {
    final ZKBaseActivity activity;
    private final String path;

    MediaScanCallback(ZKBaseActivity zKBaseActivity, String str) {
        this.activity = zKBaseActivity;
        this.path = str;
    }

    @Override // com.brasarel.image.ImageCallback
    public final void onLoaded(ImageRequest imageRequest, Bitmap bitmap) {
        // Broadcasts a media scan for the saved path so the file shows up in media listings, then
        // reports success; failure skips the scan.
        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + this.path)));
        ZKBaseActivity.access$2300();
    }

    @Override // com.brasarel.image.ImageCallback
    public final void onFailed() {
        ZKBaseActivity.access$2400();
    }
}
