/*
 * Callback that receives a source tag, an integer code and an untyped result object.
 */
package com.brasarel.callback;

public interface ResultCallback {
    void onResult(int sourceTag, int code, Object obj);
}
