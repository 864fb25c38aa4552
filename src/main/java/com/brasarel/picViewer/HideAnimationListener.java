/*
 * Animation listener that sets a PicViewer to GONE when its animation ends, so the view disappears
 * only after the zoom-out finishes playing.
 */
package com.brasarel.picViewer;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final PicViewer viewer;

    HideAnimationListener(PicViewer picViewer) {
        this.viewer = picViewer;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        this.viewer.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
