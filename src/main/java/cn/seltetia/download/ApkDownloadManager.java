/*
 * Keeps one process-wide registry of download tasks keyed by task id, plus a static list of APK
 * records that ties package names to downloaded file paths. init must run before the other
 * instance calls because it creates the task map, queue, pause list and APK list, and reloads the
 * waiting-pause ids persisted under "waitPauseStr". createTask registers or replaces a Downloader.
 * startTask either starts it or queues it when another task is downloading, and startNextQueued
 * later starts a queued task once nothing is downloading. deleteInstalledApks checks the APK
 * records against installed packages and can remove their files.
 */
package cn.seltetia.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seltetia.base.ZKApplication;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.util.Logger;
import com.brasarel.util.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApkDownloadManager {
	public static String tag = "ApkDownloaderManager";
	/**
	 * Tasks by task id, null until init; createTask keeps at most one Downloader per id by
	 * replacing entries.
	 */
	public HashMap<String, Downloader> taskMap = null;
	public ExecutorService executor = null;

	/**
	 * Task ids waiting to start, in arrival order; startTask skips duplicates and pauseAll empties
	 * it.
	 */
	private ArrayList<String> queuedIds = null;
	public DownloadNotifier notifier;
	private Activity activity;
	public static ApkDownloadManager instance;
	/**
	 * Mirrored into the "waitPauseStr" preference as a comma-joined string, newest id first.
	 */
	public ArrayList<String> waitingPauseList;
	/**
	 * Static and shared by all the static helpers; it stays null until init, so addApkInfo does
	 * nothing before then.
	 */
	private static List<DownloadApkInfo> apkInfoList = null;
	
	private ApkDownloadManager() {

	}

	/**
	 * Creates the instance on first call; its collections still need init before use.
	 */
	public static ApkDownloadManager getInstance() {
		if (instance == null) {
			instance = new ApkDownloadManager();
		}
		return instance;
	}
	
	/**
	 * Sets the path on the first record whose package matches; a null package matches nothing.
	 * Needs init to have created the list.
	 */
	public static void setLocalPath(String apkPage ,String localPath){
		for (int i = 0; i <apkInfoList.size(); i++) {
			DownloadApkInfo tapkInfo = apkInfoList.get(i);
			if(apkPage!=null&&apkPage.equals(tapkInfo.apkPage)){
				tapkInfo.localPath = localPath;
				break;
			}
		}
	}
	
	/**
	 * Adds a record only if no record has the same id, so a repeated id keeps its first name and
	 * package. apkId must be non-null.
	 */
	public static void addApkInfo(String apkId,String apkName, String apkPage){
		if(apkInfoList!=null){
			boolean isexist = false;
			 for (DownloadApkInfo downloadApkInfo2 : apkInfoList) {
				 if(apkId.equals(downloadApkInfo2.apkId)){
					 	isexist=true;
				 }
			 }
			 if(!isexist){
				 DownloadApkInfo  e = new DownloadApkInfo();
				 e.apkId = apkId;
				 e.apkName = apkName;
				 e.apkPage = apkPage;
				 apkInfoList.add(e);
			 }
		}
	}
	/**
	 * For each record whose package is installed, reports status 3 to its task if one exists and,
	 * when the "deleteApk" setting is on, deletes the downloaded file and shows a toast with the
	 * space freed.
	 */
	public static void deleteInstalledApks(){
		Logger.error("tag", "apkInforList=="+apkInfoList.size());
		for (DownloadApkInfo apkInfo : apkInfoList) {
			if(AppUtils.isInstalled(ZKApplication.getInstance().getApplicationContext(), apkInfo.apkPage)){
				ApkDownloadManager adManager = ApkDownloadManager.getInstance();
				String taskId=apkInfo.apkId;
				Downloader task = adManager.taskMap.get(taskId);
				if (task != null) {
					task.reportStatus(3);
				}
				Logger.error("tag", "apkLocalPath=="+apkInfo.localPath);		
				if(apkInfo.localPath!=null&&SettingsPrefs.getInstance().getBoolean("deleteApk", false)){
					File file = new File(apkInfo.localPath);
					if(file.exists()){
						boolean isCheck = SettingsPrefs.getInstance().getBoolean(apkInfo.apkId + "", false);
						if(isCheck==true){
							isCheck = SettingsPrefs.getInstance().getBoolean(apkInfo.apkId + "", true);
						}
						// Size is measured before deletion, e.g. 5242880 bytes gives 5.0 MiB,
						// formatted with the default locale.
						String noAvailableBytes = String.format(Locale.getDefault(), "%.1f", (1f * availableBytes(file)/(1024*1024)));
						file.delete();
						String text= "已删除《"+apkInfo.apkName+"》APK安装包，节省 "+noAvailableBytes+" M空间";
						ToastHelper.getInstance().showText(text, Toast.LENGTH_SHORT);
					}
				}
			}
		}
	}
	
	/**
	 * Uses FileInputStream.available, which on a freshly opened file stream gives its size; open
	 * or read failures yield 0.
	 */
	private static int availableBytes(File f){
		int iAvailable = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			iAvailable = fis.available();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (fis!=null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return iAvailable;
	}
	
	/**
	 * Removes only the first record with this id; every record must have a non-null id.
	 */
	public static void removeApkInfo(String apkId){
		
		for (int i = 0; i <apkInfoList.size(); i++) {
			DownloadApkInfo tapkInfo = apkInfoList.get(i);
			if(tapkInfo.apkId.equals(apkId)){
				apkInfoList.remove(tapkInfo);
				break;
			}
		}
	}
	
	/**
	 * Puts the id at the front and rewrites the whole preference, e.g. list [b, a] is stored as
	 * "b,a,". An id already listed keeps its place.
	 */
	private synchronized void addToWaitingPause(String taskId) {
		if (!waitingPauseList.contains(taskId)) {
			waitingPauseList.add(0, taskId);
			int size = waitingPauseList.size();
			String waitPauseStr = "";
			for (int i = 0; i < size; i++) {
				String waitingPause = waitingPauseList.get(i);
				waitPauseStr = waitPauseStr + waitingPause + ",";
			}
			SettingsPrefs.getInstance().putString("waitPauseStr", waitPauseStr);
		}
	}
	
	/**
	 * Same id and URL reuses the task and only changes its type; a different URL resets the old
	 * task and replaces it. Either way the APK record for the package gets the task's file path.
	 */
	public final synchronized Downloader createTask(String taskId, String packageName,String url,
			int taskType) {

		Downloader task = taskMap.get(taskId);

		if (task == null) {
			task = new Downloader(taskId, packageName, url, activity, taskType);
			taskMap.put(taskId, task);
		} else {
			if (task.getUrl().equals(url)) {
				task.setCategory(taskType);
			} else {
				task.reset();
				task = new Downloader(taskId, packageName, url, activity, taskType);
				taskMap.put(taskId, task);
			}

		}
		setLocalPath(packageName,  task.getFilePath());
		return task;
	}

	@SuppressLint("UseSparseArrays")
	public final void init(Activity activity) {
		this.activity = activity;
		notifier = new DownloadNotifier(this.activity);
		taskMap = new HashMap<String, Downloader>();
		executor = Executors.newFixedThreadPool(5);
		queuedIds = new ArrayList<String>();
		apkInfoList = new ArrayList<DownloadApkInfo>();
		waitingPauseList = new ArrayList<String>();
		
	    String waitPauseStr = SettingsPrefs.getInstance().getString("waitPauseStr", "");
		if (!TextUtils.isEmpty(waitPauseStr)) {
			// The trailing comma left by the writers adds no empty id, since String.split drops
			// trailing empty strings.
			String[] waitPauseArray = waitPauseStr.split(",");
			int size = waitPauseArray.length;
        	for (int i = 0; i < size; i++) {
        		waitingPauseList.add(waitPauseArray[i]);
			}
		}
	}
	
	/**
	 * Does nothing for unknown or already-downloading tasks. If another task is downloading, the
	 * id is queued once, the task gets resume(true) and is marked waiting-pause; otherwise it is
	 * marked and started at once.
	 */
	public final synchronized void startTask(String taskId,
			boolean isThreeRetry) {
		Downloader task = taskMap.get(taskId);
		if (task != null && !task.isDownloading()) {
			int downloadingCount = 0;
			for (Map.Entry<String, Downloader> entry : taskMap.entrySet()) {
				Downloader value = entry.getValue();
				if (value.isDownloading()) {
					downloadingCount++;
				}
			}
			if (downloadingCount > 0) {
				for (int i = 0; i < queuedIds.size(); i++) {
					String taskId_queued = queuedIds.get(i);
					if (taskId_queued.equals(taskId)) {
						return;
					}
				}
				queuedIds.add(taskId);
				task.resume(true);
				addToWaitingPause(taskId);
			} else {
				addToWaitingPause(taskId);
				if (task != null) {
					
					task.start(isThreeRetry);
					
				}
			}
		}
	}
	
	public final boolean isWaitingPause(String taskId) {
		return waitingPauseList.contains(taskId);
	}
	
	public final synchronized void removeFromWaitingPause(String taskId) {
		if (waitingPauseList.contains(taskId)) {
			int size = waitingPauseList.size();
			for (int i = 0; i < size; i++) {
				String waitingPause = waitingPauseList.get(i);
				if (waitingPause.equals(taskId)) {
					waitingPauseList.remove(i);
					break;
				}
			}
			String waitPauseStr = "";
			for (int i = 0; i < waitingPauseList.size(); i++) {
				waitPauseStr = waitPauseStr+waitingPauseList.get(i)+",";
			}
			SettingsPrefs.getInstance().putString("waitPauseStr", waitPauseStr);
		}
	}
	
	/**
	 * False before init, while the map is still null.
	 */
	public final synchronized boolean hasRunningTasks() {
		if (taskMap != null) {
			int downloadingCount = 0;
			for (Map.Entry<String, Downloader> entry : taskMap.entrySet()) {
				Downloader value = entry.getValue();
				if (value.isDownloading()) {
					downloadingCount++;
				}
			}
			if (downloadingCount > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	/**
	 * Pauses every downloading task. Tasks in state 4 are paused when listed as waiting-pause and
	 * resumed with false otherwise. Emptying the queue afterwards leaves startNextQueued nothing
	 * to start.
	 */
	public final synchronized void pauseAll() {
		for (Map.Entry<String, Downloader> entry : taskMap.entrySet()) {
			Downloader value = entry.getValue();
			if (value.isDownloading()) {
				value.pause(true);
			}
			if (value.getState() == 4) {
				if (isWaitingPause(value.getAppId())) {
					value.pause(true);
				} else {
					value.resume(false);
				}
			}
		}
		queuedIds.clear();
	}

	public final synchronized void installTask(String taskId) {

		Downloader task = taskMap.get(taskId);
		if (task != null) {
			task.install();
		}
	}

	/**
	 * Free bytes left for taskId. Available space comes from the first task iterated, so an empty
	 * map yields 0. Each task counts 2 x fileSize - localSize. E.g. 100 MiB available, target 10
	 * MiB with 4 local (16), another downloading 20 MiB with 0 local (40): 100 - 40 - 16 - 1 MiB
	 * reserve = 43 MiB. Negative results become 0.
	 */
	public final synchronized long calcFreeSpaceFor(String taskId) {
		long availableSpaceWithOutService = 0;
		long exceptSize = 0;
		long needDownloadLength = 0;
		// HashMap order is unspecified, and the zero check means a task reporting 0 available
		// space lets a later one supply the value.
		for (Map.Entry<String, Downloader> entry : taskMap.entrySet()) {
			Downloader value = entry.getValue();
			if (availableSpaceWithOutService == 0) {
				availableSpaceWithOutService = value.getAvailableSpace();
			} 
			if(TextUtils.equals(taskId, value.getAppId())){
				needDownloadLength = 2L * value.getFileSize()
					- value.getLocalSize();
			}else{
				if (value.isDownloading()) {
					exceptSize += (2L * value.getFileSize())
							- value.getLocalSize();
				}
			}
			
		}
		long freeSpaceFor = availableSpaceWithOutService - exceptSize
				- needDownloadLength
				- (1024 * 1024);
		return (freeSpaceFor > 0) ? freeSpaceFor
				: 0;
	}

	/**
	 * Runs only when no task is downloading. Each queued id is removed as it is examined, with i--
	 * keeping the index at 0. Unknown or downloading ids are dropped, and the first idle task is
	 * started with false, leaving later ids queued.
	 */
	public final synchronized void startNextQueued() {
		int downloadingCount = 0;
		for (Map.Entry<String, Downloader> entry : taskMap.entrySet()) {
			Downloader value = entry.getValue();
			if (value.isDownloading()) {
				downloadingCount++;
			}
		}
		if (downloadingCount <= 0) {
			if (queuedIds.size() > 0) {
				for (int i = 0; i < queuedIds.size(); i++) {
					String taskId = queuedIds.get(i);
					queuedIds.remove(i--);
					Downloader task = taskMap.get(taskId);
					if (task != null) {
						if (!task.isDownloading()) {
							task.start(false);
							break;
						} else {
							continue;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Unknown ids are ignored.
	 */
	public final void markTaskError(String taskId){
		Downloader task = taskMap.get(taskId);
		if (task!=null)
			task.reportStatus(4);
	}
}
