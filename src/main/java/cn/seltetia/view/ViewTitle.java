/*
 * Inflates the title layout into itself and sends back-button taps to TitleClickListener;
 * titleListener may be left null.
 */
package cn.seltetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.seltetia.R;

/**
 * A title bar with a back button, which tells titleListener when one is set.
 */
public class ViewTitle extends RelativeLayout {
	public interface TitleListener {
		void onBackClick();
	}

	/**
	 * Public so the owning screen can set it after the view is inflated.
	 */
	public TitleListener titleListener;

	public ViewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_title, this);
		findViewById(R.id.back).setOnClickListener(new TitleClickListener(this));
	}
}
