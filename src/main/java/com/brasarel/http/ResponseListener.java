/*
 * Callbacks that the notifiers invoke on the queue's Handler thread for redirect, success or
 * error.
 */
package com.brasarel.http;

public interface ResponseListener {
    void onRedirect();
    void onSuccess(Object body);
    void onError(int code, String message, HttpRequest request);
}
