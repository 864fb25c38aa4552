/*
 * Controls navigation and load state for the screenshot task's web view. URLs carrying a
 * jumpbrowser marker, in plain or percent-encoded form, have the marker removed and open in an
 * external ACTION_VIEW activity; all other URLs load in the same view. Errors are recorded on the
 * activity as a type, the failing URL and a flag. onPageFinished reads that flag to choose between
 * the error view and the page. The back button follows canGoBack after each navigation and each
 * finished page.
 */
package cn.seltetia.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brasarel.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class WebShotViewClient extends WebViewClient {
    final PicTaskWebShotAty activity;

    WebShotViewClient(PicTaskWebShotAty picTaskWebShotAty) {
        this.activity = picTaskWebShotAty;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isJumpBrowser = false;
        Logger.error("tag", "url===" + url);
        // Example: a link ending in ?x=1%jumpbrowser% becomes ?x=1 and opens in the browser. The
        // %25 form matches the marker after its percent signs were URL-encoded.
        if (url.contains("%jumpbrowser%")) {
            url = url.replace("%jumpbrowser%", "");
            isJumpBrowser = true;
        } else if (url.contains("%25jumpbrowser%25")) {
            url = url.replace("%25jumpbrowser%25", "");
            isJumpBrowser = true;
        }
        if (isJumpBrowser) {
            // Failing to start the external activity, for example when no app handles the URL, is
            // swallowed, and the link still counts as handled.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("%jumpbrowser%", "")));
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            this.activity.webView.loadUrl(url);
            if (this.activity.webView.canGoBack()) {
                this.activity.backButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.backButton.setVisibility(View.INVISIBLE);
            }
        }
        // Returning true tells the web view that this code handled the URL, in both branches.
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (this.activity.webView.canGoBack()) {
            this.activity.backButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.backButton.setVisibility(View.INVISIBLE);
        }
        this.activity.hideLoading();
        // hasLoadError is set by onReceivedError during the load and cleared by
        // WebShotRetryListener before a reload. Until then, each finish keeps the error view up
        // and hides the page.
        if (this.activity.hasLoadError) {
            this.activity.errorView.setVisibility(View.VISIBLE);
            this.activity.webView.setVisibility(View.INVISIBLE);
            return;
        }
        this.activity.errorView.setVisibility(View.GONE);
        this.activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String arg3, String failingUrl) {
        super.onReceivedError(webView, errorCode, arg3, failingUrl);
        // 1: connection, host lookup or timeout error; 2: any other error
        if (errorCode != -6 && errorCode != -2 && errorCode != -8) {
            this.activity.errorType = 2;
        } else {
            this.activity.errorType = 1;
        }
        Logger.error("tag", "errorCode：" + errorCode + ",onReceivedError：" + arg3);
        // WebShotRetryListener reloads this URL.
        this.activity.failingUrl = failingUrl;
        this.activity.hasLoadError = true;
    }
}
