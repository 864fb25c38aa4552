/*
 * Handles taps on a sign task row: a task with State 1 opens its detail, a non-empty view tag is
 * shown as a toast, and otherwise the task goes to SignTaskAdapter.robTask or, while another task
 * is in progress, is stored as pending and handed to the activity.
 */
package cn.seltetia.tasklist;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brasarel.util.ToastHelper;

final class SignTaskClickListener implements View.OnClickListener {
	final SignTaskHolder holder;

	SignTaskClickListener(SignTaskHolder signTaskHolder) {
		holder = signTaskHolder;
	}

	public final void onClick(View view) {
		if (holder.task.State == 1) {
			holder.owner.activity.openTaskDetail(2, holder.task.IDTask,
					0);
		} else {
			String tagText = view.getTag().toString();
			if (TextUtils.isEmpty(tagText)) {
				if (holder.owner.activity.getDoingTask() != null) {
					holder.owner.pendingItem = holder.task;
					holder.owner.pendingView = view;
					holder.owner.activity
							.handleDoingTask(2,
									holder.owner.activity.getDoingTask().type,
									holder.owner.activity.getDoingTask().id,
									holder.owner.activity.getDoingTask().jttype);
				} else {
					SignTaskAdapter.robTask(holder.owner, holder.task);
				}
			} else {
				ToastHelper.getInstance().showText(tagText, Toast.LENGTH_SHORT);
			}
		}
	}
}
