/*
 * Posted on a flag 1 reply; passes the reply's "body" value to the listener's onSuccess on the
 * Handler thread when a listener is set.
 */
package com.brasarel.http;

final class SuccessNotifier implements Runnable {
  final HttpRequest request;
  private final Object body;
  
  SuccessNotifier(HttpRequest _request, Object object) {
	  request = _request;
	  body = object;
  }

  @Override
  public final void run() {
    if (request.listener != null) {
    	request.listener.onSuccess(body);
    }
  }
}
