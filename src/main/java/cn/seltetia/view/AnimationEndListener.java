/*
 * When an animation this listener is attached to ends, it starts the owning SlidingBanner's exit
 * animation on its banner view, unless the banner's hidden flag is set by then.
 */
package cn.seltetia.view;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final SlidingBanner owner;

    AnimationEndListener(SlidingBanner slidingBanner) {
        this.owner = slidingBanner;
    }

    // Chains the exit animation unless the banner has been hidden meanwhile.
    @Override
    public final void onAnimationEnd(Animation animation) {
        // The hidden flag is read when the animation ends, not when it starts.
        if (!owner.hidden) {
            this.owner.bannerView.startAnimation(this.owner.exitAnimation);
        }
    }

    /**
     * Repeat and start events are ignored.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
