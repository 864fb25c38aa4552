/*
 * Answers the ViewWeb's pending file chooser with a crop result. A width of 1 sends the cropped
 * file's Uri; any other width shows a failure and sends null or an empty array. uploadMode 1 uses
 * the single-Uri uploadMessage, and every other mode uses uploadMessages.
 */
package cn.seltetia.view;

import android.net.Uri;

import cn.seltetia.ui.crop.CropCallback;
import cn.seltetia.ui.crop.CropResult;

import java.io.File;

final class WebCropResultListener extends CropCallback
{

	WebCropResultListener(ViewWeb viewweb)
	{
		super();
		owner = viewweb;
	}

	public final void onCropped(CropResult cropresult)
	{
		owner.cropResult = cropresult;
		if(cropresult.width == 1)
		{
			Uri uri = Uri.fromFile(new File(owner.cropResult.path));
			if(owner.uploadMode == 1)
			{
				owner.uploadMessage.onReceiveValue(uri);
				return;
			} else
			{
				owner.uploadMessages.onReceiveValue(new Uri[] {
					uri
				});
				return;
			}
		}
		ViewWeb.showPictureFailed();
		if(owner.uploadMode == 1)
		{
			owner.uploadMessage.onReceiveValue(null);
			return;
		} else
		{
			owner.uploadMessages.onReceiveValue(new Uri[0]);
			return;
		}
	}

	final ViewWeb owner;
}
