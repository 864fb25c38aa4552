/*
 * Runnable posted to a request's Handler that passes an error code and message to the request's
 * listener on the handler thread, doing nothing without a listener.
 */
package com.brasarel.http;

final class ErrorNotifier implements Runnable {
	final HttpRequest request;
	private final String message;
	private final int code;
	private final HttpRequest srcRequest;

	ErrorNotifier(HttpRequest _request, int _code, String _message, HttpRequest _srcRequest) {
		request = _request;
		code = _code;
		message = _message;
		srcRequest = _srcRequest;
	}

	@Override
	public final void run() {
		if (request.listener != null) {
			request.listener.onError(code, message, srcRequest);
		}
	}
}
