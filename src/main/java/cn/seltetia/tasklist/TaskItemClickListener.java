/*
 * Handles taps on a download task row, reading the task back from the view's tag. A task with
 * State 1 opens its detail screen, with auto-download set only on Wi-Fi. Otherwise, with no task
 * in progress, a row with zero quota only shows a toast and any other row schedules a rob; with a
 * task in progress, the view and item are kept as pending and the activity decides what happens.
 */
package cn.seltetia.tasklist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.net.ConnectivityManager;

import cn.seltetia.R;
import cn.seltetia.model.tagDownTaskListData;
import cn.seltetia.model.tagDownTaskListItem;
import cn.seltetia.ui.PlayTaskDetailActivity;
import cn.seltetia.utils.IntentUtils;
import com.brasarel.util.NetworkUtil;
import com.brasarel.util.ToastHelper;

final class TaskItemClickListener implements View.OnClickListener {
	final TaskListAdapter adapter;

	TaskItemClickListener(TaskListAdapter taskListAdapter) {
		adapter = taskListAdapter;
	}

	public final void onClick(View view) {
		tagDownTaskListItem item = (tagDownTaskListItem) view
				.getTag();
		if (item.State == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("appId", item.IDTask);
			if (NetworkUtil.getNetworkType(adapter.activity) == ConnectivityManager.TYPE_WIFI) {
				bundle.putString("autoDown", "1");
			} else {
				bundle.putString("autoDown", "0");
			}
			IntentUtils.startActivity(adapter.activity, PlayTaskDetailActivity.class,
					bundle);
		} else {
			tagDownTaskListData.tagDoingTask doingTask = adapter.activity
					.getDoingTask();
			if ((doingTask == null)
					|| (TextUtils.isEmpty(new StringBuilder(
							String.valueOf(doingTask.id))
							.toString()))) {
				// Quota -1, which getView labels as ample, is not zero and so schedules a rob like
				// any positive count.
				if (item.Quota == 0) {
					if (item.LastMore == 1) {
						ToastHelper
								.getInstance()
								.showToastWithIcon(
										"该任务今日仍有份数<br>请稍后整点关注",
										R.drawable.finger);
					} else {
						ToastHelper.getInstance().showToastWithIcon(
								"今日已抢完<br>请留意明日更新",
								R.drawable.flag);
					}
				} else {
					adapter.scheduleRob(view, item);
				}
			} else {
				adapter.pendingItem = item;
				adapter.pendingView = view;
				adapter.activity.handleDoingTask(1, doingTask.type,
						doingTask.id, doingTask.jttype);
			}
		}
	}
}
