/*
 * Hosts the points mall page in a WebView with a "duiba" bridge, whose calls are handed to the UI
 * thread through runnables. The static shown points at the last resumed mall so refresh() can
 * reload it from anywhere. It is cleared only by that same instance when destroyed.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;

import com.tencent.smtt.sdk.WebView;

/**
 * 积分商城: the points mall's page (Bundle url) with its own bridge "duiba" (copy a coupon code,
 * refresh, its login hook).
 */
public class DuibaActivity extends ZKBaseActivity {
	static DuibaActionListener actionListener;
	/**
	 * The mall shown, for refresh().
	 */
	private static DuibaActivity shown;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duiba);
		((TextView) findViewById(R.id.title)).setText("积分商城");
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new DuibaWebViewClient(this));
		webView.addJavascriptInterface(new DuibaObject(this), "duiba");
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the most recently shown mall is the one refresh() reloads.
		shown = this;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen queues a refresh on the WebView rather than running it
		// inline.
		webView.post(new DuibaRefreshRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears shown only if no newer mall has replaced it, so destroying an old instance keeps
		// the current one reachable.
		if (shown == this) {
			shown = null;
		}
	}

	/**
	 * The mall's links open in the mall.
	 */
	boolean handleUrlLoading(WebView view, String url) {
		// Loading in the same view and returning true keeps the mall's links inside the mall.
		view.loadUrl(url);
		return true;
	}

	/**
	 * Reloads the mall shown.
	 */
	static void refresh() {
		if (shown != null) {
			shown.webView.evaluateJavascript("location.reload()", new DuibaValueCallback(shown));
		}
	}

	public static final class DuibaObject {
		final DuibaActivity activity;

		DuibaObject(DuibaActivity activity) {
			this.activity = activity;
		}

		/**
		 * Bridge calls arrive off the UI thread, so each one is posted to runOnUiThread before it
		 * touches the activity.
		 */
		@JavascriptInterface
		public void copyCode(String code) {
			activity.runOnUiThread(new CopyCodeRunnable(this, code));
		}

		@JavascriptInterface
		public void localRefresh() {
			activity.runOnUiThread(new DuibaObjectRefreshRunnable(this));
		}

		@JavascriptInterface
		public void login(String url) {
			activity.runOnUiThread(new DuibaObjectWebRunnable(this, url));
		}
	}
}
