/*
 * Hosts one X5 WebView for MainActivity. loadUrl records the page type and home URL and starts
 * loading, the two clients handle progress and errors, and the page's JavaScript reaches JsObject
 * as app. When the page's file input opens, its callback is kept, uploadMode records which of the
 * two callbacks is waiting, and pickPicture runs an ImagePicker. The activity then passes the
 * picker's result back through onActivityResult.
 */
package cn.seltetia.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.ui.JsObject;
import cn.seltetia.ui.MainActivity;
import cn.seltetia.ui.crop.CropOptions;
import cn.seltetia.ui.crop.CropResult;
import cn.seltetia.utils.ImagePicker;

import com.brasarel.util.ToastHelper;
import com.tencent.smtt.sdk.ValueCallback;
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
	CropResult cropResult;
	/**
	 * 1: the page's file input answers one Uri (uploadMessage), else an array (uploadMessages).
	 */
	int uploadMode;
	ValueCallback<Uri> uploadMessage;
	ValueCallback<Uri[]> uploadMessages;
	private ImagePicker imagePicker;

	public ViewWeb(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a MainActivity, or construction throws.
		activity = (MainActivity) context;
		LayoutInflater.from(context).inflate(R.layout.view_web, this);
		webView = (WebView) findViewById(R.id.webView);
		errorView = findViewById(R.id.web_net_error);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ViewWebClient(this));
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setOnLongClickListener(new WebLongClickListener(this));
		// JavaScript in the page reaches JsObject's exposed methods as window.app.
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
	static boolean isAppLink(String url) {
		return !url.startsWith("http://") && !url.startsWith("https://");
	}

	/**
	 * The picture the page's file input asked for comes back here (from the host activity).
	 */
	public final void onActivityResult(int requestCode, Intent data) {
		// Before any pickPicture has run, nothing is waiting and the result is dropped.
		if (imagePicker != null) {
			imagePicker.onActivityResult(requestCode, data);
		}
	}

	/**
	 * A picture for the page's file input: picked, cropped, at most 200 KB.
	 */
	final void pickPicture() {
		CropOptions options = new CropOptions();
		options.outputWidth = 1;
		options.scaleEnabled = true;
		options.requestCode = 480;
		options.quality = 200;
		options.title = "web_upload.jpg";
		// A new picker for each request, so the result goes to the latest options and listener.
		imagePicker = new ImagePicker(activity);
		imagePicker.setCallbacks(options, new WebCropResultListener(this));
		imagePicker.pickImage();
	}

	static void showPictureFailed() {
		ToastHelper.getInstance().showText("图片处理失败，请重新选择", Toast.LENGTH_SHORT);
	}

	final class MyWebChromeClient extends WebChromeClient {
		final ViewWeb viewWeb = ViewWeb.this;

		@Override
		public final void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			// Progress can reach 100 more than once, and each time schedules another pair of
			// runnables. ProgressShowRunnable is posted only when no error is flagged, and
			// ProgressHideRunnable is posted a second later either way.
			if (progress == 100) {
				if (!errorFlag) {
					webView.post(new ProgressShowRunnable(this));
				}
				webView.postDelayed(new ProgressHideRunnable(this), 1000);
			}
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
			// Older file inputs hand over a single-Uri callback; mode 1 marks that one as the
			// callback waiting.
			uploadMode = 1;
			uploadMessage = callback;
			pickPicture();
		}

		@Override
		public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
			uploadMode = 2;
			uploadMessages = callback;
			pickPicture();
			// Returning true tells the WebView that the callback will be answered.
			return true;
		}
	}
}
