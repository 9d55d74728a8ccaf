/*
 * Reads and writes version-to-SHA1 rows through the shared DexInstallDBHelper. add inserts each
 * map entry in one transaction with a precompiled statement, and get returns the content of the
 * first row stored for a version. add does not check for existing rows, so repeated calls for one
 * version add more rows and get reads only the first the query returns.
 */
package net.zenvotro.component.libadapter.winmultidex;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

public class DexInstallRecord extends DexInstallBaseRecord{

	public DexInstallRecord() {
		super(DexInstallDBHelper.getInstance());
	}
	
	
	/**
	 * 添加版本号与对应的SHA1记录
	 */
	public synchronized void add(HashMap<String, String> keywords) {
		StringBuilder beforprepare = new StringBuilder();
		beforprepare.append("insert into ").append(getTableName())
						.append(" (").append(VERSION + ",")
					.append(CONTENT + ",")
							.append("nullColumnHack").append(") values(?,?,?)");
				final SQLiteStatement stat = DexInstallDBHelper.getInstance().DB()
						.compileStatement(beforprepare.toString());
				DexInstallDBHelper.getInstance().DB().beginTransaction();
				Iterator<Map.Entry<String, String>> iter = keywords.entrySet().iterator();  
				while (iter.hasNext()) {  
				    Map.Entry<String,String> entry = iter.next();  
					String key = entry.getKey();
					String value = entry.getValue();
					// Entries with a null or empty key are skipped; a null or empty value is
					// stored as an empty string, as is the placeholder column.
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					stat.bindString(1, TextUtils.isEmpty(key) ? "":key);
					stat.bindString(2, TextUtils.isEmpty(value) ? "":value);
					stat.bindString(3, "");
					stat.executeInsert();
					WinLog.t(key);
				}
				
				DexInstallDBHelper.getInstance().DB().setTransactionSuccessful();
				DexInstallDBHelper.getInstance().DB().endTransaction();
				stat.close();
	}

	/**
	 * 根据版本号获取记录内容
	 * 
	 * @param version 版本号
	 * @return 记录内容
	 */
	public String get(String version) {
		String result = "";
		// A null or empty version returns "" without a query, the same result as no matching row.
		if (TextUtils.isEmpty(version)) {
			return result;
		}
		Cursor c = null;
		try {
			String columns[] = { "*" };
			String selection = VERSION + "=?";
			String selectionArgs[] = { version };

			c = query(columns, selection, selectionArgs, null, null, null);
			if (c != null && c.moveToNext()) {
				result = c.getString(c.getColumnIndex(CONTENT));
			}
		} finally {
			UtilsClose.close(c);
			// closedb runs after every lookup, even when the query throws.
			closedb();
		}
		return result;
	}



	/**
	 * 初始化表.
	 * 
	 * @param db
	 */
	public void init(SQLiteDatabase db) {
	
	}
}
