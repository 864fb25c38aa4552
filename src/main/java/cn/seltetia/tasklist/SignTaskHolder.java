/*
 * View holder for one sign task row that also acts as a deferred action: execute loads the icon
 * from the url held in the icon's tag and SignTaskImageCallback shows it. The tag is the handoff;
 * a non-string tag or one without "http" means nothing is loaded.
 */
package cn.seltetia.tasklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltetia.model.tagSignTaskListData;
import cn.seltetia.view.PostAction;
import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;

final class SignTaskHolder extends PostAction {
	public RelativeLayout container;
	public LinearLayout statusLayout;
	public RelativeLayout robLayout;
	public RelativeLayout signLayout;
	public ImageView iconView;
	public TextView nameText;
	public TextView rewardText;
	public TextView stateText;
	public TextView actionText;
	public tagSignTaskListData.tagSignTaskListItem task;
	/**
	 * One listener per holder reads the holder's current task at click time, so rebinding the row
	 * needs no new listener.
	 */
	View.OnClickListener clickListener = new SignTaskClickListener(this);
	final SignTaskAdapter owner;

	SignTaskHolder(SignTaskAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void execute() {
		if (iconView != null) {
			Object tag = iconView.getTag();
			if ((tag instanceof String)
					&& (tag.toString().indexOf("http") != -1)) {
				final ImageManager imageManager = ImageManager.getInstance();
				ImageRequest imageRequest = new ImageRequest(tag.toString(), 0, 0, 0);
				ImageCallback imageCallback = new SignTaskImageCallback(this);
				imageManager.loadImage(imageRequest, imageCallback);
			}
		}
	}
}
