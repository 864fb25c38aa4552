package cn.seltetia.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.state.AppConfig;

/**
 * The banner is added to the activity on first use. Its width and slide distance are based on
 * AppConfig.screenWidth.
 */
public final class SlidingBanner {
	TranslateAnimation enterAnimation;
	TranslateAnimation exitAnimation;
	private RelativeLayout leftPanel;
	private RelativeLayout centerPanel;
	private RelativeLayout rightPanel;
	ImageView bannerView;
	int touchMode;
    private ZKBaseActivity activity;
	private boolean initialized;
	private String pendingKey;
    boolean hidden;

    public SlidingBanner(final ZKBaseActivity activity) {
        this.activity = activity;
    }

	/**
	 * Each of the three panels gets its own touch listener. The view is added once, because
	 * initialized is set here.
	 */
	private void createView() {
		View banner = LayoutInflater.from(this.activity)
				.inflate(2130903095, null);
		this.bannerView = ((ImageView) banner.findViewById(2131296395));
		this.leftPanel = ((RelativeLayout) banner.findViewById(2131296392));
		this.centerPanel = ((RelativeLayout) banner.findViewById(2131296393));
		this.rightPanel = ((RelativeLayout) banner.findViewById(2131296394));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.activity.addContentView(banner, layoutParams);
		this.initialized = true;
		this.leftPanel.setOnTouchListener(new ModeOneTouchListener(this));
		this.centerPanel.setOnTouchListener(new ModeTwoTouchListener(this));
		this.rightPanel.setOnTouchListener(new ModeThreeTouchListener(this));
	}

    public final void show() {
        if (!this.initialized) {
            createView();
        }

        this.bannerView.setVisibility(View.VISIBLE);
        setProgress(0);
    }

    /**
     * Width is screenWidth × progress / 100, truncated. For example, 1080 with progress 37 gives
     * 399.6, which becomes 399; progress 0 gives zero width.
     */
    public final void setProgress(int progress) {
        int totalWidth = AppConfig.screenWidth;
        ViewGroup.LayoutParams layoutParams = this.bannerView.getLayoutParams();
        layoutParams.width = (int) (totalWidth * progress * 1.0D / 100.0D);
        this.bannerView.setLayoutParams(layoutParams);
    }

    public final void hideFor(String key) {
        // Requires showFor() first, since pendingKey is null until then. A key that does
        // not match leaves the banner as it is.
        if (this.pendingKey.equals(key)) {
            this.touchMode = 0;
            if (this.bannerView != null) {
                this.hidden = true;
                this.bannerView.clearAnimation();
                this.bannerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the key that hideFor() must match. hide() and hideFor() set hidden to true, and this
     * method clears it.
     */
    public final void showFor(String key, int touchMode) {
        this.pendingKey = key;
        this.touchMode = touchMode;
        if (!this.initialized) {
            createView();
        }
        this.bannerView.setVisibility(View.VISIBLE);
        // Slides in from -screenWidth px to 0 over 3000 ms at constant speed.
        this.enterAnimation = new TranslateAnimation(-AppConfig.screenWidth, 0.0F, 0.0F, 0.0F);
        this.enterAnimation.setDuration(3000L);
        this.enterAnimation.setInterpolator(new LinearInterpolator());
        this.bannerView.startAnimation(this.enterAnimation);
        // Moves from 0 to screenWidth px over 3000 ms. It is only created and given a listener here,
        // not started.
        this.exitAnimation = new TranslateAnimation(0.0F, AppConfig.screenWidth, 0.0F, 0.0F);
        this.exitAnimation.setDuration(3000L);
        this.exitAnimation.setInterpolator(new LinearInterpolator());
        this.enterAnimation.setAnimationListener(new AnimationEndListener(this));
        this.exitAnimation.setAnimationListener(new ViewRestartAnimationListener(this));
        this.hidden = false;
    }

    /**
     * Hides regardless of key and resets touchMode to 0.
     */
    public final void hide() {
        this.touchMode = 0;
        if (this.bannerView != null) {
            this.hidden = true;
            this.bannerView.clearAnimation();
            this.bannerView.setVisibility(View.INVISIBLE);
        }
    }
}
