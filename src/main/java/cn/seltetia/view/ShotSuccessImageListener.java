/*
 * Image callback that puts a loaded bitmap into the ViewShotSuccess shotImage; the ImageRequest is
 * not consulted, and a failed load leaves shotImage unchanged.
 */
package cn.seltetia.view;

import android.graphics.Bitmap;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class ShotSuccessImageListener
	implements ImageCallback
{

	ShotSuccessImageListener(ViewShotSuccess viewshotsuccess)
	{
		super();
		owner = viewshotsuccess;
	}

	public final void onFailed()
	{
	}

	public final void onLoaded(ImageRequest imagerequest, Bitmap bitmap)
	{
		owner.shotImage.setImageBitmap(bitmap);
	}

	final ViewShotSuccess owner;
}
