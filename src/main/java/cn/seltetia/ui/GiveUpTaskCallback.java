package cn.seltetia.ui;

import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.utils.FileBitmapUtil;
import com.brasarel.http.HttpRequest;
import com.brasarel.stats.StatsManager;

final class GiveUpTaskCallback  extends ResponseCallback{

	private final HighTaskInforActivity activity5;
	
	GiveUpTaskCallback(HighTaskInforActivity act,ZKBaseActivity actBase){
		super(actBase);
		activity5 = act;
	}
	
	/**
	 * On success, hides the "giveup" loading, records event 7 in the stats, then closes the
	 * task.
	 */
	@Override
	public void onSuccess(Object object) {		
		activity5.hideLoading("giveup");		
		StatsManager.getInstance().record(7, 3, activity5.messageHandler);
		activity5.closeTask();
	}

	@Override
	public void onError(int errCode, String msg, HttpRequest rsp) {
		// super runs first, so the base error handling happens before this page reacts.
		super.onError(errCode, msg, rsp);
		
		activity5.hideLoading("giveup");
		
		// For error 51, task status is checked again through taskHandler before the response
		// dialog is shown.
		if(errCode==51){
			if(activity5.statusChecker!=null){
				activity5.statusChecker.setHandler(activity5.taskHandler);
				activity5.statusChecker.refreshState();
			}
			
			FileBitmapUtil.showTaskDialog("giveup", 1, activity5, rsp);						
			
		}else if(errCode == -1){
			StatsManager.getInstance().record(9, 3, activity5.messageHandler);
			activity5.closeTask();
		}		
	}

	
	
}
