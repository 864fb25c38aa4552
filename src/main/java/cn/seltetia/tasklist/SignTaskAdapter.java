/*
 * Backs a list of sign tasks stored as date groups and shows them as one flat list, where a
 * position counts through the items of all non-empty groups in order. Pages arrive through
 * appendItems, which merges groups that share a date, while removal and reset find items by
 * IDTask. getCount refreshes today's date from the activity's server time and marks the first item
 * of each group. getView uses these to show the group header and to choose between today's layout
 * and the not-yet-open layout. Rob requests go out through requestRob with a SignRobCallback bound
 * to the item.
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

import cn.seltetia.R;
import cn.seltetia.model.tagSignTaskListData;
import cn.seltetia.ui.TaskListActivity;
import cn.seltetia.utils.ServerTimeUtil;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.image.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class SignTaskAdapter extends BaseAdapter {
	/**
	 * Item that retryPending resends a rob for; a retry needs both it and pendingView to be
	 * non-null.
	 */
	tagSignTaskListData.tagSignTaskListItem pendingItem;
	View pendingView;
	protected TaskListActivity activity;
	/**
	 * Date groups in display order; every reader checks for null, since appendItems can store a
	 * null list.
	 */
	private List<tagSignTaskListData.tagSignSubListItem> subItems = new ArrayList();
	/**
	 * Highest page accepted so far, and 0 after clearItems.
	 */
	private int currentPage;
	private int maxPage;
	/**
	 * Today's date text from server time, refreshed by each getCount and compared against group
	 * dates in getView.
	 */
	private String todayDate;

	public SignTaskAdapter(final TaskListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sends the task's IDTask as a string parameter, signed through HttpRequest.buildParams, and
	 * routes the reply to a SignRobCallback for this item.
	 */
	private void requestRob(final tagSignTaskListData.tagSignTaskListItem item) {
		HashMap params = new HashMap();
		params.put("IDTask", (new StringBuilder(String.valueOf(item.IDTask))).toString());
		RequestDispatcher.dispatch(this.activity, "http://api.tasks.example/api/v1/shendu/rob", HttpRequest.buildParams(params, "SIGN_KEY_PLACEHOLDER"),
				new SignRobCallback(this, Objects.requireNonNull(this.activity), item));
	}

	/**
	 * Static entry point that lets other classes in the package start a rob for an item.
	 */
	static void robTask(final SignTaskAdapter adapter, final tagSignTaskListData.tagSignTaskListItem item) {
		adapter.requestRob(item);
	}

	// Date of the group that holds the given flat list position
	private int dateAt(final int position) {
		if(this.subItems != null) {
			int groupCount = this.subItems.size();
			int offset = 0;

			for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
				tagSignTaskListData.tagSignSubListItem group = this.subItems.get(groupIndex);
				// Groups with a null or empty list take no positions, which matches getCount and
				// getItem. Example: with sizes 2 and 3, positions 0–1 get the first date and 2–4
				// the second; positions past the end give 0.
				if(group.appSubList != null) {
					int size = group.appSubList.size();
					if(size > 0) {
						if(position < offset + size) {
							return group.date;
						}

						offset += size;
					}
				}
			}
		}

		return 0;
	}

	/**
	 * Only shows the empty view; it never hides it again.
	 */
	private void checkEmpty() {
		if(this.getCount() == 0) {
			this.activity.showEmptyView();
		}

	}

	public final int getMaxPage() {
		return this.maxPage;
	}

	public final void setMaxPage(final int maxPage) {
		this.maxPage = maxPage;
	}

	/**
	 * A page is accepted only when its number is above currentPage, so a repeated or older page is
	 * ignored. A null list on existing data changes nothing, currentPage included.
	 */
	public final void appendItems(final List<tagSignTaskListData.tagSignSubListItem> items, final int page) {
		if(this.currentPage < page) {
			int index;
			int merged;
			// With an existing list the page is merged into it; with no list yet the page's list
			// is taken as it is.
			if(this.subItems != null) {
				if(items == null) {
					return;
				}

				index = 0;

				// Groups with a date already present are merged into the existing group
				while(true) {
					if(index >= items.size()) {
						// currentPage advances only after every group of the page has been
						// handled.
						this.currentPage = page;
						this.notifyDataSetChanged();
						return;
					}

					tagSignTaskListData.tagSignSubListItem newGroup = items.get(index);
					int notMerged = 0;
					// merged starts as the current group count, recomputed for each new group.
					// Groups appended earlier in this page can therefore absorb a later group with
					// the same date. The variable then becomes a 0/1 flag for whether a date match
					// was found.
					merged = this.subItems.size();
					int existingIndex = 0;

					while(true) {
						if(existingIndex >= merged) {
							merged = notMerged;
							break;
						}

						tagSignTaskListData.tagSignSubListItem existingGroup = this.subItems.get(existingIndex);
						// Example: if page 1 ends with date D and page 2 starts with D, page 2's
						// items go onto the end of the existing D group and no second header
						// appears. The new group object is dropped.
						if(newGroup.date == existingGroup.date) {
							if(existingGroup.appSubList == null) {
								existingGroup.appSubList = newGroup.appSubList;
							} else if(newGroup.appSubList != null) {
								existingGroup.appSubList.addAll(newGroup.appSubList);
							}
							merged = 1;
							break;
						}

						++existingIndex;
					}

					if(merged == 0) {
						this.subItems.add(newGroup);
					}

					++index;
				}
			} else {
				// The page is recorded even when items is null, which leaves subItems null.
				this.subItems = items;
				this.currentPage = page;
				this.notifyDataSetChanged();
			}
		}

	}

	public final int getPage() {
		return this.currentPage;
	}

	/**
	 * Sets State to 0 on the first item with this IDTask in each group and notifies once per
	 * match. In today's group, a State other than 1 shows the status layout instead of the action
	 * text.
	 */
	public final void resetState(final int taskId) {
		if(this.subItems != null) {
			int groupIndex = 0;

			for(int groupCount = this.subItems.size(); groupIndex < groupCount; ++groupIndex) {
				tagSignTaskListData.tagSignSubListItem group = this.subItems.get(groupIndex);
				if(group.appSubList != null) {
					int size = group.appSubList.size();
					if(size > 0) {
						int i = 0;

						while(true) {
							if(i >= size) {
								break;
							}

							if(group.appSubList.get(i).IDTask == taskId) {
								group.appSubList.get(i).State = 0;
								this.notifyDataSetChanged();
								break;
							}

							++i;
						}
					}
				}
			}
		}

	}

	/**
	 * Setting currentPage back to 0 lets the next appendItems call with page 1 through.
	 */
	public final void clearItems() {
		if(this.subItems != null) {
			this.subItems.clear();
		}

		this.currentPage = 0;
		this.maxPage = 0;
		this.notifyDataSetChanged();
	}

	/**
	 * Searches only the first group and removes the first item with this IDTask there. The list
	 * refreshes only when an item was removed, but the empty check runs either way.
	 */
	public final void removeFirstGroupItem(final int taskId) {
		if(this.subItems != null) {
			boolean notRemoved = false;
			tagSignTaskListData.tagSignSubListItem group = this.subItems.isEmpty() ? null : this.subItems.get(0);
			boolean removed;
			int size;
			if(group != null && group.appSubList != null) {
				size = group.appSubList.size();
				if(size > 0) {
					notRemoved = false;
					int i = 0;

					while(true) {
						removed = notRemoved;
						if(i >= size) {
							break;
						}

						if(group.appSubList.get(i).IDTask == taskId) {
							group.appSubList.remove(i);
							removed = true;
							break;
						}

						++i;
					}
				} else {
					removed = notRemoved;
				}
			} else {
				removed = notRemoved;
			}

			if(removed) {
				this.notifyDataSetChanged();
			}

			this.checkEmpty();
		}

	}

	public final void retryPending() {
		if(this.pendingView != null && this.pendingItem != null) {
			this.requestRob(this.pendingItem);
		}

	}

	/**
	 * Removes at most one item per group, the first match in each. Groups emptied this way stay in
	 * subItems but take no positions.
	 */
	public final void removeItemById(final int taskId) {
		if(this.subItems != null) {
			boolean removed = false;
			int groupIndex = 0;

			for(int groupCount = this.subItems.size(); groupIndex < groupCount; ++groupIndex) {
				tagSignTaskListData.tagSignSubListItem group = this.subItems.get(groupIndex);
				boolean found;
				if(group.appSubList != null) {
					int size = group.appSubList.size();
					// found starts from removed, so a match in an earlier group is kept as the
					// search moves on.
					found = removed;
					if(size > 0) {
						int i = 0;

						while(true) {
							found = removed;
							if(i >= size) {
								break;
							}

							if(group.appSubList.get(i).IDTask == taskId) {
								group.appSubList.remove(i);
								found = true;
								break;
							}

							++i;
						}
					}
				} else {
					found = removed;
				}

				removed = found;
			}

			if(removed) {
				this.notifyDataSetChanged();
			}

			this.checkEmpty();
		}

	}

	@Override
	public final int getCount() {
		this.todayDate = ServerTimeUtil.formatTime(this.activity.getServerTime(), "yyyy年MM月dd日");
		int total;
		if(this.subItems != null) {
			int groupIndex = 0;
			total = 0;

			for(int groupCount = this.subItems.size(); groupIndex < groupCount; ++groupIndex) {
				tagSignTaskListData.tagSignSubListItem group = this.subItems.get(groupIndex);
				if(group.appSubList != null) {
					int size = group.appSubList.size();
					if(size > 0) {
						total += size;
						// isFirst is only ever set to true here and is never cleared.
						group.appSubList.get(0).isFirst = true;
					}
				}
			}

			return total;
		} else {
			total = 0;
			return total;
		}
	}

	@Override
	public final Object getItem(final int position) {
		// Uses the same group walk as dateAt; a position at or past the total gives null.
		tagSignTaskListData.tagSignTaskListItem result;
		if(this.subItems != null) {
			int groupIndex = 0;
			int offset = 0;

			int groupCount;
			for(groupCount = this.subItems.size(); groupIndex < groupCount; ++groupIndex) {
				tagSignTaskListData.tagSignSubListItem group = this.subItems.get(groupIndex);
				if(group.appSubList != null) {
					int size = group.appSubList.size();
					if(size > 0) {
						if(position < offset + size) {
							result = group.appSubList.get(position - offset);
							return result;
						}

						offset += size;
					}
				}
			}

			result = null;
		} else {
			result = null;
		}

		return result;
	}

	@Override
	public final long getItemId(final int position) {
		return (long)position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		// item is read without a null check, so position must be below getCount.
		tagSignTaskListData.tagSignTaskListItem item = (tagSignTaskListData.tagSignTaskListItem)this.getItem(position);
		SignTaskHolder holder;
		if(convertView == null) {
			holder = new SignTaskHolder(this);
			convertView = View.inflate(this.activity, R.layout.tasklist_item_each, (ViewGroup)null);
			holder.signLayout = (RelativeLayout)convertView.findViewById(R.id.layout_sign);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.layout_container);
			holder.statusLayout = (LinearLayout)convertView.findViewById(R.id.status_container);
			holder.robLayout = (RelativeLayout)convertView.findViewById(R.id.layout_rob);
			holder.iconView = (ImageView)convertView.findViewById(R.id.app_logo);
			holder.nameText = (TextView)convertView.findViewById(R.id.app_name);
			holder.rewardText = (TextView)convertView.findViewById(R.id.tv_rewardhint);
			holder.stateText = (TextView)convertView.findViewById(R.id.text_status);
			holder.actionText = (TextView)convertView.findViewById(R.id.text_appAction);
			convertView.setTag(holder);
		} else {
			holder = (SignTaskHolder)convertView.getTag();
		}

		// Set on every bind because a recycled holder still carries the previous row's task.
		holder.task = item;
		holder.stateText.setText(item.SignFee);
		// The rob layout starts hidden and is shown only for groups not dated today.
		holder.robLayout.setVisibility(View.GONE);
		int date = this.dateAt(position);
		String text;
		// Both sides use the same day pattern, so a group counts as today when its date formats to
		// the same calendar day as server time.
		if(this.todayDate.equals(ServerTimeUtil.formatTime(date, "yyyy年MM月dd日"))) {
			holder.signLayout.setVisibility(View.GONE);
			holder.statusLayout.setVisibility(View.GONE);
			holder.actionText.setVisibility(View.GONE);
			// In today's rows the header stays hidden; State 1 shows the action text, and any
			// other state shows the status layout.
			if(item.State == 1) {
				holder.actionText.setVisibility(View.VISIBLE);
			} else {
				holder.statusLayout.setVisibility(View.VISIBLE);
			}

			holder.container.setTag("");
		} else {
			// A group dated less than 86400 ahead of server time gets the tomorrow text. One
			// further ahead shows its own month and day in both the hint and the container's tag.
			if(this.dateAt(position) - this.activity.getServerTime() < 86400) {
				holder.rewardText.setText("以下签到明日开启，请勿卸载");
				holder.container.setTag("星云莫急，明日可签到");
			} else {
				text = ServerTimeUtil.formatTime(date, "MM月dd日");
				holder.rewardText.setText("以下签到" + text + "开启，请勿卸载");
				holder.container.setTag("星云莫急，" + text + "可签到");
			}

			// Only a group's first item, as marked in getCount, shows the date header.
			if(item.isFirst) {
				holder.signLayout.setVisibility(View.VISIBLE);
			} else {
				holder.signLayout.setVisibility(View.GONE);
			}

			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.actionText.setVisibility(View.GONE);
			holder.robLayout.setVisibility(View.VISIBLE);
		}

		holder.nameText.setText(item.AppName);
		holder.container.setOnClickListener(holder.clickListener);
		// A cached bitmap is shown at once with an empty tag. Otherwise the placeholder is shown
		// and the logo URL is kept in the tag for a later load; an empty tag means nothing is
		// pending.
		if(TextUtils.isEmpty(item.Logo)) {
			holder.iconView.setImageResource(R.drawable.icon_default);
			holder.iconView.setTag("");
		} else {
			text = item.Logo;
			ImageManager.getInstance();
			Bitmap bitmap = ImageManager.loadCached(text);
			if(bitmap != null) {
				holder.iconView.setTag("");
				holder.iconView.setImageBitmap(bitmap);
			} else {
				holder.iconView.setImageResource(R.drawable.icon_default);
				holder.iconView.setTag(text);
			}
		}

		return convertView;
	}
}
