/*
 * Starts a screenshot submit on click by setting isSubmitting, locking both buttons, changing the
 * submit button's background and text, and then calling submitShot.
 */
package cn.seltetia.view;

import android.view.View;

final class ShotSuccessSubmitListener
	implements android.view.View.OnClickListener
{

	ShotSuccessSubmitListener(ViewShotSuccess viewshotsuccess)
	{
		super();
		owner = viewshotsuccess;
	}

	public final void onClick(View view)
	{
		owner.isSubmitting = true;
		// The buttons are locked before submitShot so a second click cannot start another submit;
		// ShotSuccessUploadListener.onFailure unlocks them.
		owner.closeButton.setClickable(false);
		owner.submitButton.setClickable(false);
		owner.submitButton.setBackgroundResource(2130837508);
		owner.submitButton.setText("\u63D0\u4EA4\u622A\u56FE\u4E2D\uFF0C\u8BF7\u7A0D\u540E");
		owner.submitShot();
	}

	final ViewShotSuccess owner;
}
