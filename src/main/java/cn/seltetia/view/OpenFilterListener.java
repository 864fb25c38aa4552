/*
 * On click, opens PicTaskFilterActivity from the owner item's activity by passing owner.extras and
 * null to IntentUtils.startActivity.
 */
package cn.seltetia.view;

import android.view.View;

import cn.seltetia.ui.PicTaskFilterActivity;
import cn.seltetia.utils.IntentUtils;

final class OpenFilterListener implements View.OnClickListener {
	final ViewChoicePicItem owner;

	OpenFilterListener(final ViewChoicePicItem owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		IntentUtils.startActivity(this.owner.activity, PicTaskFilterActivity.class,
				this.owner.extras, null);
	}
}
