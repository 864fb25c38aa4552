/*
 * Listener for the fade-in half of the blink cycle. Each time it ends while blinking, it counts
 * one blink and starts the blink-out animation, whose listener decides whether to pause.
 */
package cn.seltetia.ui;

import android.view.animation.Animation;

final class PlayTaskFadeListener implements Animation.AnimationListener {
    final PlayTaskDetailActivity activity;

    PlayTaskFadeListener(PlayTaskDetailActivity playTaskDetailActivity) {
        this.activity = playTaskDetailActivity;
    }

    @Override
    public final void onAnimationEnd(Animation arg4) {
        // Once isBlinking is false the chain stops here, and blinkCount keeps its last value.
        if (this.activity.isBlinking) {
            this.activity.blinkCount = this.activity.blinkCount + 1;
            this.activity.blinkView.startAnimation(this.activity.blinkOutAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
