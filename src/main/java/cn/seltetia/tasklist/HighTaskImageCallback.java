package cn.seltetia.tasklist;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class HighTaskImageCallback implements ImageCallback {

	
	HighTaskImageCallback(HighTaskViewHolder holder) {
		this.holder = holder;
	}
	
	//加载完成的ICON
	@Override
	public final void onLoaded(ImageRequest request, Bitmap result) {
		// Compares request.tag with the holder's current position. A result for a row since
		// rebound to another index is ignored.
		if (result != null && holder.position == request.tag) {
			holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.logo.setImageBitmap(result);
		}
	}

	
	/**
	 * 加载失败
	 */
	@Override
	public final void onFailed() {
		//不用处理
	}
	
	final HighTaskViewHolder holder;
}
