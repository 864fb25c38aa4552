/*
 * Holds the download task rows and paging counters for TaskListActivity and binds each row.
 * getView fills a reused TaskItemHolder, stores the item on the container for
 * TaskItemClickListener, and shows a cached logo or leaves a placeholder with the url tag for the
 * holder to load. A tap leads to scheduleRob, and the response callback edits the list through
 * removeTask, markQuotaEmpty or clearTasks; pendingView and pendingItem hold a rob deferred while
 * another task is in progress, until retryPending.
 */
package cn.seltetia.tasklist;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.seltetia.R;
import cn.seltetia.model.tagDownTaskListItem;
import cn.seltetia.ui.TaskListActivity;
import com.brasarel.image.ImageManager;

public final class TaskListAdapter extends BaseAdapter {
	/**
	 * Starts empty but becomes null when addTasks gets a null list, which is why most methods
	 * check it.
	 */
	private List<tagDownTaskListItem> tasks;
	private int maxPage;
	private int page;
	TaskListActivity activity;
	View pendingView;
	tagDownTaskListItem pendingItem;

	public TaskListAdapter(TaskListActivity taskListActivity) {
		tasks = new ArrayList<tagDownTaskListItem>();
		activity = taskListActivity;
	}

	final void scheduleRob(View view,
			tagDownTaskListItem item) {
		activity.showLoading();
		RobRequestRunnable robRunnable = new RobRequestRunnable(this,
				item);
		// Posted on the row view, the request starts about 1000 ms later on the UI thread while
		// loading is already showing.
		view.postDelayed(robRunnable, 1000L);
	}

	final void markQuotaEmpty(String taskId) {
		if (tasks != null) {
			for (tagDownTaskListItem item : tasks) {
				if (item.IDTask.equals(taskId)) {
					item.Quota = 0;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public final int getMaxPage() {
		return maxPage;
	}

	public final void setMaxPage(int value) {
		maxPage = value;
	}

	public final void removeTask(String taskId) {
		if (tasks != null) {
			for (tagDownTaskListItem item : tasks) {
				if (item.IDTask.equals(taskId)) {
					if ((activity.getDoingTask() != null)
							&& (new StringBuilder(String.valueOf(activity
									.getDoingTask().id)).toString().equals(taskId))) {
						activity.clearDoingTask();
					}
					// Removal inside the for-each works because break follows at once; iterating
					// further would throw ConcurrentModificationException.
					tasks.remove(item);
					notifyDataSetChanged();
					if (getCount() == 0) {
						activity.showEmptyView();
					}
					break;
				}
			}
		}
	}

	public final void addTasks(List<tagDownTaskListItem> list) {
		// Appends when both lists exist. Otherwise the old list is cleared and replaced by the
		// argument, so passing null leaves tasks null and getCount 0, and a list passed while
		// tasks is null becomes the backing list itself.
		if ((tasks != null) && (list != null)) {
			tasks.addAll(list);
		} else {
			if (tasks != null) {
				tasks.clear();
			}
			tasks = list;
		}
		notifyDataSetChanged();
	}

	public final int getPage() {
		return page;
	}

	public final void setPage(int value) {
		page = value;
	}

	/**
	 * Resets maxPage and page along with the rows, so the next load starts from the beginning.
	 */
	public final void clearTasks() {
		if (tasks != null) {
			tasks.clear();
		}
		maxPage = 0;
		page = 0;
		notifyDataSetChanged();
	}

	public final void resetTaskState(int taskId) {
		if (tasks != null) {
			for (tagDownTaskListItem item : tasks) {
				// taskId is an int here and is turned into a string to compare with IDTask; only
				// the first match is reset to State 0.
				if (item.IDTask
						.equals(new StringBuilder(String.valueOf(
								taskId)).toString())) {
					item.State = 0;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public final void retryPending() {
		if ((this.pendingView != null) && (this.pendingItem != null)) {
			scheduleRob(this.pendingView, this.pendingItem);
		}
	}

	@Override
	public final int getCount() {
		return tasks != null ? tasks.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for a null or empty list; a position outside a non-empty list still throws
		// IndexOutOfBoundsException.
		return tasks != null ? (tasks.size() <= 0 ? null : tasks.get(position))
				: null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		TaskItemHolder holder = null;
		if (view == null) {
			holder = new TaskItemHolder(this);
			view = View.inflate(activity, R.layout.view_taskdowneditem, null);
			holder.container = ((RelativeLayout) view
					.findViewById(R.id.view_taskitem_container));
			holder.logoView = ((ImageView) view
					.findViewById(R.id.taskitem_logo));
			holder.titleText = ((TextView) view
					.findViewById(R.id.taskitem_title));
			holder.priceText = ((TextView) view
					.findViewById(R.id.taskitem_jiage));
			holder.emptyText = ((TextView) view
					.findViewById(R.id.taskitem_empty_hint));
			holder.doneText = ((TextView) view
					.findViewById(R.id.taskitem_done_hint));
			holder.quotaText = ((TextView) view
					.findViewById(R.id.taskitem_quota));
			holder.statusLayout = ((LinearLayout) view
					.findViewById(R.id.taskitem_status));
			holder.feeText = ((TextView) view
					.findViewById(R.id.taskitem_fee));
			holder.signText = ((TextView) view
					.findViewById(R.id.taskitem_sign));
			holder.jtText = ((TextView) view
					.findViewById(R.id.taskitem_jt));
			view.setTag(holder);
		} else {
			holder = (TaskItemHolder) view.getTag();
		}
		holder.container.setTag(new StringBuilder(
				String.valueOf(tasks.get(position).IDTask)).toString());
		// position lets TaskItemImageCallback reject a logo requested for a row this holder no
		// longer shows.
		holder.position = position;
		tagDownTaskListItem item = tasks.get(position);
		// The item in the container tag is what TaskItemClickListener casts back on tap; it
		// replaces the id string set just above.
		holder.container.setTag(item);
		holder.container
				.setOnClickListener(new TaskItemClickListener(this));
		holder.titleText.setText(item.AppName);
		holder.feeText.setText(item.ADFee);
		if (item.CanSign == 1) {
			// CanSign drives priceText, and CanJT drives signText.
			holder.priceText.setVisibility(View.VISIBLE);
		} else {
			holder.priceText.setVisibility(View.GONE);
		}
		if (item.CanJT == 1) {
			holder.signText.setVisibility(View.VISIBLE);
		} else {
			holder.signText.setVisibility(View.GONE);
		}
		// All three hints are hidden first so a recycled view keeps none from its previous row.
		holder.emptyText.setVisibility(View.GONE);
		holder.quotaText.setVisibility(View.GONE);
		holder.doneText.setVisibility(View.GONE);
		// Quota -1 shows the ample text, 0 shows doneText when LastMore is 1 and emptyText
		// otherwise, and any other value, e.g. 3, shows as three remaining.
		if (item.Quota == -1) {
			holder.quotaText.setVisibility(View.VISIBLE);
			holder.quotaText.setText("份数充足");
		} else if (item.Quota == 0) {
			if (item.LastMore == 1) {
				holder.doneText.setVisibility(View.VISIBLE);
			} else {
				holder.emptyText.setVisibility(View.VISIBLE);
			}
		} else {
			holder.quotaText.setVisibility(View.VISIBLE);
			holder.quotaText.setText("剩" + item.Quota
							 + "份");
		}
		holder.statusLayout.setVisibility(View.GONE);
		holder.jtText.setVisibility(View.GONE);
		if (item.State == 1) {
			holder.jtText.setVisibility(View.VISIBLE);
		} 
		else {
			holder.statusLayout.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(item.Logo)) {
			ImageManager.getInstance();
			// Only a cache hit is used here; a miss leaves the default logo and the url tag so
			// TaskItemHolder.execute fetches it later.
			Bitmap logo = ImageManager.loadCached(item.Logo);
			if (logo == null) {
				holder.logoView.setImageResource(R.drawable.applogo);
				holder.logoView.setTag(item.Logo);
			} 
			else {
				holder.logoView.setTag("");
				holder.logoView.setImageBitmap(logo);
			}
		}
		else {
			holder.logoView.setImageResource(R.drawable.applogo);
			holder.logoView.setTag("");
		}
		return view;
	}
}
