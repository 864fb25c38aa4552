/*
 * Image-loading callback for ViewChoicePicItem. On failure it shows a fixed placeholder text in
 * sampleHint and hides sampleIcon; on success it clears the hint and puts the bitmap in
 * sampleImage.
 */
package cn.seltetia.view;

import android.graphics.Bitmap;
import android.view.View;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class PicLoadCallback implements ImageCallback {
	final ViewChoicePicItem owner;

	PicLoadCallback(final ViewChoicePicItem item) {
		owner = item;
	}

	@Override
	public final void onFailed() {
		this.owner.sampleHint.setText("暂无示例图");
		this.owner.sampleIcon.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onLoaded(final ImageRequest imageRequest, 
			final Bitmap bitmap) {
		owner.sampleHint.setText("");
		owner.sampleImage.setImageBitmap(bitmap);
	}
}
