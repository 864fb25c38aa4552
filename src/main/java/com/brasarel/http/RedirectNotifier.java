/*
 * Posted to the Handler on a 302 reply; calls the listener's onRedirect on the handler thread when
 * a listener is set.
 */
package com.brasarel.http;

final class RedirectNotifier implements Runnable {
	final HttpRequest request;
	
	RedirectNotifier(HttpRequest _request) {
		request = _request;
	}

	@Override
	public final void run() {
		if (request.listener != null) {
			request.listener.onRedirect();
		}
	}
}
