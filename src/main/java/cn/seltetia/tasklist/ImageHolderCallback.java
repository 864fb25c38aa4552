/*
 * Shows a bitmap loaded for an ImageHolder stretched to the icon's bounds; a null bitmap or a
 * failure leaves the placeholder in place.
 */
package cn.seltetia.tasklist;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class ImageHolderCallback implements ImageCallback {
    final ImageHolder holder;
    
    ImageHolderCallback(ImageHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
	public final void onLoaded(ImageRequest request, Bitmap bitmap) {
        if (bitmap != null) {
            this.holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            this.holder.icon.setImageBitmap(bitmap);
        }
    }
    
    @Override
	public final void onFailed() {
    }
}
