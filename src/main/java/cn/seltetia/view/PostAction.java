/*
 * postTo queues a ViewGroupRunnable on the given ViewGroup's message queue; a null group is
 * ignored.
 */
package cn.seltetia.view;

import android.view.ViewGroup;

public abstract class PostAction {
	public abstract void execute();
	
	public static void postTo(final ViewGroup viewGroup) {
		if (viewGroup != null)
			viewGroup.post(new ViewGroupRunnable(viewGroup));
	}
}
