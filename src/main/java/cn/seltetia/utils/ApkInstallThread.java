/*
 * Installs an APK in the background, first silently through a root shell running pm install and
 * then, where that cannot be confirmed, by handing the file to the system package installer. The
 * constructor stores the context, package name, APK path and handler, and run() does all the work
 * on this thread, so callers start the thread and then wait for the handler. run() calls
 * runPmInstall, which quotes the path with shellQuote. Whatever the outcome, a message with what
 * 11 is sent to the handler at the end.
 */
package cn.seltetia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brasarel.util.Logger;

import java.io.File;
import java.io.PrintWriter;

public final class ApkInstallThread extends Thread {
    Handler handler;
    
	String apkPath;
	
	boolean launchAfter;

    Context context;
    
    private String packageName;

    /**
     * Package-private constructor. packname may be empty, and then the success path does no later
     * install check. handle may be null, and then no completion message is sent.
     */
    ApkInstallThread(Context context,String packname, String apkPath, boolean launchAfter, Handler handle) {
        this.context = context;
        this.handler = handle;
        this.apkPath = apkPath;
        this.launchAfter = launchAfter;
        this.packageName = packname;
    }

    /**
     * Wraps the text in single quotes and replaces each embedded quote with '\'' so that the shell
     * reads the path as one literal word. For example, a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Writes commands into the standard input of a su process, and closing that input ends the
     * shell. The shell's exit status, which is that of its last command, pm install, decides the
     * result. Any exception, such as su being absent, yields false, and the process is always
     * destroyed.
     */
    private static boolean runPmInstall(String apkPath) {
        boolean result = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            PrintWriter printWriter = new PrintWriter(process.getOutputStream());
            String quotedPath = shellQuote(apkPath);
            printWriter.println("chmod 644 " + quotedPath);
            printWriter.println("export LD_LIBRARY_PATH=/vendor/lib:/system/lib");
            printWriter.println("pm install -r " + quotedPath);
            printWriter.flush();
            printWriter.close();
            if (process.waitFor() == 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    @Override
    public void run() {
        File apkFile = new File(apkPath);

        Logger.error("sysCall", "自动安装开始");
        boolean flag = runPmInstall(apkPath);
        Logger.error("sysCall", "自动安装结束：success==" + flag);
        // On success, the 1.5 second pause gives the package manager time to register the app
        // before isInstalled is asked, and it blocks only this thread. If the app still is not
        // found, the installer screen is opened as a fallback.
        if (flag) {//自动安装成功
        	if(!TextUtils.isEmpty(packageName)){
            	try {
            		// 稍等后再检查是否已安装
        			Thread.sleep(1500);
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        		}
            	if(!AppUtils.isInstalled(context, packageName)){
            		Intent intent = new Intent(Intent.ACTION_VIEW);
    	            // The context need not be an Activity, and starting an activity from a
    	            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
    	            context.startActivity(intent);
            	}
        	}
        } else {//自动安装失败
            // On failure, a valid archive that is not already installed goes to the installer UI.
            // An archive that is not valid is deleted, so that a bad download is not kept.
            if(AppUtils.isValidApk(context, apkPath)){
            	if(!AppUtils.isArchiveInstalled(context,apkPath)){
            		Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    context.startActivity(intent);
            	}
            }else{
            	if(apkFile.exists()){
            		apkFile.delete();
            	}
            }
        }
        if(handler != null){
        	// 通知调用方安装流程已结束
        	Message msg = Message.obtain();
    		msg.what = 11;
    		handler.sendMessage(msg);
        }
    }
}
