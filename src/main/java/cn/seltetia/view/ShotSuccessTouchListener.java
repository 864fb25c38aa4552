/*
 * Touch handler that returns true for every touch and does nothing else, so touches stop at the
 * view it is attached to.
 */
package cn.seltetia.view;

import android.view.MotionEvent;
import android.view.View;

final class ShotSuccessTouchListener
	implements android.view.View.OnTouchListener
{

	ShotSuccessTouchListener(ViewShotSuccess viewshotsuccess)
	{
		super();
		owner = viewshotsuccess;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		return true;
	}

	final ViewShotSuccess owner;
}
