/*
 * When run, executes the PostAction tag of each current child of the group.
 */
package cn.seltetia.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs the PostAction that each shown row of the group holds as its tag (loading its icon).
 */
final class ViewGroupRunnable implements Runnable {
	private final ViewGroup viewGroup;

	ViewGroupRunnable(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	@Override
	public final void run() {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			// Children with another tag or none, such as a list footer, are skipped; a ListView
			// has children only for the rows on screen.
			if (child.getTag() instanceof PostAction) {
				((PostAction) child.getTag()).execute();
			}
		}
	}
}
