/*
 * Click listener on a picture page that asks the owning PicViewer to hide itself, which happens
 * only while the viewer is visible.
 */
package com.brasarel.picViewer;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final PicViewerItem item;
    private final PicViewer viewer;

    ItemClickListener(PicViewerItem picViewerItem, PicViewer picViewer) {
        this.item = picViewerItem;
        this.viewer = picViewer;
    }

    @Override
    public final void onClick(View view) {
        this.viewer.hideIfShown();
    }
}
