/*
 * Applies animation frames to an ImageView inside the TaskDialog's dialog, on the thread that owns
 * this handler.
 */
package cn.seltetia.view;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class AnimFrameHandler extends Handler {
	final TaskDialog owner;

	AnimFrameHandler(final TaskDialog taskDialog) {
		owner = taskDialog;
	}

	/**
	 * message.what indexes owner.frames; FrameTimerTask wraps it back to 0 before sending it.
	 */
	@Override
	public final void handleMessage(final Message message) {
			super.handleMessage(message);
		((ImageView) this.owner.dialog.findViewById(2131296344))
				.setBackgroundResource(this.owner.frames[message.what]);
	}
}
