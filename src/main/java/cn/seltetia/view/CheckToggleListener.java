/*
 * Flips the owner TaskDialog's checked flag on each click and swaps checkView's left compound
 * drawable to match, so isChecked() reports the latest toggle.
 */
package cn.seltetia.view;

import android.view.View;
import android.widget.TextView;

final class CheckToggleListener implements View.OnClickListener {
	private final TextView checkView;
	final TaskDialog owner;

	CheckToggleListener(final TaskDialog taskDialog, final TextView checkView) {
		owner = taskDialog;
		this.checkView = checkView;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.checked) {
			this.owner.checked = false;
			// Only the left drawable is set; the zeros for top, right and bottom leave those sides
			// empty.
			this.checkView.setCompoundDrawablesWithIntrinsicBounds(
					2130837531, 0, 0, 0);
			return;
		}
		this.owner.checked = true;
		this.checkView.setCompoundDrawablesWithIntrinsicBounds(
				2130837532, 0, 0, 0);
	}
}
