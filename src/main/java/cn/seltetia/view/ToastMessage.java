/*
 * Holds the duration code and text that ToastWindow reuses as the token for its pending hide
 * message.
 */
package cn.seltetia.view;

public final class ToastMessage {
	public ToastMessage(final ToastWindow window, int duration, String msg) {
		this.duration = duration;
		text = msg;
		owner = window;
	}

	public int duration;

	public String text;
	final ToastWindow owner;
}
