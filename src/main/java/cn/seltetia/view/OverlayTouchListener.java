/*
 * Returns consumeTouch from onTouch: true swallows touches on the overlay, and false lets them
 * pass on.
 */
package cn.seltetia.view;

import android.view.MotionEvent;
import android.view.View;

final class OverlayTouchListener implements View.OnTouchListener {
	final LoadingOverlay owner;

	OverlayTouchListener(final LoadingOverlay overlay) {
		owner = overlay;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motion) {
		return owner.consumeTouch;
	}
}
