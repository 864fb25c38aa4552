/*
 * Runs on the Timer thread every 100 ms for TaskDialog's flag 7. It advances frameIndex, wrapping
 * at frames.length, and posts the index to frameHandler for drawing.
 */
package cn.seltetia.view;

import android.widget.TextView;

import java.util.TimerTask;

final class FrameTimerTask extends TimerTask {
	final TaskDialog owner;

	FrameTimerTask(final TaskDialog taskDialog) {
		this.owner = taskDialog;
	}

	@Override
	public final void run() {
		this.owner.tickCount = 1 + this.owner.tickCount;
		this.owner.frameIndex = 1 + this.owner.frameIndex;
		if (this.owner.frameIndex >= this.owner.frames.length)
			this.owner.frameIndex = 0;
		this.owner.frameHandler.sendEmptyMessage(this.owner.frameIndex);
		// After more than 100 ticks (about 10 s), a tag of "0.0" set by showProgress cancels the
		// task and sends -1 to completeHandler.
		if (this.owner.tickCount > 100
				&& ((TextView) this.owner.dialog.findViewById(2131296324))
						.getTag().toString().equals("0.0")) {
			cancel();
			if (this.owner.completeHandler != null)
				this.owner.completeHandler.sendEmptyMessage(-1);
		}
	}
}
