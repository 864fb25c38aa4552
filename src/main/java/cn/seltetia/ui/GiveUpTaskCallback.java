/*
 * Handles the server reply to giving up a high task for HighTaskInforActivity, hiding the giveup
 * loading indicator on both success and error.
 */
package cn.seltetia.ui;

import cn.seltetia.base.ResponseCallback;
import cn.seltetia.utils.FileBitmapUtil;
import com.brasarel.http.HttpRequest;
import com.brasarel.stats.StatsManager;

final class GiveUpTaskCallback  extends ResponseCallback{

	private final HighTaskInforActivity activity;
	
	GiveUpTaskCallback(HighTaskInforActivity activity){
		super(activity);
		this.activity = activity;
	}
	
	/**
	 * On success, hides the "giveup" loading, records event 7 in the stats, then closes the
	 * task.
	 */
	@Override
	public void onSuccess(Object object) {		
		activity.hideLoading("giveup");		
		StatsManager.getInstance().record(7, 3, activity.taskId);
		activity.closeTask();
	}

	@Override
	public void onError(int errCode, String msg, HttpRequest rsp) {
		super.onError(errCode, msg, rsp);
		
		activity.hideLoading("giveup");
		
		// Error code 51 keeps the task open: the downloader, if any, is pointed back at the
		// activity's taskHandler and its state is refreshed before a task dialog built from the
		// reply is shown. Code -1 records stats event 9 and closes the task as success does; other
		// codes get only the base handling.
		if(errCode==51){
			if(activity.downloader!=null){
				activity.downloader.setHandler(activity.taskHandler);
				activity.downloader.refreshState();
			}
			
			FileBitmapUtil.showTaskDialog("giveup", 1, activity, rsp);						
			
		}else if(errCode == -1){
			StatsManager.getInstance().record(9, 3, activity.taskId);
			activity.closeTask();
		}		
	}

	
	
}
