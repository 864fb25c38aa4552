/*
 * Base for task screens with one download button. A subclass sets its layout and calls loadDetail,
 * and from showDetail it calls createDownload with the app's name, URL and category. The
 * Downloader then posts its state to the shared DownloadStateHandler, which tags the button, and
 * onClick reads that tag to start, resume, install or open the app. packageName is read by
 * createDownload, so the subclass must set it before that call.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.download.Downloader;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.NotificationHelper;

import com.brasarel.http.HttpRequest;

import java.util.Collections;

import org.json.JSONObject;

/**
 * A task screen with one download button: it loads the task's detail, then its Downloader draws
 * the button, which downloads, installs and opens the task's app.
 */
abstract class DownloadTaskActivity extends ZKBaseActivity implements View.OnClickListener {
	String appId;
	String packageName;
	String appName;
	Downloader downloader;
	TextView downloadButton;
	ProgressBar downloadProgress;
	Handler handler;

	/**
	 * The detail's path after …/api/lee/v1/, e.g. "xianshi/info".
	 */
	abstract String detailKey();

	abstract void showDetail(JSONObject detail);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appId = getIntent().getStringExtra("appId");
	}

	/**
	 * Binds the download button and progress of the layout just set, and loads the detail.
	 */
	void loadDetail() {
		downloadButton = (TextView) findViewById(R.id.downStatus);
		downloadProgress = (ProgressBar) findViewById(R.id.downProgress);
		// Created only once, so repeated loads reuse the handler the Downloader already holds.
		if (handler == null) {
			handler = new DownloadStateHandler(downloadButton, downloadProgress);
		}
		// The anonymous callback forwards the parsed detail to this screen's showDetail. The appId
		// parameter is built with the "leeencry" key.
		new TaskDetailCallback(this, detailKey()) {
			@Override
			void showDetail(JSONObject detail) {
				DownloadTaskActivity.this.showDetail(detail);
			}
		}.request(HttpRequest.buildParams(Collections.singletonMap("appId", appId), "leeencry"));
	}

	/**
	 * The task's download (category 1 play, 2 sign, as its status reports go); it starts by itself
	 * when the screen was opened with autoDown "1".
	 */
	void createDownload(String appName, String url, int category) {
		this.appName = appName;
		// Registers the app's name and package under appId before the task is created. Context and
		// handler are given before refreshState, so the first state message reaches the button.
		ApkDownloadManager.addApkInfo(appId, appName, packageName);
		downloader = ApkDownloadManager.getInstance().createTask(appId, packageName, url, category);
		downloader.setContext(this);
		downloader.setHandler(handler);
		downloader.refreshState();
		// The listener is set only once a Downloader exists, so onClick can always rely on a
		// tagged state.
		downloadButton.setOnClickListener(this);
		// autoDown "1" starts the download at once and passes true to startTask, where a tap
		// passes false.
		if ("1".equals(getIntent().getStringExtra("autoDown"))) {
			ApkDownloadManager.getInstance().startTask(appId, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only once a download exists: the app may have been installed or opened while away,
		// so the state is refreshed to redraw the button.
		if (downloader != null) {
			ApkDownloadManager.deleteInstalledApks();
			downloader.refreshState();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the last state DownloadStateHandler drew. 1 (download) and 6 (paused) start
		// or resume the download, 3 (downloaded) installs and 5 (installed) opens the app. Other
		// tags do nothing.
		switch (((Integer) v.getTag()).intValue()) {
		case 1:
		case 6:
			ApkDownloadManager.getInstance().startTask(appId, false);
			break;
		case 3:
			ApkDownloadManager.getInstance().installTask(appId);
			break;
		case 5:
			AppUtils.launchApp(this, packageName);
			// Opening the app also shows a notification for it, which is cancelled when this
			// screen is destroyed. Then the subclass gets its hook.
			NotificationHelper.getInstance().showNotification(appId, appName);
			onAppOpened();
			break;
		}
	}

	/**
	 * The task's app was opened from the button.
	 */
	void onAppOpened() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotificationHelper.getInstance().cancelNotification();
	}
}
