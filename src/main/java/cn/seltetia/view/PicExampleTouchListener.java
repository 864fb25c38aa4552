/*
 * Touch handler that calls dismiss on every touch event (down, move and up alike) and returns
 * true, so the touch is consumed and no other handler gets it.
 */
package cn.seltetia.view;

import android.view.MotionEvent;
import android.view.View;

final class PicExampleTouchListener
	implements android.view.View.OnTouchListener
{

	PicExampleTouchListener(ViewPicExample viewpicexample)
	{
		super();
		owner = viewpicexample;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		owner.dismiss();
		return true;
	}

	final ViewPicExample owner;
}
