/*
 * Restarts the AnimationDrawable held by an ImageView in the owner's loadingView, and does nothing
 * while loadingView is null.
 */
package cn.seltetia.view;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class AnimationStartRunnable implements Runnable {
	final ListViewBottomLoadingUI owner;

	AnimationStartRunnable(final ListViewBottomLoadingUI loadingUI) {
		this.owner = loadingUI;
	}

	@Override
	public final void run() {
		if (this.owner.loadingView != null) {
			AnimationDrawable drawable = (AnimationDrawable) ((ImageView) this.owner.loadingView
					.findViewById(2131296332)).getDrawable();
			// Stopping first makes start() replay from the first frame, because
			// AnimationDrawable.start() has no effect while the animation is running.
			if (drawable.isRunning())
				drawable.stop();
			drawable.start();
		}
	}
}
