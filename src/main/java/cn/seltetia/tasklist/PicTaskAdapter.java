/*
 * Binds picture-task apps to list rows. Each app item holds a JTList of picture tasks: the first
 * fills the row itself and the rest are added as ViewPicTaskItem children. Pages are appended by
 * setItems and tracked through page and maxPage. removeItem and markJtDone edit the list in place
 * and refresh.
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
import cn.seltetia.model.tagPicTaskListData;
import cn.seltetia.ui.TaskListActivity;
import cn.seltetia.view.ViewPicTaskItem;
import com.brasarel.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

public final class PicTaskAdapter extends BaseAdapter {
	
    /**
     * Can become null after setItems(null); getCount then reports 0.
     */
    private List<tagPicTaskListData.tagPicTaskListAppItem> items = new ArrayList<tagPicTaskListData.tagPicTaskListAppItem>();
    TaskListActivity activity;
	private int doneColor;
	private int normalColor;
	private int page;
	private int maxPage;

    /**
     * 构造
     * @param activity
     */
    public PicTaskAdapter(TaskListActivity activity) {
    	this.activity = activity;
    	// doneColor uses the review color resource and marks finished picture tasks.
    	doneColor = activity.getResources().getColor(R.color.task_color_review);
    	normalColor = activity.getResources().getColor(R.color.task_color_normal);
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
     * 根据appId移除应用
     * @param taskId
     */
	public final void removeItem(String taskId) {
		if (items == null || items.size() == 0) {
		    return;
		}
		
		for (tagPicTaskListData.tagPicTaskListAppItem item : items) {
			if (item.IDTask.equals(taskId)) {
				// The loop returns right after remove; iterating further after a structural change
				// could make the list's iterator throw ConcurrentModificationException.
				items.remove(item);
				notifyDataSetChanged();
				return;
			}
		}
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
	 * 根据AppID以及JTID将图片状态设置为已完成状态
	 * @param taskId
	 * @param jtId
	 */
	public final void markJtDone(String taskId, String jtId) {
		if (items == null || items.size() == 0) {
		    return;
		}
		
		// Checks every app with a matching IDTask for the JT with jtId. Only the first JT found is
		// marked done, and an app that lacks it lets the search move on.
		for (tagPicTaskListData.tagPicTaskListAppItem item : items) {
			if (item.IDTask.equals(taskId)) {
				for (tagPicTaskListData.tagPicTaskListPicItem jt : item.JTList) {
					if (jt.IDJT.equals(jtId)) {
						jt.Status = 1;
						notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}
    
    /**
     * 重置项目
     */
    public final void reset() {
    	if (items != null) {
    		// Cleared in place, and maxPage and page restart at 0 for the next load.
    		items.clear();
    	}
    	this.maxPage = 0;
    	this.page = 0;
    	notifyDataSetChanged();
    }

	/**
	 * 设置项目
	 * @param list
	 */
    public final void setItems(List<tagPicTaskListData.tagPicTaskListAppItem> list) {
    	// When both lists exist, the new page is appended. If either is null, the list is emptied
    	// and replaced, so setItems(null) leaves items null and the next call adopts the caller's
    	// list.
    	if (items != null && list != null) {
    		items.addAll(list);
    	} else {
    		if (items != null) 
    			items.clear();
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
        return (items != null && items.size() > 0) ? items.get(arg0) : null;
    }

    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
    	
    	PicTaskViewHolder holder = null;
    	if (convertView == null) {
    		holder = new PicTaskViewHolder(this);
    		convertView = View.inflate(activity, R.layout.task_item_pic, null);
    		holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);
    		holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.ll_footer);
    		holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
    		holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
    		holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_title);
    		holder.priceView = (TextView) convertView.findViewById(R.id.tv_fee);
    		holder.nameView = (TextView) convertView.findViewById(R.id.tv_state);
    		holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.id_panel);
    		convertView.setTag(holder);
    	} else {
    		holder = (PicTaskViewHolder) convertView.getTag();
    	}     
    	
        holder.position = index;
        
        tagPicTaskListData.tagPicTaskListAppItem item = items.get(index);
        // JTList must hold at least one entry; index 0 fills the row itself and the rest become
        // child views below.
        tagPicTaskListData.tagPicTaskListPicItem jt = item.JTList.get(0);
        
        //设置项目
        holder.titleView.setText(item.AppName);
        holder.subtitleView.setText(jt.Title);
        
        // Status 1 means done: the footer is hidden, the title takes the review color, and the
        // badge loses its background and clicks. Otherwise the price shows, and setOnClickListener
        // makes the badge clickable again on a recycled view.
        if (jt.Status == 1) {
        	holder.footerLayout.setVisibility(View.INVISIBLE);
        	holder.nameView.setVisibility(View.VISIBLE);
        	holder.subtitleView.setTextColor(doneColor);
        	holder.badgeLayout.setBackgroundResource(0);
        	holder.badgeLayout.setClickable(false);
        } else {
        	holder.footerLayout.setVisibility(View.VISIBLE);
        	holder.nameView.setVisibility(View.GONE);
        	holder.subtitleView.setTextColor(normalColor);
            holder.priceView.setText(jt.Gold);
            holder.badgeLayout.setOnClickListener(new PicTaskItemClickListener(this, item, jt));
        }
        
		// A cached bitmap shows at once with tag ""; otherwise the default icon shows and the URL
		// is left in the tag.
		if (!TextUtils.isEmpty(item.Logo)) {
			Bitmap bitmap = ImageManager.getInstance().loadCached(item.Logo);
			if (bitmap != null) {
				holder.iconView.setTag("");
                holder.iconView.setImageBitmap(bitmap);
			} else {
				//设置默认logo并下载
				holder.iconView.setImageResource(R.drawable.task_default_icon);
				holder.iconView.setTag(item.Logo);
			}
		} else {
			holder.iconView.setImageResource(R.drawable.task_default_icon);
			holder.iconView.setTag("");
		}  

	    // Children from a recycled row are removed first. Then one ViewPicTaskItem is added for
	    // each JT after the first, so a JTList of 3 gives 2 children.
	    holder.containerLayout.removeAllViews();
        for (int jtIndex = 1, size = item.JTList.size(); jtIndex < size; jtIndex++ ) {
        	ViewPicTaskItem child = new ViewPicTaskItem(activity);
        	child.setData(item.IDTask, item.JTList.get(jtIndex), item.AppName, item.Logo);
        	holder.containerLayout.addView(child);
        }           
        return convertView;
    }
}
