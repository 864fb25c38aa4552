/*
 * Shows a web screenshot task's page in a WebView, with back, retry and error handling. It also
 * supplies the detail request and the detail display that the other picture-task screens reuse.
 * detailParams builds the encoded appId and taskId parameters from the launching intent, and
 * showDetail shows the optional notice dialog and loads the task's URL. The web client, long-click
 * and retry listener classes take this activity and use its errorType, failingUrl and
 * hasLoadError. The picture button is hidden on this screen.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagPicTaskDetaileInfo;
import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A web screenshot task (JTType 3): the task's page, to take its screenshots on.
 */
public class PicTaskWebShotAty extends ZKBaseActivity {
	tagPicTaskDetaileInfo taskInfo;
	WebView webView;
	View backButton;
	View errorView;
	/**
	 * 1 connection, host or timeout error; 2 any other.
	 */
	int errorType;
	String failingUrl;
	boolean hasLoadError;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskpic_shotweb);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebShotViewClient(this));
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setOnLongClickListener(new WebShotLongClickListener(this));
		backButton = findViewById(R.id.prePage);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.goBack();
			}
		});
		errorView = findViewById(R.id.web_net_error);
		findViewById(R.id.reLoad).setOnClickListener(new WebShotRetryListener(this));
		findViewById(R.id.choosePic).setVisibility(View.GONE);
		showLoading();
		// WebShotRequestCallback passes the parsed detail on to onDetailLoaded.
		RequestDispatcher.dispatch(this, "http://api.taskapp.example/api/lee/v1/jietu/info", detailParams(this), new WebShotRequestCallback(this));
	}

	/**
	 * The web task's detail request: its app and screenshot task ids.
	 */
	static String detailParams(ZKBaseActivity activity) {
		Map<String, String> params = new HashMap<String, String>();
		// Both ids come straight from intent extras; a missing extra is put as a null value, which
		// HashMap accepts.
		params.put("appId", activity.getIntent().getStringExtra("appId"));
		params.put("taskId", activity.getIntent().getStringExtra("taskId"));
		// Every picture-task screen's detail request is built here, encoded by
		// HttpRequest.buildParams with the fixed key argument.
		return HttpRequest.buildParams(params, "leeencry");
	}

	static void onDetailLoaded(PicTaskWebShotAty activity, tagPicTaskDetaileInfo info) {
		activity.taskInfo = info;
		TaskDialog dialog = new TaskDialog(activity);
		showDetail(dialog, new WebShotViewCallback(activity, dialog), activity.webView, info);
	}

	/**
	 * A web task's detail arrived: its notice in the dialog, with the screen's listener, then the
	 * task's page.
	 */
	static void showDetail(TaskDialog dialog, DialogListener listener, WebView webView, tagPicTaskDetaileInfo info) {
		// The notice dialog appears only for a non-empty NoticeMsg. The page loads either way, so
		// it starts loading while the dialog is shown.
		if (!TextUtils.isEmpty(info.NoticeMsg)) {
			dialog.show(2, listener);
			dialog.setTitle("任务提示");
			dialog.setContentText(info.NoticeMsg);
			dialog.setSingleButtonText(R.string.dialog_btn_i_know);
			dialog.showDialog();
		}
		webView.loadUrl(info.JTUrl_AD);
	}

	final class MyWebChromeClient extends WebChromeClient {
		/**
		 * Captures the enclosing screen for use by the hide runnable.
		 */
		final PicTaskWebShotAty activity = PicTaskWebShotAty.this;

		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			// Loading is shown on every progress update. It is hidden by
			// WebShotProgressHideRunnable, posted one second after progress reaches 100.
			activity.showLoading();
			if (progress == 100) {
				webView.postDelayed(new WebShotProgressHideRunnable(this), 1000);
			}
		}
	}
}
