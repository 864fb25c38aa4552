package com.brasarel.picViewer;

import android.view.animation.Animation;

/**
 * Hides the viewer only once the zoom-out animation has finished.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    final PicViewer viewer;

    HideAnimationListener(PicViewer picViewer) {
        this.viewer = picViewer;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        // 8 is GONE, so the hidden viewer takes no layout space.
        this.viewer.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
