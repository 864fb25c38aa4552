/*
 * Each run posts the current frame index and then advances it, wrapping after 11 to cover the 12
 * entries in frameIds.
 */
package cn.seltetia.view;

import java.util.TimerTask;

final class OverlayTimerTask extends TimerTask {
	final LoadingOverlay owner;

	OverlayTimerTask(final LoadingOverlay overlay) {
		owner = overlay;
	}

	@Override
	public final void run() {
		owner.frameHandler.sendEmptyMessage(owner.frameIndex);
		owner.frameIndex = 1 + owner.frameIndex;
		if (owner.frameIndex > 11)
			owner.frameIndex = 0;
	}
}
