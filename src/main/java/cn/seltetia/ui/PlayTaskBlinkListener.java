/*
 * Listener for the blink-out half of the cycle on blinkView. Together with PlayTaskFadeListener it
 * chains the fade-in and blink-out animations in a loop for as long as isBlinking is true.
 */
package cn.seltetia.ui;

import android.view.animation.Animation;

final class PlayTaskBlinkListener implements Animation.AnimationListener {
    final PlayTaskDetailActivity activity;

    PlayTaskBlinkListener(PlayTaskDetailActivity playTaskDetailActivity) {
        this.activity = playTaskDetailActivity;
    }

    @Override
    public final void onAnimationEnd(Animation arg4) {
        if (this.activity.isBlinking) {
            // blinkCount is raised by PlayTaskFadeListener. At 2 the count resets and the next
            // cycle starts after an 1100 ms pause; otherwise the fade-in restarts at once.
            // Example: counts 1 then 2 give two back-to-back blinks, then a pause.
            if (this.activity.blinkCount == 2) {
                this.activity.blinkCount = 0;
                this.activity.handler.postDelayed(new BlinkRestartRunnable(this), 1100);
            } else {
                this.activity.blinkView.startAnimation(this.activity.blinkInAnimation);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation arg4) {
    }
}
