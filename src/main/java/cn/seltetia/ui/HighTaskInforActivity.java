/*
 * Runs a high-reward task screen. loadDetail fetches the task, and showTaskDetail fills the views
 * and creates a Downloader whose messages go through taskHandler. autoDown starts the download
 * and, when TimeLimit is above zero, a countdown whose end offers a retry. onAppLaunching starts a
 * HighTaskCheckThread, a home press schedules HighTaskForegroundTask to bring the screen back, and
 * ScreenshotManager reports shots that ShotSaveRunnable handles through handler. onDestroy stops
 * the thread, the receiver, the countdown and the foreground timer.
 */
package cn.seltetia.ui;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.download.Downloader;
import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.model.tagHighTaskDetaileInfo;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.ImagePicker;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.TaskDialog;
import cn.seltetia.view.ViewPicExample;
import cn.seltetia.view.ViewShotSuccess;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;
import com.brasarel.util.NetworkUtil;
import com.brasarel.util.ToastHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * 高额 (high-reward) task: download and install the app, open it, take the screenshot the task
 * asks for there and submit it. The time to get there is limited.
 */
public class HighTaskInforActivity extends ZKBaseActivity {
	tagHighTaskDetaileInfo taskInfo;
	String taskId;
	Handler handler;
	Handler taskHandler;
	Downloader downloader;
	View downloadProgress;
	View downloadButton;
	ImageView appIconView;
	CountDownTimer countDownTimer;
	/**
	 * 0 before any countdown, 1 while one runs, 2 once it has finished.
	 */
	int timerState;
	ViewPicExample picExample;
	String launchPackage;
	String selfPackage;
	boolean receiverRegistered;
	BroadcastReceiver closeDialogsReceiver;
	/**
	 * Relaunches done by HighTaskForegroundTask. Nothing in this class resets it, so the limit of
	 * three covers the screen's whole life.
	 */
	int foregroundCount;
	/**
	 * Non-null while relaunches are scheduled. cancelForegroundTimer nulls it so a later home
	 * press can schedule again.
	 */
	Timer foregroundTimer;
	boolean animating;
	int animCount;
	View animView;
	Animation firstAnim;
	Animation secondAnim;
	/**
	 * Holds the path and rotation of the shot being handled, and the bitmap that saveShotPic
	 * writes.
	 */
	final ShotInfo shotsPic = new ShotInfo(null);
	int decodeRetryCount;
	String savedPicPath;
	ViewShotSuccess shotSuccessView;
	/**
	 * The folder the shot was found in.
	 */
	String shotDir;
	final ScreenshotManager shotWatcher = ScreenshotManager.getInstance();
	private final Set<String> disabledApps = new HashSet<String>();
	private HighTaskCheckThread checkThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hightask_openapp);
		selfPackage = getPackageName();
		downloadButton = findViewById(R.id.downStatus);
		downloadProgress = findViewById(R.id.downProgress);
		appIconView = (ImageView) findViewById(R.id.icon);
		animView = findViewById(R.id.openTip);
		HighTaskClickListener listener = new HighTaskClickListener(this);
		for (int id : new int[] { R.id.downStatus, R.id.open, R.id.help, R.id.example }) {
			findViewById(id).setOnClickListener(listener);
		}
		// Extends the plain button drawing: state 5 (installed) also starts the open-tip blink.
		taskHandler = new DownloadStateHandler((TextView) downloadButton, (ProgressBar) downloadProgress) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 5) {
					startBlink();
				}
			}
		};
		handler = new Handler() {
			// The network check of the timeout dialog: back on line, the task loads again
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 10000) {
					if (msg.arg1 == 1) {
						loadDetail();
					} else {
						ToastHelper.getInstance().showText("网络不可用，请检查网络设置", Toast.LENGTH_SHORT);
					}
				}
			}
		};
		// Views, listeners and both handlers are set before the first request, since the detail
		// callback fills them.
		loadDetail();
	}

	void loadDetail() {
		showLoading();
		// The reply goes to HighTaskDetailCallback. The appId parameter is built with the
		// "leeencry" key.
		RequestDispatcher.dispatch(this, "http://api.taskapp.example/api/lee/v1/gaoe/info",
				HttpRequest.buildParams(Collections.singletonMap("appId", getIntent().getStringExtra("appId")), "leeencry"),
				new HighTaskDetailCallback(this));
	}

	static void showTaskDetail(HighTaskInforActivity activity, tagHighTaskDetaileInfo info) {
		activity.taskInfo = info;
		activity.taskId = info.IDTask;
		((TextView) activity.findViewById(R.id.name)).setText(info.AppName);
		((TextView) activity.findViewById(R.id.gold)).setText(info.Gold);
		((TextView) activity.findViewById(R.id.taskStep)).setText(info.Title + "\n" + info.Content);
		// The task's screenshot folders are stored in AppConfig for the scan that runs later.
		AppConfig.screenshotDirs = info.ScreenshotsDir;
		ImageManager.getInstance().loadImage(new ImageRequest(info.Logo, 1, 0, 0), new ShotImageLoadListener(activity));
		// CredentialID is passed where the package name goes. Category 4 is used here, where
		// DownloadTaskActivity's screens use 1 and 2.
		ApkDownloadManager.addApkInfo(info.IDTask, info.AppName, info.CredentialID);
		activity.downloader = ApkDownloadManager.getInstance().createTask(info.IDTask, info.CredentialID, info.UrlDownload, 4);
		activity.downloader.setContext(activity);
		// As in DownloadTaskActivity, the handler is set before refreshState so the first state is
		// drawn.
		activity.downloader.setHandler(activity.taskHandler);
		activity.downloader.refreshState();
		if ("1".equals(activity.getIntent().getStringExtra("autoDown"))) {
			ApkDownloadManager.getInstance().startTask(info.IDTask, true);
			// autoDown also starts the time limit right away.
			activity.onDownloadStarted();
		}
	}

	/**
	 * The time limit runs from the download until the app is opened.
	 */
	void onDownloadStarted() {
		// A second call does nothing while a countdown exists, and a TimeLimit of 0 or less means
		// no limit. E.g. TimeLimit 300 gives a 300000 ms countdown ticking every 1000 ms.
		if (countDownTimer != null || taskInfo.TimeLimit <= 0) {
			return;
		}
		timerState = 1;
		countDownTimer = new CountDownTimer(taskInfo.TimeLimit * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// State 2 is set before the dialog shows. What retry does is left to
				// HighTaskTimeoutListener.
				timerState = 2;
				TaskDialog dialog = new TaskDialog(HighTaskInforActivity.this);
				dialog.show(1, new HighTaskTimeoutListener(HighTaskInforActivity.this, dialog));
				dialog.setTitleRes(R.string.dialog_title_warm);
				dialog.setContentText("任务已超时，是否重新获取任务？");
				dialog.setLeftButtonLabel("取消");
				dialog.setRightButtonLabel("重试");
				dialog.showDialog();
			}
		}.start();
	}

	void addDisabledApp(String pkg) {
		disabledApps.add(pkg);
	}

	/**
	 * Stops the blink and starts a new check thread on each call. onDestroy stops only the latest
	 * one.
	 */
	void onAppLaunching() {
		animating = false;
		checkThread = new HighTaskCheckThread(this);
		checkThread.setRunning(true);
		checkThread.start();
	}

	boolean isNetworkDown() {
		return !NetworkUtil.isNetworkConnected(this);
	}

	void prepareTaskCheck() {
		if (closeDialogsReceiver == null) {
			closeDialogsReceiver = new HomeKeyReceiver(this);
		}
		receiverRegistered = true;
	}

	/**
	 * Home during the task: the screen comes back by itself (at most three times).
	 */
	void onHomeKeyPressed() {
		// Only the first press schedules relaunches. The task runs 3 s later and every 3 s after:
		// counts 0, 1 and 2 relaunch at 3, 6 and 9 s, and the run at 12 s cancels the timer. The
		// field stays non-null after that, so later presses schedule nothing until
		// cancelForegroundTimer.
		if (foregroundTimer == null) {
			foregroundTimer = new Timer();
			foregroundTimer.schedule(new HighTaskForegroundTask(this), 3000L, 3000L);
		}
	}

	void prepareScreenshot() {
		ScreenshotManager.getInstance().startScan(this);
	}

	void startBlink() {
		// A blink already running is not restarted, so repeated state-5 messages keep a single
		// loop.
		if (animating) {
			return;
		}
		animating = true;
		animView.setVisibility(View.VISIBLE);
		// A fade from 0.2 to 1 and one back, each 300 ms. Only the first is started here, and each
		// has its own listener.
		firstAnim = new AlphaAnimation(0.2f, 1f);
		firstAnim.setDuration(300);
		firstAnim.setAnimationListener(new AnimationEndListener(this));
		secondAnim = new AlphaAnimation(1f, 0.2f);
		secondAnim.setDuration(300);
		secondAnim.setAnimationListener(new AnimationLoopListener(this));
		animView.startAnimation(firstAnim);
	}

	/**
	 * The scan for screenshot folders: without one, the user is told.
	 */
	@Override
	public void onScanResult(int scanResult) {
		// Results 0 and 1 show the no-folder dialog: 0 with HighTaskRetryListener, 1 with
		// HighTaskDialogListener. Any other result shows nothing.
		if (scanResult == 0 || scanResult == 1) {
			TaskDialog dialog = new TaskDialog(this);
			dialog.show(2, scanResult == 0 ? new HighTaskRetryListener(this, dialog) : new HighTaskDialogListener(this, dialog));
			dialog.showNoScreenshotDir();
			dialog.showDialog();
		}
	}

	/**
	 * A screenshot of the task was taken in the watched folder dir.
	 */
	@Override
	public void onScreenshot(String dir, String path, int rotate) {
		// The shot's data is stored before the runnable is posted, so ShotSaveRunnable finds it on
		// the handler's thread.
		shotsPic.filePath = path;
		shotsPic.rotate = rotate;
		shotDir = dir;
		handler.post(new ShotSaveRunnable(this));
	}

	/**
	 * The picture at path, sampled down by sample (0 keeps it) and turned by rotate degrees.
	 */
	static Bitmap decodeShot(String path, int sample, int rotate) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize below 1 becomes 1, which is full size. A sample of 2 decodes each side at
		// half size.
		options.inSampleSize = Math.max(1, sample);
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// A failed decode returns null unchanged, and only a positive rotate turns the bitmap.
		return bitmap == null || rotate <= 0 ? bitmap : ImagePicker.rotateBitmap(rotate, bitmap);
	}

	String saveShotPic() {
		// The path depends only on the task's IDJT, so every shot of one task is saved to the same
		// file name. The result is whatever saveBitmap returns.
		return FileBitmapUtil.saveBitmap(AppUtils.getPicturesDir() + "/shot_" + taskInfo.IDJT + ".jpg", shotsPic.bitmap, Bitmap.CompressFormat.JPEG);
	}

	void retryDecodeShot() {
		// Tries the shot again one second later on the same handler.
		handler.postDelayed(new ShotSaveRunnable(this), 1000);
	}

	/**
	 * One shot handled: the screen is back, it needs no more bringing to the front.
	 */
	static void cancelForegroundTimer(HighTaskInforActivity activity) {
		// Nulled after cancelling, so a later home press can schedule new relaunches.
		if (activity.foregroundTimer != null) {
			activity.foregroundTimer.cancel();
			activity.foregroundTimer = null;
		}
	}

	@Override
	public void onBackPressed() {
		TaskDialog dialog = new TaskDialog(this);
		dialog.show(1, new HighTaskBackListener(this, dialog));
		// The give-up option shows only when a Downloader exists and its refreshState() result is
		// not 1.
		dialog.showGiveUp(downloader != null && downloader.refreshState() != 1);
		dialog.showDialog();
	}

	static void giveUpTask(HighTaskInforActivity activity) {
		// Shows the "giveup" loading while the request runs. The task id and type "3" are sent,
		// and GiveUpTaskCallback handles the reply.
		activity.showLoading("giveup", 1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", activity.taskInfo.IDTask);
		params.put("type", "3");
		RequestDispatcher.dispatch(activity, "http://api.taskapp.example/api/lee/v1/giveup", HttpRequest.buildParams(params, "leeencry"),
				new GiveUpTaskCallback(activity));
	}

	void closeTask() {
		// Stops the screenshot work before leaving for the home screen.
		ScreenshotManager.getInstance().stopPicTask();
		IntentUtils.goHome(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		animating = false;
		if (checkThread != null) {
			// Only asks the thread to stop; it is not joined.
			checkThread.setRunning(false);
		}
		if (receiverRegistered) {
			unregisterReceiver(closeDialogsReceiver);
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		cancelForegroundTimer(this);
	}
}
