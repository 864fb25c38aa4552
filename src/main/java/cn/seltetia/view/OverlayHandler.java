/*
 * Sets LoadingOverlay's frameView background to frameIds[msg.what] on this handler's thread;
 * messages that arrive before frameView exists are dropped.
 */
package cn.seltetia.view;

import android.os.Handler;
import android.os.Message;

final class OverlayHandler extends Handler {
	final LoadingOverlay owner;

	OverlayHandler(final LoadingOverlay overlay) {
		owner = overlay;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (this.owner.frameView != null)
			this.owner.frameView.setBackgroundResource(this.owner.frameIds[msg.what]);
	}
}
