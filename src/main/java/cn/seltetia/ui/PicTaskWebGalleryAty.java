/*
 * Shows a web gallery task: it loads the detail, then the task's page, and lets the user go on to
 * pick pictures. The WebView client, chrome client, long-click handler and retry listener are
 * separate classes that take this activity and share its error fields and progress bar. The detail
 * answer goes through WebGalleryRequestCallback to onDetailLoaded, which reuses
 * PicTaskWebShotAty.showDetail to show any notice and load the page. The choose button always
 * passes isHighTask as true.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagPicTaskDetaileInfo;
import cn.seltetia.view.TaskDialog;

import com.brasarel.http.RequestDispatcher;
import com.tencent.smtt.sdk.WebView;

/**
 * A web gallery task (high list JTType 4): the task's page, then the pictures it asks for.
 */
public class PicTaskWebGalleryAty extends ZKBaseActivity {
	tagPicTaskDetaileInfo taskInfo;
	/**
	 * The detail as it came, for the screen that takes the pictures.
	 */
	String taskJson;
	WebView webView;
	View backButton;
	View errorView;
	/**
	 * This field and the two after it hold the last load error for the web client and retry
	 * listener classes.
	 */
	int errorType;
	String failingUrl;
	boolean hasLoadError;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskpic_shotweb);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebGalleryViewClient(this));
		webView.setWebChromeClient(new WebGalleryChromeClient(this));
		webView.setOnLongClickListener(new WebGalleryLongClickListener(this));
		backButton = findViewById(R.id.prePage);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.goBack();
			}
		});
		errorView = findViewById(R.id.web_net_error);
		findViewById(R.id.reLoad).setOnClickListener(new WebGalleryRetryListener(this));
		progressBar = (ProgressBar) findViewById(R.id.refreshBar);
		findViewById(R.id.choosePic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (taskJson != null) {
					// This screen always opens picture choosing as a high task.
					PicTaskGalleryAty.choosePictures(PicTaskWebGalleryAty.this, taskJson, true);
				}
			}
		});
		// Loading shows until WebGalleryRequestCallback answers.
		showLoading();
		RequestDispatcher.dispatch(this, "http://api.taskapp.example/api/lee/v1/jietu/info", PicTaskWebShotAty.detailParams(this),
				new WebGalleryRequestCallback(this));
	}

	void updateProgress(int progress) {
		progressBar.setProgress(progress);
		// The bar hides once progress reaches 100; at 60, for example, it shows at 60.
		progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}

	static void onDetailLoaded(PicTaskWebGalleryAty activity, tagPicTaskDetaileInfo info) {
		activity.taskInfo = info;
		TaskDialog dialog = new TaskDialog(activity);
		// The notice dialog, when shown, answers through WebGalleryViewCallback with this screen
		// and its dialog.
		PicTaskWebShotAty.showDetail(dialog, new WebGalleryViewCallback(activity, dialog), activity.webView, info);
	}
}
