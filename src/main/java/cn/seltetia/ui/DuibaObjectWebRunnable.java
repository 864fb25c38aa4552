/*
 * Holds a DuibaObject and a URL string. Its run reads the static DuibaActivity.actionListener and
 * the owning activity's web view into locals.
 */
package cn.seltetia.ui;

import com.tencent.smtt.sdk.WebView;

final class DuibaObjectWebRunnable implements Runnable {
    final DuibaActivity.DuibaObject duibaObject;

    private final String url;

    DuibaObjectWebRunnable(DuibaActivity.DuibaObject duibaObject, String str) {
        this.duibaObject = duibaObject;
        this.url = str;
    }

    @Override
    public final void run() {
        DuibaActionListener listener = DuibaActivity.actionListener;
        WebView webView = this.duibaObject.activity.webView;
    }
}
