package cn.seltetia.view;

import android.view.MotionEvent;
import android.view.View;

final class ModeTwoTouchListener implements View.OnTouchListener {
    final SlidingBanner owner;

    ModeTwoTouchListener(SlidingBanner slidingBanner) {
        this.owner = slidingBanner;
    }

    // Consumes the touch only while the owner is in mode 2.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true blocks the view's own touch handling; other modes pass the touch on.
        return owner.touchMode==2;
    }
}
