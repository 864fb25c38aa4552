/*
 * Overlay shown after a screenshot is taken. It loads the example picture, and show stores the
 * task's ids, type, saved file and folder, puts the shot in place and zooms in. submitShot uploads
 * the saved file through ShotUploader, which reports to ShotSuccessUploadListener. onSubmitSuccess
 * then records the folder, stops the screenshot task and returns to the main screen. The
 * package-visible fields are for the listener classes.
 */
package cn.seltetia.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.filemonitor.ShotUploader;
import cn.seltetia.model.tagPic;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;
import com.brasarel.util.ToastHelper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * "Screenshot OK": the shot beside the task's example, with its submit tip; submit uploads it.
 */
public final class ViewShotSuccess extends RelativeLayout {
	private final ZKBaseActivity activity;
	ImageView shotImage;
	View closeButton;
	TextView submitButton;
	boolean isSubmitting;
	private boolean added;
	private int type;
	private String savedPath;
	private String idTask;
	private String idJT;
	private String shotDir;

	public ViewShotSuccess(Activity activity, String submitTip, tagPic demoPic) {
		super(activity);
		// The activity must be a ZKBaseActivity or this cast throws; goHome needs that type.
		this.activity = (ZKBaseActivity) activity;
		LayoutInflater.from(activity).inflate(R.layout.dialog_notitle_onebtn_shotsuccess, this);
		shotImage = (ImageView) findViewById(R.id.exampleImage);
		closeButton = findViewById(R.id.close);
		submitButton = (TextView) findViewById(R.id.submit);
		((TextView) findViewById(R.id.submitTip)).setText(submitTip);
		setOnTouchListener(new ShotSuccessTouchListener(this));
		closeButton.setOnClickListener(new ShotSuccessCloseListener(this));
		submitButton.setOnClickListener(new ShotSuccessSubmitListener(this));
		if (demoPic != null) {
			ImageManager.getInstance().loadImage(new ImageRequest(demoPic.Src, 0, 0, 0), new ShotSuccessImageListener(this));
		}
	}

	/**
	 * Shows the shot of a task (type 1 picture, 4 high) saved at savedPath; shotDir is the folder it
	 * was taken in.
	 */
	public final void show(int type, Bitmap shot, String savedPath, String idTask, String idJT, String shotDir) {
		this.type = type;
		// Kept until the next show, because submitShot reads these fields later.
		this.savedPath = savedPath;
		this.idTask = idTask;
		this.idJT = idJT;
		this.shotDir = shotDir;
		((ImageView) findViewById(R.id.shotPic)).setImageBitmap(shot);
		// Added to the content only on the first show; later shows reuse the same view.
		if (!added) {
			activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			added = true;
		}
		setVisibility(View.VISIBLE);
		startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_zoom_in));
	}

	final void dismiss() {
		Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.activity_zoom_out);
		zoomOut.setAnimationListener(new ShotSuccessAnimationListener(this));
		startAnimation(zoomOut);
	}

	final void submitShot() {
		Map<String, String> fields = new HashMap<String, String>();
		// idTask goes out as appId and idJT as taskId; type is sent as text, for example "1".
		fields.put("appId", idTask);
		fields.put("taskId", idJT);
		fields.put("type", String.valueOf(type));
		// The file at savedPath is the only file sent; the result comes back to the listener once
		// start runs the upload.
		new ShotUploader(fields, Collections.singletonList(new File(savedPath)), new ShotSuccessUploadListener(this)).start();
	}

	/**
	 * The shot is in: the folder it came from is where the next task's shots are looked for first,
	 * and the task waits for review.
	 */
	final void onSubmitSuccess() {
		if (shotDir != null) {
			// A null folder keeps whatever folder was saved before.
			SettingsPrefs.getInstance().putString("successPath", shotDir);
		}
		ScreenshotManager.getInstance().stopPicTask();
		ToastHelper.getInstance().showText("截图已提交，请等待审核", Toast.LENGTH_SHORT);
		setVisibility(View.GONE);
		// goHome also finishes the activity under this overlay.
		IntentUtils.goHome(activity);
	}
}
