/*
 * Deferred load for one grid cell: execute loads the url held in the icon's tag through the owning
 * adapter, using the stored sample size and the item's type as rotation, and ImageHolderCallback
 * shows the result.
 */
package cn.seltetia.tasklist;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.seltetia.view.PostAction;
import com.brasarel.image.ImageCallback;

final class ImageHolder extends PostAction {
	ImageView icon;
	ImageView iconBackup;
	int position;
	ImageItem item;
	ImageCallback callback = new ImageHolderCallback(this);
	final ImageAdapter owner;

	ImageHolder(ImageAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void execute() {
		if ((this.icon != null) && (this.icon.getTag() != null)) {
			String url = this.icon.getTag().toString();
			if (!TextUtils.isEmpty(url)) {
				this.owner.loadBitmap(url, this.position, this.callback,
						this.item.type);
			}
		}
	}
}
