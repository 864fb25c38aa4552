/*
 * Follows the loading of a saved image. On success it asks the media scanner to index the stored
 * path and shows the saved notice; on failure it shows only the failure notice.
 */
package cn.seltetia.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class MediaScanCallback implements ImageCallback {
    final ZKBaseActivity activity;
    private final String path;

    MediaScanCallback(ZKBaseActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override // com.brasarel.image.ImageCallback
    public final void onLoaded(ImageRequest imageRequest, Bitmap bitmap) {
        this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + this.path)));
        ZKBaseActivity.showImageSaved();
    }

    @Override // com.brasarel.image.ImageCallback
    public final void onFailed() {
        ZKBaseActivity.showImageSaveFailed();
    }
}
