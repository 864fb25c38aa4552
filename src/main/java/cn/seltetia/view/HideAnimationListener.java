/*
 * Sets the ViewAppinfor view to GONE when the animation ends, so the hidden view no longer takes
 * layout space; start and repeat events are ignored.
 */
package cn.seltetia.view;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	final ViewAppinfor view;

	HideAnimationListener(final ViewAppinfor view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation anim) {
		this.view.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
	}
	
	@Override
	public final void onAnimationStart(Animation anim) {
	}
}
