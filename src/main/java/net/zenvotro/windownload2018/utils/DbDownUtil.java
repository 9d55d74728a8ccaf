/*
 * Stores, updates, deletes and lists download task records in the shared WinDB. Every method logs
 * database and reflection exceptions instead of throwing them, so callers get no failure signal.
 */
package net.zenvotro.windownload2018.utils;

import android.database.sqlite.SQLiteException;

import java.util.List;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.WinDbHelper;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.windownload2018.download.DownloadTaskEntity;

public class DbDownUtil{
	/**
	 * A failed insert is only logged; the entity is not saved and nothing reaches the caller.
	 */
	public void save(DownloadTaskEntity info) {
		try {
			WinDbHelper.getWinDB().insert(info);
		} catch (SQLiteException e) {
			WinLog.e(e);
		} catch (DBException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		} catch (NoSuchFieldException e) {
			WinLog.e(e);
		} catch (InstantiationException e) {
			WinLog.e(e);
		}
	}

	public void update(DownloadTaskEntity info) {
		try {
			WinDbHelper.getWinDB().update(info);
		} catch (SQLiteException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		} catch (DBException e) {
			WinLog.e(e);
		} catch (InstantiationException e) {
			WinLog.e(e);
		} catch (NoSuchFieldException e) {
			WinLog.e(e);
		}
	}

	/**
	 * Removes the given task's record; failures are logged and swallowed the same way as in save.
	 */
	public void deleteDowninfo(DownloadTaskEntity ykDownloadInfo) {
		try {
			WinDbHelper.getWinDB().delete(ykDownloadInfo);
		} catch (SQLiteException e) {
			WinLog.e(e);
		} catch (DBException e) {
			WinLog.e(e);
		} catch (NoSuchFieldException e) {
			WinLog.e(e);
		} catch (InstantiationException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		}
	}

	public List<DownloadTaskEntity> queryAllDownloadTask() {
		// The list stays null when the query throws, so callers must handle null as well as an
		// empty list.
		List<DownloadTaskEntity> list=null;
		try {
			list= WinDbHelper.getWinDB().query(DownloadTaskEntity.class, null);
		} catch (SQLiteException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		} catch (NoSuchFieldException e) {
			WinLog.e(e);
		} catch (InstantiationException e) {
			WinLog.e(e);
		} catch (DBException e) {
			WinLog.e(e);
		}
		return list;
	}
}
