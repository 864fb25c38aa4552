/*
 * Stand-in of the QQ open SDK (sign-in and share services can't be had here): the outcome of a
 * share, as ShareUiListener takes it.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
