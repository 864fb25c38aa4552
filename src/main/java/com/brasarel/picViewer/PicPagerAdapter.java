/*
 * ViewPager adapter over a fixed list of prebuilt page views. Instantiating a page adds its view
 * to the pager, and destroying the page removes it again. The view also serves as the page's key
 * object, so isViewFromObject is a plain identity check. The list is held by reference, so
 * getCount reads its current size on each call.
 */
package com.brasarel.picViewer;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class PicPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public PicPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.views.get(position));
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(this.views.get(position));
        // Returning the view itself as the key is what lets isViewFromObject compare with ==.
        return this.views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Parcelable saveState() {
        // Returning null means the adapter contributes no saved pager state.
        return null;
    }
}
