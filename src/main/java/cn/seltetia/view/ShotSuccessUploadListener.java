/*
 * Receives the upload result for a ViewShotSuccess. Success hands off to onSubmitSuccess; failure
 * logs the message and undoes what ShotSuccessSubmitListener set.
 */
package cn.seltetia.view;

import cn.seltetia.filemonitor.UploadCallback;
import cn.seltetia.utils.FileLogger;

final class ShotSuccessUploadListener
	implements UploadCallback
{

	ShotSuccessUploadListener(ViewShotSuccess viewshotsuccess)
	{
		super();
		owner = viewshotsuccess;
	}

	public final void onFailure(String msg)
	{
		FileLogger.getInstance().writeLog((new StringBuilder("up pic faile errorCode-> ")).append(msg).toString());
		// This clears isSubmitting and makes both buttons clickable again so the user can retry,
		// with a different background and text from the submitting state.
		owner.isSubmitting = false;
		owner.closeButton.setClickable(true);
		owner.submitButton.setClickable(true);
		owner.submitButton.setBackgroundResource(2130837564);
		owner.submitButton.setText("\u63D0\u4EA4\u5931\u8D25\uFF0C\u91CD\u65B0\u63D0\u4EA4");
	}

	public final void onSuccess()
	{
		owner.onSubmitSuccess();
	}

	final ViewShotSuccess owner;
}
