/*
 * Sends a request straight to the shared RequestQueue when no activity is given, or through the
 * activity's RequestTracker so the activity records it.
 */
package com.brasarel.http;

import com.brasarel.base.BaseActivity;

/**
 * http请求的调度器
 */
public final class RequestDispatcher {
	public static void dispatch(BaseActivity activity, HttpRequest httpRequest) {
		if (activity == null) {
			RequestQueue.getInstance().submit(httpRequest);
		} else {
			activity.getRequestTracker().track(httpRequest);
		}
	}

	/**
	 * Here the queue builds the request itself; without an activity it is created with no tracker.
	 */
	public static void dispatch(BaseActivity activity, String _url, String data, ResponseListener listener) {
		if (activity == null) {
			RequestQueue.getInstance().addRequest(null, _url, data, listener);
		} else {
			activity.getRequestTracker().startRequest(_url, data, listener);
		}
	}
}
