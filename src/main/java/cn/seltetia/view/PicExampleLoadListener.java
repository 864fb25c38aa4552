/*
 * Image callback for a ViewPicExample. A loaded bitmap hides the loading view and is shown
 * stretched to fill the image view with FIT_XY. A failed load changes nothing, so the loading view
 * stays as it was.
 */
package cn.seltetia.view;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.view.View;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class PicExampleLoadListener
	implements ImageCallback
{

	PicExampleLoadListener(ViewPicExample viewpicexample)
	{
		super();
		owner = viewpicexample;
	}

	public final void onFailed()
	{
	}

	public final void onLoaded(ImageRequest imagerequest, Bitmap bitmap)
	{
		owner.loadingView.setVisibility(View.GONE);
		owner.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		owner.imageView.setImageBitmap(bitmap);
	}

	final ViewPicExample owner;
}
