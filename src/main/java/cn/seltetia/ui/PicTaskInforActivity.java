/*
 * Runs a screenshot task that needs another app: it fetches the task detail, sets up the APK
 * download, then waits for a screenshot. The detail answer sets the global screenshot folders and
 * registers the APK with the download manager, whose handler drives the download button and
 * progress bar. Opening the app starts an AppCheckThread, and prepareScreenshot starts the
 * ScreenshotManager scan, which reports back through onScanResult and onScreenshot. Each found
 * shot is stored in shotsPic and decoded on the main handler; retryShotDecode posts another
 * attempt a second later. onDestroy stops the check thread.
 */
package cn.seltetia.ui;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.download.Downloader;
import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.model.tagPicTaskDetaileInfo;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;
import cn.seltetia.view.ViewPicExample;
import cn.seltetia.view.ViewShotSuccess;

import com.brasarel.util.NetworkUtil;

import org.json.JSONObject;

/**
 * 截图 (picture) task: install the app, open it, take the screenshot the task asks for and
 * submit it.
 */
public class PicTaskInforActivity extends ZKBaseActivity {
	tagPicTaskDetaileInfo taskInfo;
	/**
	 * Main-thread handler on which shot decoding and its retries are posted.
	 */
	Handler handler = new Handler();
	View downloadProgressView;
	View downloadButton;
	Downloader downloader;
	ViewPicExample picExampleView;
	String targetPackage;
	String selfPackage;
	boolean receiverRegistered;
	BroadcastReceiver closeDialogsReceiver;
	/**
	 * Holds the latest shot's path, rotation and decoded bitmap, which ShotDecodeTask and
	 * saveShotFile share.
	 */
	final ShotInfo shotsPic = new ShotInfo(this);
	int decodeRetryCount;
	String shotSavePath;
	ViewShotSuccess shotSuccessView;
	/**
	 * The folder the shot was found in.
	 */
	String shotDir;
	final ScreenshotManager shotMonitor = ScreenshotManager.getInstance();
	/**
	 * Set by onAppLaunching and null until the app is first opened; onDestroy stops only the
	 * thread held here.
	 */
	private AppCheckThread checkThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskpic_openapp);
		selfPackage = getPackageName();
		downloadButton = findViewById(R.id.downStatus);
		downloadProgressView = findViewById(R.id.downProgress);
		TaskInfoClickListener listener = new TaskInfoClickListener(this);
		// One listener instance serves all four buttons.
		for (int id : new int[] { R.id.downStatus, R.id.open, R.id.help, R.id.example }) {
			findViewById(id).setOnClickListener(listener);
		}
		// Built before the request, so the download created in showTask can report its state to
		// the button and progress bar.
		final Handler taskHandler = new DownloadStateHandler((TextView) downloadButton, (ProgressBar) downloadProgressView);
		new TaskDetailCallback(this, "jietu/info") {
			@Override
			void showDetail(JSONObject detail) {
				taskInfo = GsonUtils.fromJson(detail, tagPicTaskDetaileInfo.class);
				if (taskInfo != null) {
					showTask(taskHandler);
				}
			}
		}.request(PicTaskWebShotAty.detailParams(this));
	}

	void showTask(Handler taskHandler) {
		((TextView) findViewById(R.id.name)).setText(taskInfo.AppName);
		((TextView) findViewById(R.id.gold)).setText(taskInfo.Gold);
		((TextView) findViewById(R.id.taskStep)).setText(taskInfo.Title + "\n" + taskInfo.Content);
		// Overwrites a global setting: the folders the screenshot scan looks in now come from this
		// task.
		AppConfig.screenshotDirs = taskInfo.ScreenshotsDir;
		// The APK's name and package are registered under the task id before its download task is
		// created.
		ApkDownloadManager.addApkInfo(taskInfo.IDTask, taskInfo.AppName, taskInfo.CredentialID);
		downloader = ApkDownloadManager.getInstance().createTask(taskInfo.IDTask, taskInfo.CredentialID, taskInfo.UrlDownload, 3);
		downloader.setContext(this);
		downloader.setHandler(taskHandler);
		// Shows the current state of any earlier download of the same task on the button.
		downloader.refreshState();
	}

	static boolean isNetworkDown(PicTaskInforActivity activity) {
		return !NetworkUtil.isNetworkConnected(activity);
	}

	/**
	 * The screen has no home-key handling of its own; registering none keeps the check going.
	 */
	static void prepareTaskCheck(PicTaskInforActivity activity) {
		activity.receiverRegistered = true;
	}

	/**
	 * The app is being opened: watch for it coming to the front.
	 */
	static void onAppLaunching(PicTaskInforActivity activity) {
		// Each launch replaces the field with a fresh thread. The running flag is set before
		// start().
		activity.checkThread = new AppCheckThread(activity);
		activity.checkThread.setRunning(true);
		activity.checkThread.start();
	}

	static void prepareScreenshot(PicTaskInforActivity activity) {
		ScreenshotManager.getInstance().startScan(activity);
	}

	@Override
	public void onScanResult(int scanResult) {
		// Results 0 and 1 both show the no-screenshot-folder dialog; any other result shows
		// nothing.
		if (scanResult == 0 || scanResult == 1) {
			final TaskDialog dialog = new TaskDialog(this);
			dialog.show(2, new DialogListener() {
				@Override
				public void onConfirm() {
					dialog.dismissDialog();
				}

				@Override
				public void onCancel() {
					dialog.dismissDialog();
				}
			});
			dialog.showNoScreenshotDir();
			dialog.showDialog();
		}
	}

	@Override
	public void onScreenshot(String dir, String path, int rotate) {
		// Path and rotation are stored before the decode is posted, because ShotDecodeTask reads
		// them from shotsPic.
		shotsPic.filePath = path;
		shotsPic.rotate = rotate;
		shotDir = dir;
		handler.post(new ShotDecodeTask(this));
	}

	String saveShotFile() {
		// The shot is saved as a JPEG named after the task's IDJT; for example, IDJT 42 gives
		// shot_42.jpg in the pictures folder. The method returns whatever saveBitmap returns.
		return FileBitmapUtil.saveBitmap(AppUtils.getPicturesDir() + "/shot_" + taskInfo.IDJT + ".jpg", shotsPic.bitmap, Bitmap.CompressFormat.JPEG);
	}

	void retryShotDecode() {
		// The retry runs one second later on the same main-thread handler.
		handler.postDelayed(new ShotDecodeTask(this), 1000);
	}

	/**
	 * One shot handled; unlike the high task's screen, nothing here brings it back to the front.
	 */
	static void onShotHandled(PicTaskInforActivity activity) {
	}

	/**
	 * Back offers to give the task up.
	 */
	@Override
	public void onBackPressed() {
		final TaskDialog dialog = new TaskDialog(this);
		dialog.show(1, new DialogListener() {
			@Override
			public void onLeftClick() {
				dialog.dismissDialog();
				// Giving up uses the intent's appId extra with list type 3.
				giveUp(getIntent().getStringExtra("appId"), 3);
			}

			@Override
			public void onRightClick() {
				dialog.dismissDialog();
			}
		});
		// refreshState is called again here to read the download's current state. The dialog
		// variant depends on whether a download exists and is not in state 1.
		dialog.showGiveUp(downloader != null && downloader.refreshState() != 1);
		dialog.showDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (checkThread != null) {
			// Only clears the running flag; the thread is not waited for.
			checkThread.setRunning(false);
		}
	}
}
