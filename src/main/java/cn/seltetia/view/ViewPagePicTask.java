/*
 * Screenshot-task page on a PicTaskAdapter. Each setData resets the adapter on the first page,
 * passes in the items and page numbers, and hands the result to showPage. It has no removeTask or
 * refresh of its own.
 */
package cn.seltetia.view;

import cn.seltetia.R;
import cn.seltetia.model.tagPicTaskListData;
import cn.seltetia.tasklist.PicTaskAdapter;
import cn.seltetia.ui.TaskListActivity;

/**
 * 截图: the screenshot tasks.
 */
public final class ViewPagePicTask extends ViewPageTask {
	final PicTaskAdapter adapter;

	public ViewPagePicTask(TaskListActivity activity) {
		this(activity, new PicTaskAdapter(activity));
	}

	private ViewPagePicTask(TaskListActivity activity, PicTaskAdapter adapter) {
		super(activity, adapter, R.string.pic_no_data);
		this.adapter = adapter;
		listView.setOnScrollListener(new PagePicScrollListener(this));
	}

	public final void setData(tagPicTaskListData data) {
		// Page 1 (or 0) clears the earlier rows, so a reload doesn't show them twice.
		if (data.curPage <= 1) {
			adapter.reset();
		}
		adapter.setItems(data.appList);
		adapter.setPage(data.curPage);
		adapter.setMaxPage(data.maxPage);
		showPage(data.curPage, data.maxPage, adapter.getCount());
	}
}
