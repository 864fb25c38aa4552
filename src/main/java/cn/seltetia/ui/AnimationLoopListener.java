/*
 * Decides what follows an animation's end while animating is true. Below a count of 2 it starts
 * firstAnim at once; at 2 it pauses the loop by posting AnimationRestartRunnable on the activity's
 * handler.
 */
package cn.seltetia.ui;

import android.view.animation.Animation;

final class AnimationLoopListener implements Animation.AnimationListener {
    final HighTaskInforActivity activity;

    AnimationLoopListener(HighTaskInforActivity highTaskInfoActivity) {
        this.activity = highTaskInfoActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.activity.animating) {
            // Example: with animCount at 0 or 1, firstAnim restarts immediately; at exactly 2 the
            // counter goes back to 0 and the restart waits 1100 ms.
            if (this.activity.animCount == 2) {
                this.activity.animCount = 0;
                this.activity.handler.postDelayed(new AnimationRestartRunnable(this), 1100);
                return;
            }
            this.activity.animView.startAnimation(this.activity.firstAnim);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
