/*
 * Sends every shouldOverrideUrlLoading call to DuibaActivity.handleUrlLoading. The boolean it
 * returns decides whether the web view skips loading that URL itself.
 */
package cn.seltetia.ui;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class DuibaWebViewClient extends WebViewClient {
    final DuibaActivity activity;

    DuibaWebViewClient(DuibaActivity duibaActivity) {
        this.activity = duibaActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return this.activity.handleUrlLoading(webView, str);
    }
}
