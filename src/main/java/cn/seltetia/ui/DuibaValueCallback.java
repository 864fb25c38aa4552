/*
 * Implements the web SDK's ValueCallback for a DuibaActivity and does nothing with any value it
 * receives.
 */
package cn.seltetia.ui;

import com.tencent.smtt.sdk.ValueCallback;

final class DuibaValueCallback implements ValueCallback {
    final DuibaActivity activity;

    DuibaValueCallback(DuibaActivity duibaActivity) {
        this.activity = duibaActivity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
    }
}
