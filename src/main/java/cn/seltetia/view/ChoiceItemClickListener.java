/*
 * On click, asks the owner item's activity to preview pictureUrl; while pictureUrl is null or
 * empty, the click does nothing.
 */
package cn.seltetia.view;

import android.text.TextUtils;
import android.view.View;

final class ChoiceItemClickListener implements View.OnClickListener {
	final ViewChoicePicItem owner;

	ChoiceItemClickListener(final ViewChoicePicItem item) {
		owner = item;
	}

	@Override
	public final void onClick(View view) {
		if (!TextUtils.isEmpty(owner.pictureUrl)) {
			owner.activity.previewPicture(owner.pictureUrl);
			return;
		}
	}
}
