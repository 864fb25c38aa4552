/*
 * Receives the result of an icon load and, only if a bitmap arrived and the holder still shows the
 * position the request was tagged with, puts it into the holder's icon view and into each child of
 * its container layout. A failed load leaves the views as they are.
 */
package cn.seltetia.tasklist;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltetia.view.ViewPicTaskItem;
import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class PicIconLoadListener implements ImageCallback {
	final PicTaskViewHolder holder;

	PicIconLoadListener(final PicTaskViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onFailed() {
	}

	@Override
	public final void onLoaded(final ImageRequest request, final Bitmap bitmap) {
		// Skip results for a holder that now shows another position
		if(bitmap != null && this.holder.position == request.tag) {
			this.holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			this.holder.iconView.setImageBitmap(bitmap);
			int childCount = this.holder.containerLayout.getChildCount();

			// Every child of containerLayout must be a ViewPicTaskItem, because each one is cast
			// before it receives the same bitmap.
			for(int i = 0; i < childCount; ++i) {
				((ViewPicTaskItem)this.holder.containerLayout.getChildAt(i)).setIcon(bitmap);
			}
		}

	}
}
