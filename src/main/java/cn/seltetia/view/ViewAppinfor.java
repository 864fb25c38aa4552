/*
 * A RelativeLayout with no behaviour of its own, built from layout XML through the attribute
 * constructor.
 */
package cn.seltetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app-info overlay that HideAnimationListener hides.
 */
public class ViewAppinfor extends RelativeLayout {

	public ViewAppinfor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
