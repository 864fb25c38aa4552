/*
 * One row of a screenshot-task list, filled by setData with the task's title, gold and state. A
 * task with Status 1 shows the flag and gets no click listener; any other status opens through
 * TaskItemClickListener.
 */
package cn.seltetia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.model.tagPicTaskListData;

import com.brasarel.image.ImageManager;

/**
 * One more screenshot task of an app in the picture list; a tap opens it unless it is done.
 */
public final class ViewPicTaskItem extends LinearLayout {
	final Context context;
	private final ImageView iconView;

	public ViewPicTaskItem(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.tasklist_picpage_item_taskitem, this);
		iconView = (ImageView) findViewById(R.id.icon);
	}

	public final void setData(String appId, tagPicTaskListData.tagPicTaskListPicItem item, String appName, String logo) {
		((TextView) findViewById(R.id.taskName)).setText(item.Title);
		((TextView) findViewById(R.id.award)).setText(item.Gold);
		findViewById(R.id.flag).setVisibility(item.Status == 1 ? View.VISIBLE : View.GONE);
		if (item.Status != 1) {
			setOnClickListener(new TaskItemClickListener(this, appId, item));
		}
		// Only an already cached logo is used; when none is cached, the icon is left as it was and
		// setIcon can set it later.
		Bitmap bitmap = ImageManager.loadCached(logo);
		if (bitmap != null) {
			setIcon(bitmap);
		}
	}

	public final void setIcon(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}
}
