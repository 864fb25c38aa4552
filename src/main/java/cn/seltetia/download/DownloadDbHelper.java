/*
 * Creates the SQLite schema for download bookkeeping at version 1. download_file_info holds each
 * thread's byte range, completed size, URL and save path. app_monitor_info holds per-app records
 * with task type, award, package, times and a post status. Column names are instance fields so
 * that query code can reuse the same strings.
 */
package cn.seltetia.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper {
	private final static int VERSION = 1;

	/**
	 * SQLiteOpenHelper runs onCreate once per database file, so renaming a column here changes
	 * only newly created databases.
	 */
	public String threadIdColumn = "downThreadId";
	public String completedSizeColumn = "completedSize";
	public String positionStartColumn = "positionStart";
	public String positionEndColumn = "positionEnd";
	public String downUrlColumn = "downUrl";
	public String fileSavePathColumn = "fileSavePath";

	public String monitorAppNameColumn = "monitor_appName";
	public String monitorTaskTypeColumn = "monitor_taskType";
	public String monitorTaskAwardColumn = "monitor_taskAward";
	public String monitorPackageNameColumn = "monitor_packageName";
	public String monitorFinishTimeColumn = "monitor_finishTime";
	public String monitorEndTimeColumn = "monitor_endTime";
	public String monitorRecordTimeColumn = "monitor_recordTime";
	public String monitorPostStatusColumn = "monitor_postStatus";
	public String monitorAppIdColumn = "monitor_appId";

	public DownloadDbHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS keeps the statement from failing when the table is already there; _id
		// INTEGER PRIMARY KEY becomes SQLite's row id alias.
		String fileInfo = "CREATE TABLE IF NOT EXISTS download_file_info (_id INTEGER PRIMARY KEY,"
				+ threadIdColumn
				+ " INTEGER,"
				+ positionStartColumn
				+ " INTEGER,"
				+ positionEndColumn
				+ " INTEGER,"
				+ completedSizeColumn
				+ " INTEGER,"
				+ downUrlColumn
				+ " VARCHAR," + fileSavePathColumn + " VARCHAR)";
		db.execSQL(fileInfo);

		String appMonitorInfo = "CREATE TABLE IF NOT EXISTS "
				+ "app_monitor_info"
				+ " (_id INTEGER PRIMARY KEY,"
				+ monitorAppNameColumn
				+ " VARCHAR,"
				+ monitorTaskTypeColumn
				+ " INTEGER,"
				+ monitorTaskAwardColumn
				+ " VARCHAR,"
				+ monitorPackageNameColumn
				+ " VARCHAR,"
				+ monitorFinishTimeColumn
				+ " INTEGER,"
				+ monitorEndTimeColumn
				+ " INTEGER,"
				+ monitorRecordTimeColumn
				+ " INTEGER,"
				+ monitorPostStatusColumn
				+ " INTEGER," + monitorAppIdColumn + " VARCHAR)";
		db.execSQL(appMonitorInfo);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
