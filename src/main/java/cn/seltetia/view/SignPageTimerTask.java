/*
 * TimerTask that, on each run, sends an empty message with what 1 to the ViewPageSignTask handler,
 * so the handler does the work instead of the timer.
 */
package cn.seltetia.view;

import java.util.TimerTask;

final class SignPageTimerTask extends TimerTask {

	SignPageTimerTask(ViewPageSignTask viewpagesigntask) {
		super();
		owner = viewpagesigntask;
	}

	public final void run() {
		owner.handler.sendEmptyMessage(1);
	}

	final ViewPageSignTask owner;
}
