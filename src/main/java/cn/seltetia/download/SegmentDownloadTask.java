/*
 * Downloads one byte range of the remote file into its own part file, resuming from as many bytes
 * as that file already holds. Each chunk written is reported to the retry handler with code 2 and
 * its size. Progress is saved through the manager's notifier at most once per second and again at
 * the end. Code 3 is reported when the range is fully on disk, and code 9 on any exception. On a
 * mobile network without forceDownload it reads nothing, closes the connection and pauses all
 * downloads.
 */
package cn.seltetia.download;

import cn.seltetia.base.ZKApplication;

import com.brasarel.util.Logger;
import com.brasarel.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载子线程
 *
 */
public final class SegmentDownloadTask implements Runnable {
	final Downloader downloader;
	private long threadID;
	private long startPos;
	protected long endPos;
	private long completeSize;
	private String downUrl;
	private String fileSavePath; // 分段文件保存路径
	
	public SegmentDownloadTask(Downloader downloader, long threadID, long startPos, long endPos, long completeSize,
			String downUrl, String fileSavePath) {
		this.downloader = downloader;
		this.threadID = threadID;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.downUrl = downUrl;
		this.fileSavePath = fileSavePath;
	}

	@Override
	public final void run() {
		File file;
		InputStream inStream = null;
		CachedRandomAccessFile randomAccessFile = null;
		HttpURLConnection http = null;
		Logger.debug("DownloaderFile", "DownloaderFileRun:"+threadID);
		try
		{
			file = new File(fileSavePath);
			// 读取已下载的大小，该分段已下载完成就不运行当前线程了
			if (file.exists())
				completeSize = file.length();
			else
				completeSize = 0L;
			// The last segment ends at the file size, the others at their last byte
			long length = endPos - startPos + (endPos == downloader.fileSize ? 0 : 1);
			// A segment from 5 to 11 with fileSize 11 needs 6 bytes, and one from 0 to 4 needs 5.
			// A part file at or past that size ends the task at once with code 3 and no
			// connection.
			if (completeSize >= length)
			{
				downloader.sendToRetryHandler(3,
						threadID, 0L);
				return;
			}

			URL u = new URL(downUrl);
			http = (HttpURLConnection) u.openConnection();
			// 设置超时间为20秒
			http.setConnectTimeout(20 * 1000);
			http.setReadTimeout(20 * 1000);
			// 设置请求头的其他相关的信息
			http.setRequestMethod("GET");
			// A resume asks only for bytes after those on disk. With startPos 5, endPos 11 and 2
			// bytes saved, the header is bytes=7-11.
			http.setRequestProperty("RANGE", "bytes="
					+ (startPos + completeSize) + "-" + endPos);
			randomAccessFile = new CachedRandomAccessFile(fileSavePath, "rwd");
			// 更新文件指针到最后要下载的位置
			randomAccessFile.seek(completeSize);
			inStream = http.getInputStream();
			// Only a forced download or a non-mobile network lets any bytes be read. The input
			// stream is already open in either case.
			if (downloader.forceDownload || !NetworkUtil.isMobileNetwork()) {
			byte[] b = new byte[4098];
			int len = 0;
			long currentTime = System.currentTimeMillis() / 1000;
			Logger.debug("DownloaderFile", "DownloaderFileRun:" + threadID
					+ "  start");
			// The loop also stops when the downloader enters state 3. completeSize then stays
			// short, so no code 3 is sent.
			while ((len = inStream.read(b)) != -1
					&& downloader.getState() != 3)
			{
				randomAccessFile.write(b, 0, len);
				completeSize += len;
				// 更新该分段已被成功下载的字节数
				downloader.sendToRetryHandler(2, threadID, len);
				// Comparing whole seconds limits saves to one each time the second changes.
				if (System.currentTimeMillis() / 1000 != currentTime){
					currentTime = System.currentTimeMillis() / 1000;
					ApkDownloadManager.getInstance().notifier.saveProgress(threadID, completeSize, downUrl);
				}
			}
			randomAccessFile.flush(); // 最后强制把缓冲区的内容写入到磁盘
			ApkDownloadManager.getInstance().notifier.saveProgress(threadID, completeSize, downUrl);//存完整的
			// Called after the final flush and save, so the downloader gets the count that is on
			// disk.
			downloader.updateBlockSize(threadID, completeSize);
				
			if (completeSize >= length)
				downloader.sendToRetryHandler(3, threadID, 0L);
			} else {
				// 非强制下载且处于移动网络时，关闭连接并停止下载
				try
				{
					if (inStream != null)
						inStream.close();
					randomAccessFile.close();
					if (http != null)
						http.disconnect();
				} catch (Exception ex)
				{
					MobclickAgent.reportError(ZKApplication.getInstance().getApplicationContext(), "下载中异常4：url=" + downUrl + " Exception e=" + ex.getMessage());
					ex.printStackTrace();
				}
				// Every download is paused, not only this segment.
				ApkDownloadManager.getInstance().pauseAll();
				Logger.debug("DownloaderFile", "stopDownloadFile:");
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			// HttpURLConnection throws FileNotFoundException for a 404 response. Only these two
			// kinds go to analytics, once per downloadAborted, but every exception still reports
			// code 9 with this thread's id.
			if (e instanceof FileNotFoundException || e instanceof MalformedURLException) {
				if (!downloader.downloadAborted) {
					downloader.downloadAborted = true;
					MobclickAgent.reportError(ZKApplication.getInstance().getApplicationContext(), "下载中异常1：url=" + downUrl + " Exception e=" + e.getMessage());
				}
			}
			downloader.sendToRetryHandler(
					9, threadID, 0L);
		} finally {
			try
			{
				if (inStream != null)
					inStream.close();
				if (randomAccessFile != null)
					randomAccessFile.close();
				if (http != null)
					http.disconnect();
			} catch (Exception ex)
			{
				if (!downloader.downloadAborted) {
					downloader.downloadAborted = true;
					MobclickAgent.reportError(ZKApplication.getInstance().getApplicationContext(), "下载中异常3：url=" + downUrl + " Exception e=" + ex.getMessage());
				}
				ex.printStackTrace();
			}
		}
	}
}
