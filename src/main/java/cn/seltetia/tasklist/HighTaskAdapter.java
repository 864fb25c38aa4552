/*
 * Binds high-value task items to list rows and starts the rob flow for them. getView picks each
 * row's look from the item's State (0 open to rob, 1 in progress, 2 under review) and its Quota,
 * and gives rows in state 0 or 1 a HighTaskClickListener. requestRob shows loading and posts a
 * RobRequestTask. When another task is already running, the click listener leaves pendingView and
 * pendingItem here so retryPending can replay the rob. The state-changing methods edit the first
 * item whose IDTask matches, then refresh.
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
import cn.seltetia.model.tagHighTaskListItem;
import cn.seltetia.ui.TaskListActivity;
import com.brasarel.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for high-value task rows. Pages are appended, and reset returns page and maxPage to 0.
 */
public final class HighTaskAdapter extends BaseAdapter {
    
    /**
     * Can become null after setItems(null); getCount then reports 0 and the lookup methods return
     * early.
     */
    List<tagHighTaskListItem> items = new ArrayList<tagHighTaskListItem>();
    TaskListActivity activity;
	private int normalColor;
    private int reviewColor;
    /**
     * Set by HighTaskClickListener when a rob has to wait behind a running task; retryPending robs
     * with these two values.
     */
    View pendingView;
    tagHighTaskListItem pendingItem;
    private int page;
    private int maxPage;
    

    /**
     * 构造函数
     * @param activity
     */
    public HighTaskAdapter(TaskListActivity activity) {
    	this.activity = activity;
    	normalColor = activity.getResources().getColor(R.color.task_color_normal);
    	reviewColor = activity.getResources().getColor(R.color.task_color_review);
    }  
    
    
    /**
     * 显示加载状态, 一秒后发起抢任务请求
     * @param view
     * @param item
     */
    final void requestRob(View view, tagHighTaskListItem item) {
    	activity.showLoading();
    	// RobRequestTask sends the request one second later through the view's handler, and
    	// HighTaskRobCallback hides the loading state on both success and error.
    	view.postDelayed(new RobRequestTask(this, item), 1000);
    }
	
	
	/**
	 * 将指定任务的份数置为0
	 * @param taskId
	 */
	void clearQuota(String taskId) {
		if (items == null) {
			return;
		}
		
		for (tagHighTaskListItem item : items) {
			// Only the first match changes. Quota 0 makes getView show the finished or last-more
			// tag instead of a count, and the refresh runs only when a match is found.
			if (item.IDTask.equals(taskId)) {
				item.Quota = 0;	
				notifyDataSetChanged();
				return;
			}
		}		
	}
	

	/**
	 * 获取总页数
	 * @return
	 */
	public final int getMaxPage() {
		return maxPage;
	}

	/**
	 * 设置总页数
	 * @param maxPage
	 */
	public final void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}
    
	/**
	 * 获取页码
	 * @return
	 */
	public final int getPage() {
		return page;
	}

	/**
	 * 设置页面
	 * @param page
	 */
	public final void setPage(int page) {
		this.page = page;
	}      

	
	/**
     * 根据appId重置项目状态
     */
	public final void resetItemState(int appId) {
		if (items == null) {
			return;
		}
		
		for (tagHighTaskListItem item : items) {
			// appId is turned into text to compare with the string IDTask, so 42 matches "42";
			// State 0 puts the row back to open-to-rob.
			if (item.IDTask.equals(appId + "")) {
				item.State = 0;
				notifyDataSetChanged();
				return;
			}
		}		
	}
	
	
	/**
	 * 将指定任务设置为审核中状态
	 * @param taskId
	 */
	public final void markReviewing(String taskId) {
		if (items == null || items.size() == 0) {
			return;
		}
		
		for (tagHighTaskListItem item : items) {
			if (item.IDTask.equals(taskId)) {
				item.State = 2;
				notifyDataSetChanged();
				return;
			}
		}
	}
	
	
	/**
	 * 重置项目列表
	 */
    public final void reset() {
    	if (items != null) {
    		items.clear();
    	}
    	
    	this.maxPage = 0;
    	this.page = 0;
    	notifyDataSetChanged();
    }

    
    /**
     * 重试
     */
    public final void retryPending() {
    	// The two fields are not cleared here, so each call robs the same item again.
    	if (pendingView != null && pendingItem != null) {
			requestRob(pendingView, pendingItem);
    	}
    }

    
    /**
     * Opens the screen of the task in progress as a tap on its row does; false when its row is not
     * in the list.
     */
    public final boolean openTask(int id) {
    	for (int i = 0; items != null && i < items.size(); i++) {
    		// Matches only state-1 rows whose IDTask equals the id as text. A throwaway View
    		// carrying the item as its tag lets HighTaskClickListener run its state-1 branch,
    		// which reads only the tag and the adapter's activity.
    		if (items.get(i).State == 1 && String.valueOf(id).equals(items.get(i).IDTask)) {
    			View row = new View(activity);
    			row.setTag(items.get(i));
    			new HighTaskClickListener(this).onClick(row);
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * 设置项目列表
     * @param list
     */
    public final void setItems(List<tagHighTaskListItem> list) {
    	// When both lists exist, the new page is appended. If either is null, the current list is
    	// emptied and replaced, so setItems(null) leaves items null and the next call adopts the
    	// caller's list itself.
    	if (items != null && list != null) {
    		items.addAll(list);
    	} else {
    		if (items != null) items.clear();
    		items = list;
    	}

    	notifyDataSetChanged();
    }

@Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int arg0) {
        return (items  != null && items.size() > 0) ? items.get(arg0) : null;
    }

    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
    	
    	HighTaskViewHolder holder = null;
    	if (convertView == null) {
    		holder = new HighTaskViewHolder(this);
    		convertView = View.inflate(activity, R.layout.task_item_high, null);
    		holder.container = (RelativeLayout) convertView.findViewById(R.id.id_panel);
    		holder.logo = (ImageView) convertView.findViewById(R.id.iv_icon);
    		holder.appNameText = (TextView) convertView.findViewById(R.id.tv_app_name);
    		holder.signTag = (TextView) convertView.findViewById(R.id.tv_sign_tag);
    		holder.finishedTag = (TextView) convertView.findViewById(R.id.tv_finished_tag);
    		holder.lastMoreTag = (TextView) convertView.findViewById(R.id.tv_last_more_tag);
    		holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
    		holder.quotaText = (TextView) convertView.findViewById(R.id.tv_quota);
    		holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.ll_state);
    		holder.feeText = (TextView) convertView.findViewById(R.id.tv_fee);
    		holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);   
    		convertView.setTag(holder);
    	} else {
    		holder = (HighTaskViewHolder) convertView.getTag();
    	}   	
    	
        // The tag first holds the IDTask text; for states 0 and 1 it is replaced below by the item
        // itself, which HighTaskClickListener reads back.
        holder.container.setTag(new StringBuilder(items.get(index).IDTask + "").toString());
        holder.position = index;
    	
        tagHighTaskListItem taskItem = items.get(index);
        
        // Only states 0 and 1 get the red stroke and a click listener. Any other state clears the
        // background and clicks, because a recycled view may still carry the previous row's setup.
        if (taskItem.State == 1 || taskItem.State == 0) {
        	holder.container.setBackgroundResource(R.drawable.task_red_storke);
        	holder.container.setClickable(true);
        	holder.container.setTag(taskItem);
        	holder.container.setOnClickListener(new HighTaskClickListener(this));
        } else {
        	holder.container.setBackgroundResource(0);
        	holder.container.setClickable(false);
        }
        
        holder.appNameText.setText(taskItem.AppName);
        holder.feeText.setText(taskItem.ADFee);
        
        if (taskItem.CanSign == 1) {
        	holder.signTag.setVisibility(View.VISIBLE);
        } else {
        	holder.signTag.setVisibility(View.GONE);
        }
        holder.finishedTag.setVisibility(View.GONE);
        holder.quotaText.setVisibility(View.GONE);
        holder.lastMoreTag.setVisibility(View.GONE);
        
        // Quota -1 shows 份数充足. Quota 0 shows the last-more tag when LastMore is 1 and the finished
        // tag otherwise. Any other value shows the count, so Quota 3 gives 剩3份.
        if (taskItem.Quota == -1) {
        	holder.quotaText.setVisibility(View.VISIBLE);
        	holder.quotaText.setText("份数充足");
        } else if (taskItem.Quota == 0) {
          if (taskItem.LastMore == 1) {
          	holder.lastMoreTag.setVisibility(View.VISIBLE);
          } else {
          	holder.finishedTag.setVisibility(View.VISIBLE);
          }
        } else {
        	holder.quotaText.setVisibility(View.VISIBLE);
        	holder.quotaText.setText("剩" + taskItem.Quota + "份");
        }
        holder.descText.setText(taskItem.Desc);
        
        // Both state views start hidden. State 0 shows the rob layout, 1 the in-progress text, 2
        // the under-review text, and any other state shows neither.
        holder.stateLayout.setVisibility(View.GONE);
        holder.stateText.setVisibility(View.GONE);
        
        if (taskItem.State == 1) {
        	holder.stateText.setVisibility(View.VISIBLE);
        	holder.stateText.setText("任务进行中");
        	holder.stateText.setTextColor(normalColor);
        	holder.descText.setTextColor(normalColor);
        } else if (taskItem.State == 0) {
        	holder.stateLayout.setVisibility(View.VISIBLE);
        	holder.descText.setTextColor(normalColor);
        } else if (taskItem.State == 2) {
        	holder.stateText.setVisibility(View.VISIBLE);
        	holder.stateText.setText("审核中");
        	holder.stateText.setTextColor(reviewColor);
        	holder.descText.setTextColor(reviewColor);
        }
		
		// A cached bitmap is shown at once with tag "", so HighTaskViewHolder.execute skips it.
		// Otherwise the default icon is shown and the URL is left in the tag for execute to load.
		if (!TextUtils.isEmpty(taskItem.Logo)) {
			Bitmap bitmap = ImageManager.getInstance().loadCached(taskItem.Logo);
			if (bitmap != null) {
				holder.logo.setTag("");
                holder.logo.setImageBitmap(bitmap);
			} else {
				holder.logo.setImageResource(R.drawable.task_default_icon);
				holder.logo.setTag(taskItem.Logo);
			}
		} else {
			holder.logo.setImageResource(R.drawable.task_default_icon);
			holder.logo.setTag("");
		} 
		
        return convertView;
    }
}
