/*
 * Runs one second after the target app is launched: it prepares screenshot capture on the
 * activity, logs the task's app name and ids, and tells the user to take the required screenshot.
 * It then starts ScreenshotManager watching that package.
 */
package cn.seltetia.ui;

import android.widget.Toast;

import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.utils.FileLogger;
import cn.seltetia.view.ToastManager;
import com.brasarel.util.ToastHelper;

final class OpenAppRunnable implements Runnable{

	private final HighTaskClickListener clickListener;
	
	OpenAppRunnable(HighTaskClickListener listener){
		clickListener = listener;
	}
	
	@Override
	public void run() {
		clickListener.activity.prepareScreenshot();
		FileLogger.getInstance().writeLog("open app:" + clickListener.activity.taskInfo.AppName + "(" + clickListener.activity.taskInfo.IDJT + "," + 
				clickListener.activity.taskInfo.IDTask + "," + clickListener.activity.taskInfo.CredentialID + ") start screenshot");
		try{
			// If ToastManager's toast throws, the same hint falls back to a long ToastHelper
			// toast.
			ToastManager.getInstance().showWithDuration("请按任务要求截图",1);
		}catch(Exception e){
			ToastHelper.getInstance().showText("请按任务要求截图", Toast.LENGTH_LONG);
		}
		// The watch uses the task's package, the activity, OpenTime as the open timeout and the
		// task's own toast text.
		ScreenshotManager.getInstance().startTask(clickListener.activity.taskInfo.CredentialID, clickListener.activity, clickListener.activity.taskInfo.OpenTime, clickListener.activity.taskInfo.Toast);
	}
}
