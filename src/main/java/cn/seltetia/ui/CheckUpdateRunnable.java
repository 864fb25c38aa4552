/*
 * Runs an update check in the JsObject's activity against the update info from the last login.
 * With no login info or no update info, it only toasts that the app is already up to date.
 */
package cn.seltetia.ui;

import android.widget.Toast;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.UpdateManager;
import com.brasarel.util.ToastHelper;

final class CheckUpdateRunnable implements Runnable{

	private final JsObject jsObject;
	
	CheckUpdateRunnable(JsObject obj){
		jsObject = obj;
	}
	
	@Override
	public void run() {
		ZKBaseActivity activity1 = jsObject.activity;
		
		if(AppConfig.loginInfo!=null && AppConfig.loginInfo.updateInfo!=null){
			UpdateManager update= new UpdateManager(activity1);
					
			update.checkUpdate(AppConfig.loginInfo.updateInfo, 3);			
						 
		}else{
			ToastHelper.getInstance().showText("已是最新版本", Toast.LENGTH_SHORT);
		}
	}
}
