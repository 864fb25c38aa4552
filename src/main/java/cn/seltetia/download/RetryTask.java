/*
 * Restarts failed work for a downloader. Thread index 0 reruns the whole FileSizeTask, and any
 * other index restarts only that segment's SegmentDownloadTask. Nothing restarts while the
 * downloader is in state 3, or while the main worker thread is still alive, since that worker
 * starts every segment thread itself.
 */
package cn.seltetia.download;

import com.brasarel.util.Logger;

/**
 * 分段下载或下载文件大小，如果失败，则进入该线程
 *
 */
public final class RetryTask implements Runnable {
	
	final Downloader downloader;
	int threadIndex;
	public RetryTask(Downloader downloader, int threadIndex) {
		this.downloader = downloader;
		this.threadIndex = threadIndex;
	}

	@Override
	public final void run() {
		// State 3 also ends the segment read loop, so retries are dropped in that state.
		if (3 == downloader.state) {
			return;
		}

		if (0 == threadIndex) {
			Logger.error("DownloaderFile", "_state==" + downloader.state);
			if (downloader.workerThread!= null && downloader.workerThread.isAlive()) {
				// 当前下载主线程还在运行，不再重新启动下载该文件任务
				Logger.error("DownloaderFile", "下载错误处理：下载主线程不再重新启动");
			} else {
				Logger.error("DownloaderFile", "下载错误处理：重新启动下载主线程");
				// 当前下载主线程已经运行完毕，重新启动下载该文件任务
				downloader.workerThread = null;
				downloader.workerThread = new Thread(new FileSizeTask(downloader));
				downloader.workerThread.start();
			}
		} else {
			// 需要重新下载的线程号非0，那么就是只处理这个线程
			if (downloader.workerThread!= null && downloader.workerThread.isAlive()) {
				// 如果当前下载主线程还在运行，那么我们不再重新启动下载该子线程 
				Logger.error("DownloaderFile", "下载错误处理：下载主线程运行中,下载子线程不再重新启动");
			} else {
				// The block's saved completeSize is passed along, but the segment task rereads its
				// part file's length before resuming anyway.
				for (DownloadInfo bi : downloader.blocks) {
					if (bi.getThreadId() == threadIndex) {
						// The slot is threadIndex - 1, matching the thread ids that start at 1. A
						// slot is replaced only if it is empty or its thread has ended.
						if (downloader.threads[threadIndex-1] == null || !downloader.threads[threadIndex-1].isAlive()) {
							Logger.error("DownloaderFile", "下载错误处理：重新启动下载子线程 ："+ threadIndex);
							// 当前下载线程已经运行完毕，重新启动下载该子线程					
							downloader.threads[threadIndex-1] = null;
							downloader.threads[threadIndex-1] = new Thread(new SegmentDownloadTask(downloader,
									bi.getThreadId(), bi.getStartPos(), bi.getEndPos(),
									bi.getCompleteSize(), bi.getDownUrl(), bi.getFileSavePath()));
							downloader.threads[threadIndex-1].start();
						} else {
							Logger.error("DownloaderFile", "下载错误处理：子线程  threadID=" + threadIndex + "运行中 ，不再重新启动");
						}
					}
				}
			}
		}
	}
}
