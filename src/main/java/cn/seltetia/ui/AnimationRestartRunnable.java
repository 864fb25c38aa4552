/*
 * Restarts firstAnim after the pause that AnimationLoopListener schedules. It checks animating
 * again at run time, so clearing the flag during the 1100 ms delay stops the loop.
 */
package cn.seltetia.ui;

final class AnimationRestartRunnable implements Runnable {
    final AnimationLoopListener listener;

    AnimationRestartRunnable(AnimationLoopListener animationLoopListener) {
        this.listener = animationLoopListener;
    }

    @Override
    public final void run() {
        if (this.listener.activity.animating) {
            this.listener.activity.animView.startAnimation(this.listener.activity.firstAnim);
        }
    }
}
