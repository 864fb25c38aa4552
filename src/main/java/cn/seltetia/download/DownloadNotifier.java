/*
 * Reads and writes the saved segments of multi-threaded downloads through DownloadDbHelper, whose
 * column names make up every query. A download first stores all its blocks with saveBlocks, then
 * each thread reports its progress with saveProgress keyed by thread id and url. loadSegments
 * rebuilds the blocks so a download can resume, and removeSegments drops every row of a url. All
 * methods lock on this notifier.
 */
package cn.seltetia.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The segment store of the downloads: one row per segment of a download url in DownloadDbHelper's
 * download_file_info table. The segment threads write to it at the same time, so every call is
 * synchronized.
 */
final class DownloadNotifier {
	/**
	 * The one database helper for the file download.db; its column-name fields are used in every
	 * query below.
	 */
	private final DownloadDbHelper helper;

	DownloadNotifier(Context context) {
		helper = new DownloadDbHelper(context, "download.db");
	}

	/**
	 * The segments saved for url, in thread id order; empty when none are.
	 */
	synchronized List<DownloadInfo> loadSegments(String url) {
		List<DownloadInfo> segments = new ArrayList<DownloadInfo>();
		// The url is bound as a selection argument, so any characters in it match literally.
		Cursor cursor = helper.getReadableDatabase().query("download_file_info", null, helper.downUrlColumn + "=?",
				new String[] { url }, null, null, helper.threadIdColumn);
		try {
			while (cursor.moveToNext()) {
				// Each row becomes one DownloadInfo made of the thread id, start, end, completed
				// size, the url and the save path.
				segments.add(new DownloadInfo(cursor.getLong(cursor.getColumnIndex(helper.threadIdColumn)),
						cursor.getLong(cursor.getColumnIndex(helper.positionStartColumn)),
						cursor.getLong(cursor.getColumnIndex(helper.positionEndColumn)),
						cursor.getLong(cursor.getColumnIndex(helper.completedSizeColumn)), url,
						cursor.getString(cursor.getColumnIndex(helper.fileSavePathColumn))));
			}
		} finally {
			// Closed in finally, so the cursor is released even when a read throws.
			cursor.close();
		}
		return segments;
	}

	synchronized void removeSegments(String url) {
		// Deletes every segment of the url at once, whatever its thread.
		helper.getWritableDatabase().delete("download_file_info", helper.downUrlColumn + "=?", new String[] { url });
	}

	synchronized void saveBlocks(List<DownloadInfo> blocks) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One row is inserted per block with no transaction, so a failure midway keeps the earlier
		// rows; saving the same blocks twice doubles the rows, since nothing here checks for
		// existing ones.
		for (DownloadInfo block : blocks) {
			ContentValues values = new ContentValues();
			values.put(helper.threadIdColumn, block.getThreadId());
			values.put(helper.positionStartColumn, block.getStartPos());
			values.put(helper.positionEndColumn, block.getEndPos());
			values.put(helper.completedSizeColumn, block.getCompleteSize());
			values.put(helper.downUrlColumn, block.getDownUrl());
			values.put(helper.fileSavePathColumn, block.getFileSavePath());
			db.insert("download_file_info", null, values);
		}
	}

	synchronized void saveProgress(long threadId, long completeSize, String url) {
		ContentValues values = new ContentValues();
		values.put(helper.completedSizeColumn, completeSize);
		// Changes only the completed size of the one row matching both thread id and url; when no
		// row matches, nothing changes.
		helper.getWritableDatabase().update("download_file_info", values,
				helper.threadIdColumn + "=? AND " + helper.downUrlColumn + "=?", new String[] { String.valueOf(threadId), url });
	}
}
