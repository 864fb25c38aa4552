/*
 * View holder for one download task row that also loads its logo later: execute requests the url
 * in the logo's tag when it contains "http", stamping the request with the row position so
 * TaskItemImageCallback can drop a bitmap meant for an earlier binding. getView sets an empty tag
 * when the logo is cached or absent, which skips the load.
 */
package cn.seltetia.tasklist;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltetia.view.PostAction;
import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;

final class TaskItemHolder extends PostAction {
	public RelativeLayout container;
	public LinearLayout statusLayout;
	public ImageView logoView;
	public TextView titleText;
	public TextView priceText;
	public TextView emptyText;
	public TextView doneText;
	public TextView quotaText;
	public TextView feeText;
	public TextView signText;
	public TextView jtText;
	public int position;
	ImageCallback imageCallback = new TaskItemImageCallback(this);
	final TaskListAdapter owner;

	TaskItemHolder(TaskListAdapter taskListAdapter) {
		owner = taskListAdapter;
	}

	@Override
	public final void execute() {
		Object tag;
		if (logoView != null) {
			tag = logoView.getTag();
			if ((tag instanceof String)
					&& (tag.toString().indexOf("http") != -1)) {
				ImageManager imageManager = ImageManager.getInstance();
				imageManager
						.loadImage(
								new ImageRequest(tag.toString(), position, 0, 0),
								imageCallback);
			}
		}
	}
}
