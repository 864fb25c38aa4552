/*
 * Builds the submit screen from the task JSON in the intent, with one ViewChoicePicItem per
 * example picture, indexed by position, and one ViewChoiceInforItem per extra field, in the order
 * of taskInfo.OtherInfo. A tap on submit goes through ChoicePicClickListener to submitScreenshots,
 * which hands the fields and files to a ShotUploader thread. ChoicePicCallback then calls
 * onSubmitted or enableSubmit. A chosen picture arrives through onNewIntent, which Android calls
 * only when this screen is reused rather than started again.
 */
package cn.seltetia.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.filemonitor.ShotUploader;
import cn.seltetia.model.tagPic;
import cn.seltetia.model.tagPicTaskDetaileInfo;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.GsonUtils;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.ViewChoiceInforItem;
import cn.seltetia.view.ViewChoicePicItem;

import com.brasarel.picViewer.PicInfo;
import com.brasarel.picViewer.PicViewer;
import com.brasarel.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择图片: one picture per example of the task (taskJson) and its fields, then submit them all.
 * A picture chosen in PicTaskFilterActivity comes back as extras index and path.
 */
public class ChoicePicActivity extends ZKBaseActivity {
	tagPicTaskDetaileInfo taskInfo;
	final List<ViewChoicePicItem> picItems = new ArrayList<ViewChoicePicItem>();
	final List<ViewChoiceInforItem> inforItems = new ArrayList<ViewChoiceInforItem>();
	TextView submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_choice_pic);
		try {
			// A malformed taskJson ends the screen before anything is built.
			taskInfo = GsonUtils.fromJson(new JSONObject(getIntent().getStringExtra("taskJson")), tagPicTaskDetaileInfo.class);
		} catch (JSONException e) {
			finish();
			return;
		}
		// the folders the pictures are looked for in
		AppConfig.screenshotDirs = taskInfo.ScreenshotsDir;
		LinearLayout picList = (LinearLayout) findViewById(R.id.picList);
		for (tagPic example : taskInfo.DemoPicList) {
			// The size before the add is the item's index, 0, 1, 2 and so on, the same index that
			// comes back in onNewIntent's extras.
			ViewChoicePicItem item = new ViewChoicePicItem(this, example, picItems.size());
			picItems.add(item);
			picList.addView(item);
		}
		LinearLayout inforList = (LinearLayout) findViewById(R.id.inforList);
		// A null OtherInfo counts as no fields, which leaves inforItems empty.
		for (tagPicTaskDetaileInfo.TagExtraInfor field : taskInfo.OtherInfo == null
				? Collections.<tagPicTaskDetaileInfo.TagExtraInfor>emptyList() : taskInfo.OtherInfo) {
			ViewChoiceInforItem item = new ViewChoiceInforItem(this, field);
			inforItems.add(item);
			inforList.addView(item);
		}
		((TextView) findViewById(R.id.submitTip)).setText(taskInfo.SubmitTip);
		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setOnClickListener(new ChoicePicClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int index = intent.getIntExtra("index", -1);
		// Out-of-range indexes and a missing path are ignored; with three examples, index 2 sets
		// the third picture.
		if (index >= 0 && index < picItems.size() && intent.getStringExtra("path") != null) {
			picItems.get(index).setChosen(intent.getStringExtra("path"));
		}
	}

	/**
	 * A chosen picture, large, in the picture viewer.
	 */
	public void previewPicture(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the size is read, not the pixels.
		BitmapFactory.decodeFile(path, bounds);
		PicInfo info = new PicInfo();
		info.url = path;
		// Math.max keeps each side at least 1 when the file couldn't be read.
		info.width = Math.max(1, bounds.outWidth);
		info.height = Math.max(1, bounds.outHeight);
		new PicViewer(this, Collections.singletonList(info), 0, AppConfig.screenWidth, AppConfig.screenHeight);
	}

	void submitScreenshots() {
		// Disabled first so a second tap can't start another upload; only enableSubmit makes it
		// clickable again, and it leaves the text as it is.
		submitButton.setClickable(false);
		submitButton.setText("提交中，请稍后");
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("appId", taskInfo.IDTask);
		fields.put("taskId", taskInfo.IDJT);
		// A high task is sent as type "4" and any other as "1".
		fields.put("type", getIntent().getBooleanExtra("isHighTask", false) ? "4" : "1");
		for (int i = 0; i < inforItems.size(); i++) {
			// Relies on inforItems matching OtherInfo item by item, as onCreate built them; when
			// OtherInfo is null, inforItems is empty and this loop does not run.
			fields.put(taskInfo.OtherInfo.get(i).Name, inforItems.get(i).getText());
		}
		List<File> files = new ArrayList<File>();
		for (ViewChoicePicItem item : picItems) {
			// Every example's picture is added in order, so the files follow the order of the
			// examples.
			files.add(new File(item.getPictureUrl()));
		}
		// Each submit starts a new thread; its answer comes back to ChoicePicCallback on the main
		// thread.
		new ShotUploader(fields, files, new ChoicePicCallback(this)).start();
	}

	static void onSubmitted(ChoicePicActivity activity) {
		ToastHelper.getInstance().showText("截图已提交，请等待审核", Toast.LENGTH_SHORT);
		// After a successful submit the user is taken to the home screen.
		IntentUtils.goHome(activity);
	}

	static void enableSubmit(ChoicePicActivity activity) {
		// Only clickability is restored, after a failed upload, so the button still shows the
		// in-progress text.
		activity.submitButton.setClickable(true);
	}
}
