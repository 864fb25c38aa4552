package cn.seltetia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Each listener is bound to one mode; only the one matching touchMode swallows touches.
 */
final class ModeOneTouchListener implements View.OnTouchListener {
    final SlidingBanner owner;

    ModeOneTouchListener(SlidingBanner slidingBanner) {
        this.owner = slidingBanner;
    }

    // Consumes the touch only while the owner is in mode 1.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true skips the view's own touch handling; any other mode lets it through.
        return owner.touchMode==1;
    }
}
