/*
 * Click handler that closes a ViewPicExample; the clicked view is never inspected, so any view it
 * is attached to dismisses the owner.
 */
package cn.seltetia.view;

import android.view.View;

final class PicExampleClickListener
	implements android.view.View.OnClickListener
{

	PicExampleClickListener(ViewPicExample viewpicexample)
	{
		super();
		owner = viewpicexample;
	}

	/**
	 * A click dismisses the view through dismiss.
	 */
	public final void onClick(View view)
	{
		owner.dismiss();
	}

	final ViewPicExample owner;
}
