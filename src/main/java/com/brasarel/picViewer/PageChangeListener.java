/*
 * Keeps PicViewer in step with paging: each selected page rewrites the "n/count" tip and starts
 * loading that page's image.
 */
package com.brasarel.picViewer;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PicViewer viewer;

    PageChangeListener(PicViewer picViewer) {
        this.viewer = picViewer;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The position is zero-based, so selecting page 0 of 5 shows "1/5".
        this.viewer.tipView.setText((position + 1) + "/" + this.viewer.count);
        this.viewer.loadItem(position);
    }
}
