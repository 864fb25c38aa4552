/*
 * Probes the remote file's length, checks whether the saved two-segment split still fits it, and
 * then starts one SegmentDownloadTask thread per segment. A failed connection or a non-positive
 * length reports code 9 to the downloader's retry handler. Too little free space reports code 10.
 * Segment state lives in downloader.blocks and downloader.threads, which RetryTask and MergeTask
 * also use, and a block's thread slot is always its thread id minus one.
 */
package cn.seltetia.download;

import cn.seltetia.base.ZKApplication;

import com.brasarel.util.Logger;
import com.brasarel.util.NetworkUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件大小线程，及主线程(线程id为0)
 * 负责本文件分段数和各分段的下载
 *
 */
public final class FileSizeTask implements Runnable {
	
	final Downloader downloader;

	public FileSizeTask(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		HttpURLConnection http = null;
		long fileSize = 0L;
		Logger.error("DownloaderFile", "DownloaderFileTask:" + downloader.url);
		try
		{
			URL u = new URL(downloader.url);
			http = (HttpURLConnection) u.openConnection();
			// Only the response header is read here and no body bytes. getContentLength yields -1
			// when the server sends no length, which lands in the failure branch below.
			fileSize = http.getContentLength();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// The early return skips the size check, but the finally block still disconnects.
			downloader.sendToRetryHandler(9, 0L, 0L);
			return;
		}
		finally
		{
			if (http != null)
			{
				try
				{
					http.disconnect();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		Logger.error("DownloaderFile", "fileSize:" + fileSize);

		if (fileSize <= 0L)
		{
			// 下载失败，回调
			downloader.sendToRetryHandler(9, 0L, 0L);
		} else {
			// 检测是否需要重置下载，防止续传时文件发生变化
			boolean bReset = false;
			// A resume is trusted only when a split already exists and its recorded size equals
			// the new length. Any mismatch throws the old segments away.
			if (downloader.fileSize == 0L || downloader.blocks.size() == 0)
				bReset = true;
			else {
				if (downloader.fileSize != fileSize)
					bReset = true;
			}
			if (bReset) {
				// 断点下载信息不对，从头下载
				downloader.fileSize = fileSize;
				downloader.reset();

				// 文件大小/线程数，分为两段
				long blockSize = downloader.fileSize / 2;
				DownloadInfo blockInfo = null;
				// 如果blockSize为5，i=0时，是[0，4]，i=1时是[5，文件大小]
				for (int i = 0; i < 2; ++i) {
					// 各线程块文件
					String threadFileSavePath = downloader.saveDir + downloader.fileName + "_" + (i + 1);
					if (i == 2 - 1) {
						// The last segment ends at fileSize itself, not at fileSize - 1, and takes
						// any odd remainder. For fileSize 11 the split is [0,4] and [5,11].
						// SegmentDownloadTask and MergeTask therefore expect end - start bytes for
						// it.
						blockInfo = new DownloadInfo((i + 1), i*blockSize, downloader.fileSize, 0, downloader.url, threadFileSavePath);
						downloader.blocks.add(blockInfo);
						// The blocks are saved once, after both of them are in the list.
						ApkDownloadManager.getInstance().notifier.saveBlocks(downloader.blocks);
					} else {
						blockInfo = new DownloadInfo((i + 1), i*blockSize, (i+1)*blockSize-1, 0, downloader.url, threadFileSavePath);
						downloader.blocks.add(blockInfo);
					}
				}
			}
			// 足够的空间
			if (ApkDownloadManager.getInstance().calcFreeSpaceFor(downloader.appId) != 0) {

				// Status 1 is reported at most once per downloader and only on Wi-Fi. Off Wi-Fi,
				// started stays false, so a later run can still report it.
				if (!downloader.started && NetworkUtil.isWifi(ZKApplication.getInstance().getApplicationContext())) {
					downloader.reportStatus(1);
					downloader.started = true;
				}
				// The total is rebuilt from the part files on disk, so a partly written part
				// resumes at its real length.
				downloader.downloadedSize = 0L;

                for (DownloadInfo info : downloader.blocks) {
					// 各线程文件
					File threadFile = new File(info.getFileSavePath());
					if (threadFile.exists())
						info.setCompleteSize(threadFile.length());
					else
						info.setCompleteSize(0L);
                    Logger.debug("DownloaderFile", "info:" + info.toString());
                    downloader.downloadedSize += info.getCompleteSize();
                    // Thread ids start at 1, so ids 1 and 2 use slots 0 and 1. Any earlier thread
                    // reference in the slot is overwritten.
                    int index = (int) info.getThreadId() - 1;
					downloader.threads[index] = null;
					downloader.threads[index] = new Thread(new SegmentDownloadTask(downloader,
							info.getThreadId(), info.getStartPos(), info.getEndPos(),
							info.getCompleteSize(), info.getDownUrl(), info.getFileSavePath()));
					downloader.threads[index].start();
				}

				Logger.debug("DownloaderFile", "_downSize:" + downloader.downloadedSize + " _fileSize:" + downloader.fileSize);
			} else {
				// 剩余空间不足，提示用户磁盘空间已经不足
				downloader.sendToRetryHandler(10, 0L, 0L);
			}
		}
	}
}
