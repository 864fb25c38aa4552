/*
 * Holds the views of one picture task row and the list position it currently shows, and runs as a
 * PostAction whose execute starts a deferred icon load. The load is tagged with the position so
 * PicIconLoadListener can ignore a result that arrives after the row was reused.
 */
package cn.seltetia.tasklist;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltetia.view.PostAction;
import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;

final class PicTaskViewHolder extends PostAction {
	final PicTaskAdapter owner;
	public RelativeLayout badgeLayout;
	public int position;
	public ImageView iconView;
	public TextView titleView;
	public TextView priceView;
	public LinearLayout footerLayout;
	public LinearLayout containerLayout;
	public TextView subtitleView;
	public TextView nameView;

	PicTaskViewHolder(final PicTaskAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void execute() {
		if(this.iconView != null) {
			// The icon view's tag holds the image URL still to be loaded
			Object tag = this.iconView.getTag();
			// A tag without "http", such as the empty string, means no icon is waiting to be
			// loaded.
			if(tag instanceof String && tag.toString().indexOf("http") != -1) {
				ImageManager.getInstance().loadImage(new ImageRequest(tag.toString(), this.position, 0, 0), new PicIconLoadListener(this));
			}
		}
	}
}
