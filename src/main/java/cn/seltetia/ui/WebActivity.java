/*
 * Shows a web page from the intent's url under its title, exposes a JsObject to the page as "app",
 * and applies jump options passed as JSON in "config". The options can hide the title bar, add a
 * right-top button whose listener runs a jump through runJump, and allow or forbid going back
 * within the page. Without config the defaults apply: the title bar shows, there is no button, and
 * back goes back within the page.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagJsJump;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * An H5 page (Bundle url, title), and, opened from a page, the options of its jump (config): title
 * bar, a right-top button with its own jump, going back within the page.
 */
public class WebActivity extends ZKBaseActivity {
	WebView webView;
	tagJsJump webConfig;
	private JsObject jsObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		jsObject = new JsObject(this);
		// Page scripts reach the object's methods under the name "app".
		webView.addJavascriptInterface(jsObject, "app");
		String config = getIntent().getStringExtra("config");
		// No config leaves webConfig null, and every check below treats null as the defaults.
		webConfig = config == null ? null : new Gson().fromJson(config, tagJsJump.class);
		if (webConfig != null && webConfig.data != null) {
			// Only the value 1 hides the bar.
			if (webConfig.data.noTitleBar == 1) {
				findViewById(R.id.rtRL).setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(webConfig.data.rightTopBtnText)) {
				TextView button = (TextView) findViewById(R.id.rtBtn);
				button.setText(webConfig.data.rightTopBtnText);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new WebRightBtnClickListener(this));
			}
		}
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public WebView pageView() {
		return webView;
	}

	static void runJump(WebActivity activity, tagJsJump jump) {
		activity.jsObject.handleJump(null, jump);
	}

	/**
	 * Back goes back within the page where it can, unless the page's options forbid it.
	 */
	@Override
	public void onBackPressed() {
		// With options present, only canGoBack 1 allows going back in the page. For example,
		// canGoBack 0 closes the screen even when the page has history.
		if (webView.canGoBack() && (webConfig == null || webConfig.data == null || webConfig.data.canGoBack == 1)) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
