/*
 * Full-screen picture viewer laid over an activity's content. The constructor inflates the layout,
 * attaches the viewer to the activity and builds one PicViewerItem page per PicInfo. It then wires
 * the pager and plays a zoom-in. Images load lazily, only for the starting page and for pages
 * later selected or shown through showAt. Hiding plays a zoom-out whose listener sets the view
 * GONE at the end, so showAt can bring it back. A click on the root always starts the hide, while
 * a click on a page hides only when the viewer is visible.
 */
package com.brasarel.picViewer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.util.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

public class PicViewer extends RelativeLayout {
    private Activity activity;
    /**
     * Number of pictures; PageChangeListener reads it for the tip text.
     */
    int count;
    private int currentIndex;
    private PicViewerItem[] items;
    private List<PicInfo> pics;
    private ViewPager pager;
    /**
     * Package-visible so PageChangeListener can update it on each page change.
     */
    TextView tipView;
    private ArrayList<View> views;

    /**
     * With a null or empty list, nothing is inflated or attached, and the pager and items stay
     * null.
     */
    public PicViewer(Activity activity, List<PicInfo> pics, int startIndex, int maxWidth, int maxHeight) {
        super(activity);
        if (pics != null && pics.size() > 0) {
            this.activity = activity;
            this.count = pics.size();
            // An index past the end falls back to the first picture; for example, startIndex 7
            // with 5 pictures starts at 0.
            this.currentIndex = startIndex >= this.count ? 0 : startIndex;
            this.pics = pics;
            ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceLookup.getInstance().getLayoutId("fc_view_pic_viewer"), this);
            activity.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Must follow the inflate, since setupViews looks up the tip and pager among the
            // inflated children.
            setupViews(maxWidth, maxHeight);
            // A tap on the root starts the hide directly, without the visibility check that
            // hideIfShown makes.
            findViewById(ResourceLookup.getInstance().getViewId("root")).setOnClickListener(new ToggleClickListener(this));
            startAnimation(AnimationUtils.loadAnimation(activity, ResourceLookup.getInstance().getAnimId("activity_zoom_in")));
        }
    }

    private void setupViews(int maxWidth, int maxHeight) {
        this.tipView = (TextView) findViewById(ResourceLookup.getInstance().getViewId("tip"));
        this.pager = (ViewPager) findViewById(ResourceLookup.getInstance().getViewId("viewPager"));
        this.views = new ArrayList<>();
        // Always true when reached from the constructor, which proceeds only for a non-empty list.
        if (this.count > 0) {
            this.items = new PicViewerItem[this.count];
            // A single picture needs no "n/count" tip.
            if (this.count <= 1) {
                this.tipView.setVisibility(View.GONE);
            } else {
                // The index is zero-based here, so a start index of 2 with 5 pictures shows "3/5".
                this.tipView.setText((this.currentIndex + 1) + "/" + this.count);
            }
            for (int i = 0; i < this.count; i++) {
                // Each item sizes its image view to these bounds at construction, before any
                // bitmap arrives.
                this.items[i] = new PicViewerItem(getContext(), this, this.pics.get(i), maxWidth, maxHeight);
                this.views.add(this.items[i]);
            }
            this.pager.setAdapter(new PicPagerAdapter(this.views));
            this.pager.setOnPageChangeListener(new PageChangeListener(this));
            this.pager.setCurrentItem(this.currentIndex);
            // The starting page is loaded directly rather than left to the page-change listener.
            loadItem(this.currentIndex);
        }
    }

    /**
     * The view stays visible while the zoom-out plays and becomes GONE only in
     * HideAnimationListener. This method does not check visibility itself.
     */
    final void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceLookup.getInstance().getAnimId("activity_zoom_out"));
        animation.setAnimationListener(new HideAnimationListener(this));
        startAnimation(animation);
    }

    /**
     * The index must lie in 0..count-1, since it indexes items directly. Calling it again after a
     * successful load costs nothing, because the item skips loading once it is marked loaded.
     */
    final void loadItem(int index) {
        this.items[index].loadImage();
    }

    /**
     * Jumps without smooth scrolling and loads the target page before becoming visible with the
     * zoom-in. The index must be a valid page.
     */
    public final void showAt(int index) {
        this.pager.setCurrentItem(index, false);
        loadItem(index);
        setVisibility(View.VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(this.activity, ResourceLookup.getInstance().getAnimId("activity_zoom_in")));
    }

    /**
     * Returns true only when the viewer was visible and the hide animation was started.
     */
    public final boolean hideIfShown() {
        if (getVisibility() == View.VISIBLE) {
            hideWithAnimation();
            return true;
        }
        return false;
    }
}
