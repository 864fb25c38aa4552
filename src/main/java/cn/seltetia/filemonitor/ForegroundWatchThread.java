/*
 * A polling thread owned by ScreenshotManager that reads and writes that manager's flags
 * picTaskRunning, scanActive and scanning. It ends when picTaskRunning goes false or the thread is
 * interrupted.
 */
package cn.seltetia.filemonitor;

import cn.seltetia.utils.SettingsPrefs;

/**
 * While the task runs, watches which app is in front: when it is the task's app (taskKey), the
 * folder watchers start once the folder scan is done, and each half second in front counts under taskKey (checkQuota wants
 * twice the task's OpenTime); when that app leaves the front, the watchers stop.
 */
final class ForegroundWatchThread extends Thread {
	final ScreenshotManager owner;
	private final String taskKey;

	ForegroundWatchThread(ScreenshotManager manager, String taskKey) {
		this.owner = manager;
		this.taskKey = taskKey;
	}

	@Override
	public final void run() {
		while (owner.picTaskRunning) {
			if (taskKey.equals(owner.getTopPackageName())) {
				// scanActive limits startWatchers to once per stay in front; while scanning is
				// set, the start waits for a later pass.
				if (!owner.scanActive && !owner.scanning) {
					owner.scanActive = true;
					owner.startWatchers();
				}
				// Each pass in front adds 1, so 10 seconds in front adds 20 to the count under
				// taskKey.
				SettingsPrefs.getInstance().putInt(taskKey, SettingsPrefs.getInstance().getInt(taskKey) + 1);
			} else if (owner.scanActive) {
				owner.scanActive = false;
				owner.stopWatchers();
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// An interrupt ends the thread at once, without calling stopWatchers.
				return;
			}
		}
	}
}
