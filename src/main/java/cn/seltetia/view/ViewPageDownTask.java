/*
 * Binds download-task pages to a TaskListAdapter. setData starts over on the first page and adds
 * later pages, then lets ViewPageTask update the footer, the empty view and the row icons.
 * removeTask and refresh pass straight to the adapter.
 */
package cn.seltetia.view;

import cn.seltetia.R;
import cn.seltetia.model.tagDownTaskListData;
import cn.seltetia.tasklist.TaskListAdapter;
import cn.seltetia.ui.TaskListActivity;

/**
 * 限时: the download tasks.
 */
public final class ViewPageDownTask extends ViewPageTask {
	final TaskListAdapter adapter;

	public ViewPageDownTask(TaskListActivity activity) {
		// Chained through a private constructor so that one adapter reaches both super and the
		// field, which a local built before super() can't do.
		this(activity, new TaskListAdapter(activity));
	}

	private ViewPageDownTask(TaskListActivity activity, TaskListAdapter adapter) {
		super(activity, adapter, R.string.play_no_data);
		this.adapter = adapter;
		listView.setOnScrollListener(new PageDownScrollListener(this));
	}

	public final void setData(tagDownTaskListData data) {
		if (data.curPage <= 1) {
			adapter.clearTasks();
		}
		adapter.addTasks(data.appList);
		adapter.setPage(data.curPage);
		adapter.setMaxPage(data.maxPage);
		showPage(data.curPage, data.maxPage, adapter.getCount());
	}

	public final void removeTask(int taskId) {
		adapter.resetTaskState(taskId);
	}

	public final void refresh() {
		adapter.retryPending();
	}
}
