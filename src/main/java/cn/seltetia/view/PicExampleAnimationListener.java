/*
 * Sets a ViewPicExample to GONE when an animation ends; start and repeat events do nothing, so the
 * view is hidden only after the animation has finished.
 */
package cn.seltetia.view;

import android.view.animation.Animation;
import android.view.View;

final class PicExampleAnimationListener
	implements Animation.AnimationListener
{

	PicExampleAnimationListener(ViewPicExample viewpicexample)
	{
		super();
		owner = viewpicexample;
	}

	public final void onAnimationEnd(Animation animation)
	{
		owner.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}

	final ViewPicExample owner;
}
