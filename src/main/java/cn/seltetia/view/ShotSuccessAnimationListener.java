/*
 * Sets a ViewShotSuccess to GONE when an animation ends; start and repeat events do nothing, so
 * the view is hidden only after the animation finishes.
 */
package cn.seltetia.view;

import android.view.animation.Animation;
import android.view.View;

final class ShotSuccessAnimationListener
	implements Animation.AnimationListener
{

	ShotSuccessAnimationListener(ViewShotSuccess viewshotsuccess)
	{
		super();
		owner = viewshotsuccess;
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

	final ViewShotSuccess owner;
}
