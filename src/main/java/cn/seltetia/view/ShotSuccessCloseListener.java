/*
 * Click handler that dismisses the ViewShotSuccess; the clicked view is not inspected.
 */
package cn.seltetia.view;

import android.view.View;

final class ShotSuccessCloseListener
	implements android.view.View.OnClickListener
{

	ShotSuccessCloseListener(ViewShotSuccess viewshotsuccess)
	{
		super();
		owner = viewshotsuccess;
	}

	/**
	 * Closing goes through dismiss.
	 */
	public final void onClick(View view)
	{
		owner.dismiss();
	}

	final ViewShotSuccess owner;
}
