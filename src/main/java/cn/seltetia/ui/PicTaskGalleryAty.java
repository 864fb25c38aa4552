/*
 * Shows a gallery screenshot task and hands its raw detail JSON on to the picture-choosing screen.
 * onCreate wires the choose button first, then fires the "jietu/info" detail request. On success
 * the callback parses the detail, keeps both the parsed object and its JSON string, and fills the
 * title, the text and one example image per demo picture. The button does nothing until taskJson
 * is set, so a tap before the answer arrives, or after a failed parse, is ignored.
 */
package cn.seltetia.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagPic;
import cn.seltetia.model.tagPicTaskDetaileInfo;
import cn.seltetia.utils.GsonUtils;
import cn.seltetia.utils.IntentUtils;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;

import org.json.JSONObject;

/**
 * A gallery task (JTType 2): the task and its example pictures; choosing the pictures to submit
 * opens ChoicePicActivity.
 */
public class PicTaskGalleryAty extends ZKBaseActivity {
	tagPicTaskDetaileInfo taskInfo;
	/**
	 * The same detail as a JSON string, set together with taskInfo. Non-null means the task may go
	 * on to picture choosing.
	 */
	String taskJson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskpic_gallery);
		findViewById(R.id.choosePic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (taskJson != null) {
					// isHighTask is read from the launching intent and defaults to false when the
					// extra is absent.
					choosePictures(PicTaskGalleryAty.this, taskJson, getIntent().getBooleanExtra("isHighTask", false));
				}
			}
		});
		new TaskDetailCallback(this, "jietu/info") {
			@Override
			void showDetail(JSONObject detail) {
				taskInfo = GsonUtils.fromJson(detail, tagPicTaskDetaileInfo.class);
				if (taskInfo != null) {
					// Written only after a successful parse, so a null parse leaves the screen
					// empty and the button inert.
					taskJson = detail.toString();
					showTask();
				}
			}
		}.request(PicTaskWebShotAty.detailParams(this));
	}

	private void showTask() {
		((TextView) findViewById(R.id.title)).setText(taskInfo.Title);
		((TextView) findViewById(R.id.explanation)).setText(taskInfo.Content);
		LinearLayout examples = (LinearLayout) findViewById(R.id.bottomLL);
		for (tagPic pic : taskInfo.DemoPicList) {
			final ImageView example = new ImageView(this);
			// Each example gets width 0 with weight 1, so the row is shared equally; three
			// pictures take a third each.
			examples.addView(example, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			// The image loads asynchronously. The callback sets the bitmap on the view captured
			// for this picture, and a failed load leaves that view blank.
			ImageManager.getInstance().loadImage(new ImageRequest(pic.Src, 0, 0, 0), new ImageCallback() {
				@Override
				public void onLoaded(ImageRequest request, Bitmap bitmap) {
					example.setImageBitmap(bitmap);
				}

				@Override
				public void onFailed() {
				}
			});
		}
	}

	/**
	 * Opens the screen that takes one picture per example of the task (its detail as JSON).
	 */
	static void choosePictures(Activity activity, String taskJson, boolean isHighTask) {
		Bundle bundle = new Bundle();
		bundle.putString("taskJson", taskJson);
		bundle.putBoolean("isHighTask", isHighTask);
		// The next screen reads the detail and the high flag under the "taskJson" and "isHighTask"
		// keys.
		IntentUtils.startActivity(activity, ChoicePicActivity.class, bundle);
	}
}
