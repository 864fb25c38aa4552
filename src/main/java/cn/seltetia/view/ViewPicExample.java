/*
 * An overlay over the activity's content. The example picture loads through PicExampleLoadListener
 * when one is given, show puts the view in place, and dismiss plays a zoom-out whose end is
 * handled by PicExampleAnimationListener. loadingView and imageView are package-visible so those
 * helper classes can fill them.
 */
package cn.seltetia.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.seltetia.R;
import cn.seltetia.model.tagPic;

import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;

/**
 * The task's example picture over the screen; a touch or its close button hides it.
 */
public final class ViewPicExample extends RelativeLayout {
	private final Activity activity;
	View loadingView;
	ImageView imageView;
	private boolean added;

	public ViewPicExample(Activity activity, tagPic demoPic) {
		super(activity);
		this.activity = activity;
		LayoutInflater.from(activity).inflate(R.layout.view_picexample, this);
		loadingView = findViewById(R.id.exPicLoading);
		imageView = (ImageView) findViewById(R.id.exPic);
		setOnTouchListener(new PicExampleTouchListener(this));
		findViewById(R.id.close).setOnClickListener(new PicExampleClickListener(this));
		// With no example picture, nothing is requested.
		if (demoPic != null) {
			ImageManager.getInstance().loadImage(new ImageRequest(demoPic.Src, 0, 0, 0), new PicExampleLoadListener(this));
		}
	}

	public final void show() {
		if (!added) {
			// Added to the content only once; later shows only make it visible again, so repeated
			// calls don't stack copies.
			activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			added = true;
		}
		setVisibility(View.VISIBLE);
	}

	final void dismiss() {
		Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.activity_zoom_out);
		zoomOut.setAnimationListener(new PicExampleAnimationListener(this));
		startAnimation(zoomOut);
	}
}
