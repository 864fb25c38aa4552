/*
 * Runs a timed play task on top of DownloadTaskActivity: it loads "xianshi/info", shows the app,
 * sets up its download and may ask for root. Its handler extends the download state handler with
 * two messages: the root answer, saved to settings, and message 5, which starts the blinking hint.
 * When the app is opened, a Timer runs ForegroundTimerTask every RequestTime seconds. onDestroy
 * cancels that timer and clears the blink flag. Giving up goes through giveUpTask with list type
 * 1.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.model.tagDownTaskDetailInfo;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.GsonUtils;
import cn.seltetia.utils.SettingsPrefs;
import cn.seltetia.view.TaskDialog;

import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 限时 (play) task: download and install the app, open it and play it for the time asked.
 */
public class PlayTaskDetailActivity extends DownloadTaskActivity {
	tagDownTaskDetailInfo taskInfo;
	ImageView appIconView;
	View blinkView;
	boolean isBlinking;
	int blinkCount;
	Animation blinkInAnimation;
	Animation blinkOutAnimation;
	Timer foregroundTimer;
	int foregroundRetryCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskdowninfor);
		appIconView = (ImageView) findViewById(R.id.icon);
		blinkView = findViewById(R.id.openTip);
		// Replaces the inherited handler field before loadDetail, so it is already in place when
		// the detail arrives.
		handler = new DownloadStateHandler((TextView) findViewById(R.id.downStatus), (ProgressBar) findViewById(R.id.downProgress)) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The root prompt's answer: installs go silent from now on
				if (msg.what == 10000 && msg.arg1 == 1) {
					SettingsPrefs.getInstance().putBoolean("hasGetRoot", true);
				} else if (msg.what == 5) {
					// Message 5 starts the blinking hint; repeated 5s are ignored by startBlink.
					startBlink();
				}
			}
		};
		loadDetail();
	}

	@Override
	String detailKey() {
		return "xianshi/info";
	}

	@Override
	void showDetail(JSONObject detail) {
		taskInfo = GsonUtils.fromJson(detail, tagDownTaskDetailInfo.class);
		if (taskInfo == null) {
			return;
		}
		// The package name comes from CredentialID and is stored in the base class's field.
		packageName = taskInfo.CredentialID;
		((TextView) findViewById(R.id.name)).setText(taskInfo.AppName);
		((TextView) findViewById(R.id.gold)).setText(taskInfo.Gold);
		((TextView) findViewById(R.id.taskStep)).setText(taskInfo.Content + "\n" + (TextUtils.isEmpty(taskInfo.stepTips) ? "" : taskInfo.stepTips));
		((TextView) blinkView).setText("打开应用试玩" + taskInfo.RequestTime + "秒即可获得奖励");
		ImageManager.getInstance().loadImage(new ImageRequest(taskInfo.Logo, 1, 0, 0), new PlayTaskImageCallback(this));
		// The download is created with type 1 for this task kind.
		createDownload(taskInfo.AppName, taskInfo.UrlDownload, 1);
		if (FileBitmapUtil.shouldTipRoot()) {
			TaskDialog dialog = new TaskDialog(this);
			dialog.show(1, new PlayTaskDialogCallback(this, dialog));
			dialog.showRootRequest();
			dialog.showDialog();
		}
	}

	/**
	 * The hint blinks twice, rests, and again, while the app is to be played.
	 */
	void startBlink() {
		// Keeps a second message 5 from restarting the animations.
		if (isBlinking) {
			return;
		}
		isBlinking = true;
		blinkView.setVisibility(View.VISIBLE);
		// Each fade lasts 300 ms between 0.2 and full opacity. PlayTaskFadeListener and
		// PlayTaskBlinkListener chain the in and out steps.
		blinkInAnimation = new AlphaAnimation(0.2f, 1f);
		blinkInAnimation.setDuration(300);
		blinkInAnimation.setAnimationListener(new PlayTaskFadeListener(this));
		blinkOutAnimation = new AlphaAnimation(1f, 0.2f);
		blinkOutAnimation.setDuration(300);
		blinkOutAnimation.setAnimationListener(new PlayTaskBlinkListener(this));
		blinkView.startAnimation(blinkInAnimation);
	}

	/**
	 * After the time to play, the screen comes back to the front (at most three times).
	 */
	@Override
	void onAppOpened() {
		// Only the first open creates the timer; later opens keep the running one.
		if (foregroundTimer == null) {
			// The period is at least one second: RequestTime 0 gives 1000 ms and 30 gives 30000
			// ms. The first run comes after one period, then it repeats.
			long period = Math.max(1, taskInfo.RequestTime) * 1000L;
			foregroundTimer = new Timer();
			foregroundTimer.schedule(new ForegroundTimerTask(this), period, period);
		}
	}

	/**
	 * Back offers to give the task up.
	 */
	@Override
	public void onBackPressed() {
		TaskDialog dialog = new TaskDialog(this);
		dialog.show(1, new PlayTaskViewCallback(this, dialog));
		// The dialog variant depends on whether a download exists and is not in state 1.
		dialog.showGiveUp(downloader != null && downloader.refreshState() != 1);
		dialog.showDialog();
	}

	static void giveUpTask(PlayTaskDetailActivity activity) {
		activity.giveUp(activity.appId, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isBlinking = false;
		if (foregroundTimer != null) {
			// The timer exists only if the app was opened; cancelling it stops every future run.
			foregroundTimer.cancel();
		}
	}
}
