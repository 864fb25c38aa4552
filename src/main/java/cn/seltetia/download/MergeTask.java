/*
 * Joins the finished segment files into downloader.filePath and hands the result on for install.
 * run holds the lock on downloader.blocks, so concurrent merge requests run one at a time. merge
 * first checks each block's completeSize against its range and does nothing unless every block
 * matches. After copying the parts in list order it resets the downloader, reports completion,
 * lets the manager start the next queued download, and installs. A failure is sent to analytics at
 * most once while downloadAborted stays set.
 */
package cn.seltetia.download;

import cn.seltetia.base.ZKApplication;

import com.brasarel.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 合并分段下载文件Task任务，并安装
 */
public final class MergeTask implements Runnable {

	final Downloader downloader;

	public MergeTask(Downloader downloader) {
		this.downloader = downloader;
	}

	/**
	 * Each finished segment asks for a merge: one merge at a time, and none once the blocks are
	 * merged and cleared.
	 */
	@Override
	public final void run() {
		synchronized (downloader.blocks) {
			merge();
		}
	}

	private void merge() {
		FileInputStream inputStream = null;
		OutputStream outputStream = null;		
		int completeThreadCount = 0;
		// An empty block list counts as not complete, so a merge request then copies nothing.
		boolean allComplete = !downloader.blocks.isEmpty();
		for (DownloadInfo bi : downloader.blocks) {
			++completeThreadCount;
			// The last block's range ends at the file size, so it needs end - start bytes, while
			// earlier blocks need end - start + 1. For an 11-byte file split as [0,4] and [5,11],
			// that is 5 and 6 bytes.
			if (completeThreadCount == downloader.blocks.size()) {
				if (bi.getCompleteSize() != bi.getEndPos() - bi.getStartPos()) {
					allComplete = false;
					break;
				}
			} else {
				if (bi.getCompleteSize() != bi.getEndPos() - bi.getStartPos() + 1) {
					allComplete = false;
					break;
				}
			}
		}
		// 所有分段都下载完毕才能继续
		if (allComplete) {
			// Cleared here so that a merge failure is reported even when a segment error was
			// reported earlier.
			downloader.downloadAborted = false;
			try {
				File file = new File(downloader.filePath);
				if (file.exists())
					file.delete();
				outputStream = new FileOutputStream(downloader.filePath);// 如果原文件不存在,则生成一个文件
				int byteSize = 1024*1024;
				byte[] buffer = new byte[byteSize];// 缓冲数组
				long currentTime = System.currentTimeMillis() / 1000;
				Logger.error("DownloaderFile", "start time==" + currentTime);
				
				// Parts are appended in list order, which is segment 1 then segment 2, as
				// FileSizeTask adds them.
				for (DownloadInfo bi : downloader.blocks) {
					inputStream = new FileInputStream(bi.getFileSavePath());
					int offset = 0;
					while ((offset = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, offset);
					}
					outputStream.flush();
					inputStream.close();
				}
				Logger.error("DownloaderFile", "end time==" + System.currentTimeMillis() / 1000);
			
				outputStream.close();
				
				downloader.reset();
				// 报告下载完毕
				downloader.onMergeFinished();
				// The next queued download is started before install is called, both after
				// completion is reported.
				ApkDownloadManager.getInstance().startNextQueued();
				downloader.install();
			
			} catch (Exception e) {
				if (!downloader.downloadAborted) {
					downloader.downloadAborted = true;
					MobclickAgent.reportError(ZKApplication.getInstance().getApplicationContext(), "合并文件异常1：file=" + downloader.filePath + " Exception e=" + e.getMessage());
				}
				e.printStackTrace();
			}
			finally{
				// Closes anything left open when copying throws partway, such as the current
				// part's input stream.
				try {
					if (null != outputStream)
						outputStream.close();
					if (null != inputStream)
						inputStream.close();
				} catch (Exception e) {
					if (!downloader.downloadAborted) {
						downloader.downloadAborted = true;
						MobclickAgent.reportError(ZKApplication.getInstance().getApplicationContext(), "合并文件异常2：file=" + downloader.filePath + " Exception e=" + e.getMessage());
					}
					e.printStackTrace();	
				}
			}
		}
	}
}
