/*
 * Bumps the activity's shared animCount and starts secondAnim on animView when an animation ends,
 * but only while animating is true. AnimationLoopListener reads and resets the same counter.
 */
package cn.seltetia.ui;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final HighTaskInforActivity activity;

    AnimationEndListener(HighTaskInforActivity highTaskInfoActivity) {
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Once animating is cleared, the chain stops here and nothing is restarted.
        if (this.activity.animating) {
            this.activity.animCount = this.activity.animCount + 1;
            this.activity.animView.startAnimation(this.activity.secondAnim);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
