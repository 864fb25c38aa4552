/*
 * Sign-task page on a SignTaskAdapter, with a one-second Timer started on the first setData.
 * Messages with what 1 advance the activity's serverTime by one and redraw the rows. Detaching
 * from the window cancels the timer, and a later setData starts a new one.
 */
package cn.seltetia.view;

import android.os.Handler;
import android.os.Message;

import cn.seltetia.R;
import cn.seltetia.model.tagSignTaskListData;
import cn.seltetia.tasklist.SignTaskAdapter;
import cn.seltetia.ui.TaskListActivity;

import java.util.Timer;

/**
 * 深度: the sign tasks, grouped by the day they open. The server time ticks on here each second,
 * so the groups turn to today when their day comes.
 */
public final class ViewPageSignTask extends ViewPageTask {
	final SignTaskAdapter adapter;
	private Timer timer;
	/**
	 * A Handler built without a Looper binds to the looper of the thread that constructs the page,
	 * so handleMessage runs there rather than on the Timer's own thread.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				taskRequest.serverTime++;
				adapter.notifyDataSetChanged();
			}
		}
	};

	public ViewPageSignTask(TaskListActivity activity) {
		this(activity, new SignTaskAdapter(activity));
	}

	private ViewPageSignTask(TaskListActivity activity, SignTaskAdapter adapter) {
		super(activity, adapter, R.string.sign_no_data);
		this.adapter = adapter;
		listView.setOnScrollListener(new SignPageScrollListener(this));
	}

	public final void setData(tagSignTaskListData data) {
		if (data.curPage <= 1) {
			adapter.clearItems();
		}
		// curPage goes along with the items here, unlike the setPage call the other pages make.
		adapter.appendItems(data.appList, data.curPage);
		adapter.setMaxPage(data.maxPage);
		showPage(data.curPage, data.maxPage, adapter.getCount());
		// Only one timer at a time: setData for later pages finds it already set.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new SignPageTimerTask(this), 1000L, 1000L);
		}
	}

	public final void removeTask(int taskId) {
		adapter.resetState(taskId);
	}

	public final void refresh() {
		adapter.retryPending();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
