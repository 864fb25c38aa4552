/*
 * Handles taps on high-value task rows, reading the item from the tapped view's tag. An
 * in-progress item (State 1) opens the screen that matches its JTType. An open item (State 0) is
 * either deferred behind the activity's running task, refused with a toast when Quota is 0, or
 * handed to the adapter's requestRob.
 */
package cn.seltetia.tasklist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.net.ConnectivityManager;

import cn.seltetia.R;
import cn.seltetia.model.tagDownTaskListData;
import cn.seltetia.model.tagHighTaskListItem;
import cn.seltetia.ui.HighTaskInforActivity;
import cn.seltetia.ui.PicTaskGalleryAty;
import cn.seltetia.ui.PicTaskWebGalleryAty;
import cn.seltetia.ui.PicTaskWebShotAty;
import cn.seltetia.utils.IntentUtils;
import com.brasarel.util.NetworkUtil;
import com.brasarel.util.ToastHelper;

final class HighTaskClickListener implements View.OnClickListener {
    HighTaskClickListener(HighTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
		//点击高额接口内容
		tagHighTaskListItem item = (tagHighTaskListItem)view.getTag();
		
		if (item.State == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("appId", item.IDTask);
			// JTType 1 opens the app info screen with autoDown "1" on Wi-Fi and "0" otherwise.
			// Types 2 and 3 pass IDJT and isHighTask, type 4 passes IDJT only, and any other type
			// opens nothing.
			switch (item.JTType) {
			case 1: 
				//如果是App任务, 检查是否自动下载
				int apkMode = NetworkUtil.getNetworkType(adapter.activity);
				if (apkMode == ConnectivityManager.TYPE_WIFI) {
					bundle.putString("autoDown", "1");
				} else {
					bundle.putString("autoDown", "0");
				}
				IntentUtils.startActivity(adapter.activity, HighTaskInforActivity.class, bundle);			
				break;
			case 2:
				bundle.putString("taskId", item.IDJT);
				bundle.putBoolean("isHighTask", true);
				IntentUtils.startActivity(adapter.activity, PicTaskGalleryAty.class, bundle);
				break;
			case 3:
				bundle.putString("taskId", item.IDJT);
				bundle.putBoolean("isHighTask", true);
				IntentUtils.startActivity(adapter.activity, PicTaskWebShotAty.class, bundle);
				break;
			case 4:
				bundle.putString("taskId", item.IDJT);
				IntentUtils.startActivity(adapter.activity, PicTaskWebGalleryAty.class, bundle);
				break;
			}
		} else if (item.State == 0) {
			// A running task takes precedence: the item and view are kept on the adapter for
			// retryPending, and the activity is told about the running task with code 3.
			tagDownTaskListData.tagDoingTask cur = adapter.activity.getDoingTask();
	        if (cur != null && !TextUtils.isEmpty(cur.id + "")) {
				//已有进行中的任务, 记下待抢的项目
				adapter.pendingItem = item;
				adapter.pendingView = view;	
				adapter.activity.handleDoingTask(3, 
						cur.type, cur.id, cur.jttype);
	        } else { 
	        	// Only Quota 0 blocks the rob; -1 (plenty) and positive counts both go to
	        	// requestRob.
	        	if (item.Quota == 0) {
	        		if (item.LastMore == 1) {
	        			ToastHelper.getInstance()
	        			   .showToastWithIcon("该任务今日仍有份数<br>请稍后整点关注", R.drawable.task_toast_error);
	        		} else {
	        			ToastHelper.getInstance()
	        			   .showToastWithIcon("今日已抢完<br>请留意明日更新", R.drawable.task_toast_sold_out);
	        		}		        		
	        	} else {
	        		adapter.requestRob(view, item);
	        	}
			}					
		}
	}
	final HighTaskAdapter adapter;
}
