package cn.seltetia.view;

import android.view.animation.Animation;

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
		owner.setVisibility(8);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}

	final ViewShotSuccess owner;
}
