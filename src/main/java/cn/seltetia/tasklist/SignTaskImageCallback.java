/*
 * Sets a loaded sign task icon on its holder and notifies the adapter so the list redraws; a null
 * bitmap or a failure changes nothing.
 */
package cn.seltetia.tasklist;

import android.graphics.Bitmap;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class SignTaskImageCallback implements ImageCallback {
	final SignTaskHolder holder;

	SignTaskImageCallback(SignTaskHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public final void onLoaded(ImageRequest request, Bitmap bitmap) {
		if (bitmap != null) {
			this.holder.iconView.setImageBitmap(bitmap);
			this.holder.owner.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailed() {
	}
}
