package cn.seltetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.seltetia.R;
import cn.seltetia.ui.JsObject;
import cn.seltetia.ui.MainActivity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * An H5 page in the X5 WebView, with the error view and its reload button.
 */
public final class ViewWeb extends RelativeLayout {
	MainActivity activity;
	WebView webView;
	View errorView;
	boolean errorFlag;
	String failingUrl;
	String homeUrl;
	/**
	 * 1 is the main page, AppConfig.loginInfo.mainUrl.
	 */
	int webType;

	public ViewWeb(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (MainActivity) context;
		LayoutInflater.from(context).inflate(R.layout.view_web, this);
		webView = (WebView) findViewById(R.id.webView);
		errorView = findViewById(R.id.web_net_error);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ViewWebClient(this));
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setOnLongClickListener(new WebLongClickListener(this));
		webView.addJavascriptInterface(new JsObject(activity), "app");
		findViewById(R.id.web_reload).setOnClickListener(new WebReloadListener(this));
	}

	public final void loadUrl(int webType, String url) {
		this.webType = webType;
		homeUrl = url;
		activity.showProgress();
		webView.loadUrl(url);
	}

	/**
	 * A link the page can't show itself: an intent: or an app's own scheme.
	 */
	static boolean access$2000(String url) {
		return !url.startsWith("http://") && !url.startsWith("https://");
	}

	final class MyWebChromeClient extends WebChromeClient {
		final ViewWeb viewWeb = ViewWeb.this;

		@Override
		public final void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			if (progress == 100) {
				if (!errorFlag) {
					webView.post(new ProgressShowRunnable(this));
				}
				webView.postDelayed(new ProgressHideRunnable(this), 1000);
			}
		}
	}
}
