/*
 * Full-screen loading overlay added once to the activity's content. show() starts a Timer whose
 * OverlayTimerTask posts a frame index every 100 ms to OverlayHandler, which sets frameView's
 * background from frameIds. hide() stops the timer and makes frameView invisible.
 * OverlayTouchListener reads consumeTouch to decide whether touches on the overlay are swallowed,
 * and hide() resets it to false.
 */
package cn.seltetia.view;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasarel.base.BaseActivity;

import java.util.Timer;

public final class LoadingOverlay {
	private Timer timer; // 定义定时器
	private boolean inflated;
    ImageView frameView;
    Handler frameHandler;
    int[] frameIds;
    int frameIndex;
    boolean consumeTouch;
    private BaseActivity activity;

    public LoadingOverlay(final BaseActivity activity) {
        this.activity = activity;
        this.frameHandler = new OverlayHandler(this);
        this.frameIds = new int[] { 2130837572, 2130837576, 2130837577, 2130837578, 2130837579, 2130837580, 2130837581, 2130837582, 2130837583, 2130837573, 2130837574, 2130837575 };
    }

    public final void show() {
        // inflated guards this block, so repeated show() calls reuse one layout instead of
        // stacking new content views.
        if (!this.inflated) {
            View layout = LayoutInflater.from(this.activity).inflate(2130903088, null);
            this.frameView = ((ImageView) layout.findViewById(2131296378));
            ((RelativeLayout) layout.findViewById(2131296377)).setOnTouchListener(new OverlayTouchListener(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.activity.addContentView(layout, params);
            this.inflated = true;
        }
        // Cancelling any running timer before creating a new one keeps a single task posting
        // frames; two tasks would advance frameIndex twice per period.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();
        // A delay of 0 draws the current frame at once. frameIndex is not reset, so the animation
        // resumes where the last hide() left it.
        this.timer.schedule(new OverlayTimerTask(this), 0L, 100L);
        this.frameView.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        this.consumeTouch = false;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        // frameView stays null until the first show(), so hide() called before any show() only
        // clears consumeTouch.
        if (this.frameView != null)
            this.frameView.setVisibility(View.INVISIBLE);
    }
}
