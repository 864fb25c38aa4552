/*
 * WebViewClient for a ViewWeb that records load errors and decides what to show once a page
 * finishes. onReceivedError stores the failing URL and sets errorFlag. onPageFinished then hides
 * progress and shows either errorView or webView, and for webType 1 it reloads homeUrl if the URL
 * lacks the login info's mainUrl. shouldOverrideUrlLoading hands weixin:, sms: and app-link URLs
 * to Android intents.
 */
package cn.seltetia.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.seltetia.state.AppConfig;
import com.brasarel.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class ViewWebClient extends WebViewClient {

	ViewWebClient(ViewWeb viewweb) {
		super();
		owner = viewweb;
	}

	public final void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		Logger.error("tag", (new StringBuilder("web onPageFinished url==")).append(s).toString());
		owner.activity.hideProgress();
		// errorFlag is not reset here; WebReloadListener clears it, so until then every finished
		// page shows errorView and is marked as not loaded.
		if(owner.errorFlag)
		{
			Logger.error("tag", (new StringBuilder("web onPageFinished errorFlag==")).append(owner.errorFlag).toString());
			owner.activity.setPageLoaded(false);
			owner.errorView.setVisibility(View.VISIBLE);
			owner.webView.setVisibility(View.INVISIBLE);
			return;
		}
		if(owner.webType == 1)
			if(AppConfig.loginInfo == null || TextUtils.isEmpty(AppConfig.loginInfo.mainUrl))
			{
				Logger.error("tag", "web onPageFinished 1");
				owner.activity.setPageLoaded(true);
				owner.errorView.setVisibility(View.GONE);
				owner.webView.setVisibility(View.VISIBLE);
			} else
			if(!s.contains(AppConfig.loginInfo.mainUrl))
			{
				// Left the main page: load the home page again
				Logger.error("tag", "main web reload");
				owner.webView.loadUrl(owner.homeUrl);
			} else
			{
				Logger.error("tag", "web onPageFinished 0");
				owner.activity.setPageLoaded(true);
				owner.errorView.setVisibility(View.GONE);
				owner.webView.setVisibility(View.VISIBLE);
			}
		else
		{
			// Other web types show the page without calling setPageLoaded.
			Logger.error("tag", "web onPageFinished 2");
			owner.errorView.setVisibility(View.GONE);
			owner.webView.setVisibility(View.VISIBLE);
		}
	}

	public final void onReceivedError(WebView webview, int i, String s, String s1) {
		super.onReceivedError(webview, i, s, s1);
		Logger.error("tag", (new StringBuilder("errorCode\uFF1A")).append(i).append(",onReceivedError\uFF1A").append(s).toString());
		// WebReloadListener loads this URL again when the user retries.
		owner.failingUrl = s1;
		owner.errorFlag = true;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		Logger.error("tag", (new StringBuilder("shouldOverrideUrlLoading==url==")).append(s).toString());
		if(s.startsWith("weixin://") || s.startsWith("sms:")) {
			// If no activity handles the URI, startActivity throws, and returning false leaves the
			// URL to the web view.
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(s));
				owner.activity.startActivity(intent);
				return true;
			} catch(Exception e) {
				return false;
			}
		}
		if(ViewWeb.isAppLink(s))
			try {
				// Flag 1 parses an intent: URI. BROWSABLE plus a cleared component, on the intent and
				// on its selector, leaves the page unable to target an explicit activity. A failure
				// falls through to false.
				Intent intent = Intent.parseUri(s, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				Intent selector = intent.getSelector();
				if(selector != null) {
					selector.addCategory(Intent.CATEGORY_BROWSABLE);
					selector.setComponent(null);
				}
				owner.activity.startActivity(intent);
				return true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		return false;
	}

	final ViewWeb owner;
}
