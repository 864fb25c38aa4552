package cn.seltetia.ui;

import android.content.IntentFilter;
import android.content.Intent;

import cn.seltetia.base.ZKApplication;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.FileLogger;
import com.brasarel.util.Logger;

/**
 * Polls once a second while running. AppConfig.checkStep moves from 0 to 1 to 2, and
 * AppConfig.watchedPackage is updated at each step.
 */
final class HighTaskCheckThread extends Thread{

	private final HighTaskInforActivity activity;
	
	HighTaskCheckThread(HighTaskInforActivity act){
		activity = act;
	}
	
	private volatile boolean running;
	public final void setRunning(boolean run){
		running = run;
	}
	
	@Override
	public final void run() {
		super.run();
		//检测网络是否通畅，不通的时候，跳过任务成功检测
		if(activity.isNetworkDown()){
			
			AppConfig.isNetworkVerified = false;
			
		}else {								
			//设置本地网络状态
			AppConfig.isNetworkVerified = true;
			
			if(!activity.receiverRegistered){
				
				activity.prepareTaskCheck();  
				//监听关闭系统弹窗动作
				activity.registerReceiver(activity.closeDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			}//end if
		}

		// setRunning(true) must be called before start, or the loop never runs.
		while(running){
			
			Logger.error("tag", "taskInfoView AppConfig.ckeckStep="+AppConfig.checkStep);
			
			if(AppConfig.checkStep==0){
				
				//如果网络可用
				if(AppConfig.isNetworkVerified){
					
					AppConfig.watchedPackage = activity.launchPackage;
					
					AppConfig.checkStep=1;
					
					//监听跳转应用动作
					ZKApplication.getInstance().startFrontCheck();
					
				}else{
					
					// With no network at step 0, the loop stops for good.
					running = false;
				}	
				
			}else if(AppConfig.checkStep==1){//判断是否正常打开，没有打开时检测网络 //判断是否跳转到app				
				
				//打开目标APP的情况下
				if(ZKApplication.getInstance().isCheckFinished() && ZKApplication.getInstance().isAppInFront()){
					
					// Mode 2 is reached only after an app switch while the target app is in front.
					AppConfig.checkStep=2;
					
					AppConfig.watchedPackage = activity.selfPackage;
					
					FileLogger.getInstance().writeLog("check app go front");
				}
				
			}else{//完成任务
				
				AppConfig.watchedPackage = activity.selfPackage;
			}
			
			try {
				
				// An interrupt does not end the loop; only clearing running does.
				Thread.sleep(1000);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
				
			}
		}//end while
		
	}
	
}
