/*
 * Appends timestamped lines to a single log file in a hidden folder on external storage, and reads
 * or deletes that same file. writeLog does nothing until setEnabled(true) is called on the lazily
 * created singleton, and it also skips writing when external storage is not mounted. readLog and
 * clearLog are static and work on the file path whatever the enabled flag is.
 */
package cn.seltetia.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.seltetia.base.ZKApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public final class FileLogger {
	private Context context;
	private boolean enabled;
	private static FileLogger instance;

	private FileLogger() {
		this.context = ZKApplication.getInstance().getApplicationContext();
	}

	public static FileLogger getInstance() {
		if (instance == null) {
			instance = new FileLogger();
		}
		return instance;
	}

	/**
	 * Reads the whole file in one read sized by available(), decoding it as UTF-8; a missing file
	 * or any open or read error returns an empty string.
	 */
	public static String readLog() {
		FileInputStream fileInputStream;
		String content = "";
		String dirPath = Environment.getExternalStorageDirectory()
				.getPath() + "/sampleapp/.log";
		String filePath = dirPath + "/log.txt";
		File file = new File(filePath);
		if (file.exists()) {
			try {
				fileInputStream = new FileInputStream(file);
				try {
					byte[] buffer = new byte[fileInputStream.available()];
					fileInputStream.read(buffer);
					content = EncodingUtils.getString(buffer,
							"UTF-8");
					fileInputStream.close();
				} catch (Exception readError) {
					readError.printStackTrace();
					return content;
				}
			} catch (Exception openError) {
				openError.printStackTrace();
				return content;
			}
		}
		return content;
	}

	public static void clearLog() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/sampleapp/.log/log.txt");
		if (file.exists()) {
			file.delete();
		}
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void writeLog(String msg) {
		if (!this.enabled)
			return;
		boolean exsit = "mounted".equals(Environment
				.getExternalStorageState());
		FileOutputStream fileOutputStream = null;
		if (exsit) {
			String dirPath = Environment
					.getExternalStorageDirectory().getPath()
					+ "/sampleapp/.log";
			String fileName = dirPath + "/log.txt";

			File dirFile = new File(dirPath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File pathFile = new File(fileName);
			try {
				// The stream is opened in append mode, so each call adds to the end of the file.
				fileOutputStream = new FileOutputStream(pathFile, true);
				long currentTimeMillis = System.currentTimeMillis();
				long seconds = currentTimeMillis / 1000;
				// Each entry starts on a new line with the formatted second plus the raw
				// millisecond remainder, which is not zero-padded: 1234567 ms gives ".567", but
				// 1234007 ms gives ".7".
				msg = "\n["
						+ ServerTimeUtil.formatTime(seconds,
								"yyyy-MM-dd HH:mm:ss") + "."
						+ (currentTimeMillis % 1000) + "] " + msg;
				if (!TextUtils.isEmpty(msg)) {
					fileOutputStream.write(msg.getBytes());
					fileOutputStream.flush();
					fileOutputStream.close();
				} else {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
