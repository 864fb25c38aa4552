/*
 * When an animation ends, starts enterAnimation on the SlidingBanner's bannerView unless hidden is
 * set; setting hidden before the end stops the restart.
 */
package cn.seltetia.view;

import android.view.animation.Animation;

final class ViewRestartAnimationListener implements Animation.AnimationListener
{
	ViewRestartAnimationListener(SlidingBanner slidingbanner)
	{
		super();
		owner = slidingbanner;
	}

	public final void onAnimationEnd(Animation animation)
	{
		if(!owner.hidden)
			owner.bannerView.startAnimation(owner.enterAnimation);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}

	final SlidingBanner owner;
}
