/*
 * Gives the high-reward tasks the same paging as the other pages, on a HighTaskAdapter. Besides
 * removeTask and refresh, openTask lets the host open a task by id through the adapter.
 */
package cn.seltetia.view;

import cn.seltetia.R;
import cn.seltetia.model.tagHighTaskListData;
import cn.seltetia.tasklist.HighTaskAdapter;
import cn.seltetia.ui.TaskListActivity;

/**
 * 高额: the high-reward tasks.
 */
public final class ViewPageHighTask extends ViewPageTask {
	final HighTaskAdapter adapter;

	public ViewPageHighTask(TaskListActivity activity) {
		this(activity, new HighTaskAdapter(activity));
	}

	private ViewPageHighTask(TaskListActivity activity, HighTaskAdapter adapter) {
		super(activity, adapter, R.string.high_no_data);
		this.adapter = adapter;
		listView.setOnScrollListener(new PageHighScrollListener(this));
	}

	public final void setData(tagHighTaskListData data) {
		// Page 0 or 1 starts the list over; a later page goes to setItems with no reset.
		if (data.curPage <= 1) {
			adapter.reset();
		}
		adapter.setItems(data.appList);
		adapter.setPage(data.curPage);
		adapter.setMaxPage(data.maxPage);
		// The count is read after the adapter update, so an empty first page shows the no-data
		// view.
		showPage(data.curPage, data.maxPage, adapter.getCount());
	}

	public final void removeTask(int taskId) {
		adapter.resetItemState(taskId);
	}

	/**
	 * Opens the task's screen as a tap on its row does; false when no row of the task in progress is loaded.
	 */
	public final boolean openTask(int id) {
		return adapter.openTask(id);
	}

	public final void refresh() {
		adapter.retryPending();
	}
}
