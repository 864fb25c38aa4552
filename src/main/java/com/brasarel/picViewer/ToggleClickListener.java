/*
 * Click listener on the viewer's root that starts the hide animation without checking whether the
 * viewer is visible.
 */
package com.brasarel.picViewer;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final PicViewer viewer;

    ToggleClickListener(PicViewer picViewer) {
        this.viewer = picViewer;
    }

    @Override
    public final void onClick(View view) {
        this.viewer.hideWithAnimation();
    }
}
