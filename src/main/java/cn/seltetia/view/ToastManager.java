/*
 * A lazily created singleton that keeps one ToastWindow, built on the application context, and
 * reuses it for every message. Each method inflates a new view, swaps it into the window, and then
 * schedules its removal.
 */
package cn.seltetia.view;

import android.content.Context;

import cn.seltetia.base.ZKApplication;

public final class ToastManager {

	private static ToastManager instance;
	private Context context;
	private ToastWindow toastView;	

	private ToastManager() {
		context = ZKApplication.getInstance().getApplicationContext();
	}

	public static ToastManager getInstance() {
		if (instance == null) {
			instance = new ToastManager();
		}
		return instance;
	}

	public final void showShort(String text) {
		if (toastView==null){
			toastView = new ToastWindow(context);			 
		}
		toastView.createView(text, 2130903091, 2130837555);
		toastView.showView();
		// Duration 0 makes ToastWindow remove the view after 2000 ms.
		toastView.showMessage(0, text);
	}

	public final void showWithDuration(String s, int duration) {
		if (toastView == null) {
			toastView = new ToastWindow(context);
		}
		toastView.createView(s, 2130903093, 0);
		toastView.showView();
		// A duration of 1 keeps the view for 3500 ms; any other value keeps it for 2000 ms.
		toastView.showMessage(duration, s);
	}
}
