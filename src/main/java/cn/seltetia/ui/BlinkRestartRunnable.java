/*
 * Restarts the blink cycle after the pause that PlayTaskBlinkListener schedules, unless blinking
 * was switched off during the delay.
 */
package cn.seltetia.ui;

final class BlinkRestartRunnable implements Runnable {
    final PlayTaskBlinkListener blinkListener;

    BlinkRestartRunnable(PlayTaskBlinkListener playTaskBlinkListener) {
        this.blinkListener = playTaskBlinkListener;
    }

    @Override
    public final void run() {
        if (this.blinkListener.activity.isBlinking) {
            this.blinkListener.activity.blinkView.startAnimation(this.blinkListener.activity.blinkInAnimation);
        }
    }
}
