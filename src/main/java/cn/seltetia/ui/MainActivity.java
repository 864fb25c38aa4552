/*
 * Main screen that shows the H5 page named by the login info in a ViewWeb, and builds nothing when
 * there is no login. showProgress, hideProgress, setPageLoaded and onWebLongClick let the page
 * view report loading and long presses. Results of activities started from the page are passed
 * back to ViewWeb.
 */
package cn.seltetia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.UpdateManager;
import cn.seltetia.view.ViewWeb;

import com.tencent.smtt.sdk.WebView;

/**
 * 主界面: the main H5 page that login names.
 */
public class MainActivity extends ZKBaseActivity {
	ViewWeb viewWeb;
	private View progressBar;
	boolean pageLoaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.loginInfo == null) {
			gotoLogin();
			// The return skips the layout and the page, so none of the views below exist on this
			// path.
			return;
		}
		setContentView(R.layout.activity_main_new);
		// ApkDownloadManager is initialised with this screen before the page loads.
		ApkDownloadManager.getInstance().init(this);
		progressBar = findViewById(R.id.refreshBar);
		viewWeb = (ViewWeb) findViewById(R.id.viewWeb);
		viewWeb.loadUrl(1, AppConfig.loginInfo.mainUrl);
		// Login found an update: offer it once
		if (AppConfig.hasUpdate) {
			// The flag is cleared before the check runs, so recreating the screen does not offer
			// the update again.
			AppConfig.hasUpdate = false;
			new UpdateManager(this).checkUpdate(AppConfig.loginInfo.updateInfo, 2);
		}
	}

	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	public void setPageLoaded(boolean loaded) {
		pageLoaded = loaded;
	}

	/**
	 * A long press on the page; true when it is handled here.
	 */
	public boolean onWebLongClick(WebView.HitTestResult result) {
		return handleHitTestResult(result);
	}

	@Override
	public WebView pageView() {
		// Looked up on each call, inside the ViewWeb's layout.
		return (WebView) findViewById(R.id.webView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and data are passed to ViewWeb.
		viewWeb.onActivityResult(requestCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; the exit dialog decides.
		showExitDialog();
	}
}
