/*
 * Grid for picking a screenshot file. onCreate starts the scan, and onScanResult reads the found
 * folders from settings, lists their images newest first and fills the grid. A tap sends the file
 * path and the incoming index back to ChoicePicActivity and closes this screen.
 */
package cn.seltetia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.tasklist.ImageAdapter;
import cn.seltetia.tasklist.ImageItem;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.utils.SettingsPrefs;
import cn.seltetia.view.PostAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The screenshots on the phone (in the folders the scan found), newest first; a tap takes one
 * back to ChoicePicActivity for the example of extra index.
 */
public class PicTaskFilterActivity extends ZKBaseActivity {
	/**
	 * Filled in onScanResult and never cleared, so a second result would add its files after the
	 * first.
	 */
	private final List<ImageItem> items = new ArrayList<ImageItem>();
	private GridView grid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picfilter);
		grid = (GridView) findViewById(R.id.grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle chosen = new Bundle();
				// index passes through unchanged, defaulting to 0, so ChoicePicActivity knows
				// which example the picture is for.
				chosen.putInt("index", getIntent().getIntExtra("index", 0));
				chosen.putString("path", items.get(position).url);
				// CLEAR_TOP with SINGLE_TOP returns to the ChoicePicActivity already in the stack
				// instead of stacking a new one.
				IntentUtils.startActivity(PicTaskFilterActivity.this, ChoicePicActivity.class, chosen,
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				finish();
			}
		});
		ScreenshotManager.getInstance().startScan(this);
	}

	@Override
	public void onScanResult(int scanResult) {
		// Results 0 and 1 leave the list empty, so only the no-picture view shows.
		if (scanResult != 0 && scanResult != 1) {
			// The folders are stored as one string joined by "@%". A missing or unreadable folder
			// lists as null and is skipped.
			for (String dir : SettingsPrefs.getInstance().getString("shotsDirsPath", "").split("@%")) {
				File[] files = new File(dir).listFiles();
				if (files == null) {
					continue;
				}
				Arrays.sort(files, new Comparator<File>() {
					@Override
					public int compare(File a, File b) {
						// Comparing b before a sorts newest first; e.g. modified times 200 and 100
						// put the 200 file first.
						return Long.compare(b.lastModified(), a.lastModified());
					}
				});
				for (File file : files) {
					// Lower-casing first lets .JPG and .jpeg match as well as .png, and other
					// files are left out. Sorting happens per folder, so files from different
					// folders are not interleaved by date.
					if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
						ImageItem item = new ImageItem();
						item.url = file.getPath();
						items.add(item);
					}
				}
			}
		}
		// The no-picture view shows exactly when no image was found.
		findViewById(R.id.noPic).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		ImageAdapter adapter = new ImageAdapter(this);
		adapter.setItems(items);
		grid.setAdapter(adapter);
		PostAction.postTo(grid);
	}
}
