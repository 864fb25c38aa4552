package cn.seltetia.tasklist;

import android.os.Bundle;
import android.widget.Toast;
import android.net.ConnectivityManager;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.model.tagHighTaskListItem;
import cn.seltetia.ui.HighTaskInforActivity;
import cn.seltetia.ui.PicTaskGalleryAty;
import cn.seltetia.ui.PicTaskWebGalleryAty;
import cn.seltetia.ui.PicTaskWebShotAty;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.TaskDialog;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.NetworkUtil;
import com.brasarel.util.ToastHelper;

final class HighTaskRobCallback extends ResponseCallback {


	HighTaskRobCallback(RobRequestTask task, 
			ZKBaseActivity context, tagHighTaskListItem item) {
		super(context);
		this.task = task;
		this.item = item;
	}
	

	@Override
	public final void onError(int code, final String msg, HttpRequest response) {
		super.onError(code, msg, response);
		task.adapter.activity.hideLoading();
		
		if (code == 51) { //弹出对话框, 确认后重新发送请求
			TaskDialog dialog = new TaskDialog(task.adapter.activity);
			
			dialog.show(5, new HighTaskRobDialogCallback(task.adapter, dialog, response));
			dialog.showNetTimeout();
			dialog.showDialog();
		} else {
			//其它类型错误 
			String appId = item.IDTask;
			
			switch (code) {
			case -1:
			case -2: 
				ToastHelper.getInstance().showText("抢失败了，请稍后重试", Toast.LENGTH_SHORT);
				task.adapter.reset();
				task.adapter.activity.loadTaskList(1, true);
				break;
			case -3: 
				ToastHelper.getInstance().showText("应用已下架，请试玩其他应用", Toast.LENGTH_SHORT);
				//清除item
				if (task.adapter.items != null) {
					for (tagHighTaskListItem item : task.adapter.items) {
						if (item.IDTask.equals(appId)) {
							if (task.adapter.activity.getDoingTask() != null && 
								new StringBuilder(task.adapter.activity.getDoingTask().id + "").toString().equals(appId)) {
								task.adapter.activity.clearDoingTask(); //清除当前任务
							}
							task.adapter.items.remove(item);
							task.adapter.notifyDataSetChanged();
							
							if (task.adapter.getCount() == 0) {
								task.adapter.activity.showEmptyView();
							}
							return;
						}
					}
				}
				break;
			case -4: 
				ToastHelper.getInstance()
				   .showToastWithIcon("今日已抢完<br>请留意明日更新", 
						R.drawable.task_toast_sold_out);
				task.adapter.clearQuota(appId);
				break;
			case -5:
				ToastHelper.getInstance()
                   .showToastWithIcon("今日已抢完<br>请留意明日更新", 
						R.drawable.task_toast_sold_out);
				task.adapter.clearQuota(appId);
				break;
			case -6: 
				ToastHelper.getInstance()
                  .showToastWithIcon("该任务今日仍有份数<br>请稍后整点关注", 
						R.drawable.task_toast_error);
				task.adapter.clearQuota(appId);
				break;
			} //end switch
		}
	}

	@Override
	public final void onSuccess(Object object) {
		task.adapter.activity.hideLoading();
		Bundle bundle = new Bundle();
    	bundle.putString("appId", item.IDTask);
    	
    	//根据类型启动任务
    	switch (item.JTType) {
		case 1: 
			//如果是App任务, 检查是否自动下载
			int apkMode = NetworkUtil.getNetworkType(task.adapter.activity);
			if (apkMode == ConnectivityManager.TYPE_WIFI) {
				bundle.putString("autoDown", "1");
				char status = ApkDownloadManager.getInstance()
					.createTask(item.IDTask, item.CredentialID, item.UrlDownload, 4)
					.refreshState();
				if (status == '\u0003' || 
					status == '\u0005') {
					ToastHelper.getInstance().showToastWithIcon("恭喜抢到任务", R.drawable.task_toast_ok);
				} else {
					ToastHelper.getInstance()
					   .showToastWithIcon("恭喜抢到任务<br>开始下载", R.drawable.task_toast_ok);
				}
				
			} else {
				bundle.putString("autoDown", "0");
				ToastHelper.getInstance().showToastWithIcon("恭喜抢到任务", R.drawable.task_toast_ok);
			}
			IntentUtils.startActivity(task.adapter.activity, HighTaskInforActivity.class, bundle);			
			break;
		case 2:
			bundle.putString("taskId", item.IDJT);
			bundle.putBoolean("isHighTask", true);
			ToastHelper.getInstance().showToastWithIcon("恭喜抢到任务", R.drawable.task_toast_ok);
			IntentUtils.startActivity(task.adapter.activity, PicTaskGalleryAty.class, bundle);	
			break;
		case 3:
			bundle.putString("taskId", item.IDJT);
			bundle.putBoolean("isHighTask", true);
			ToastHelper.getInstance().showToastWithIcon("恭喜抢到任务", R.drawable.task_toast_ok);
			IntentUtils.startActivity(task.adapter.activity, PicTaskWebShotAty.class, bundle);	
			break;
		case 4:
			bundle.putString("taskId", item.IDJT);
			ToastHelper.getInstance().showToastWithIcon("恭喜抢到任务", R.drawable.task_toast_ok);
			IntentUtils.startActivity(task.adapter.activity, PicTaskWebGalleryAty.class, bundle);	
			break;
		}
	}
	
	
	final RobRequestTask task;
	private final tagHighTaskListItem item;  
}
