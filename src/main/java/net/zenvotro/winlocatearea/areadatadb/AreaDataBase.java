/*
 * Opens the area database and creates its one table on first use, with regionCode as a text
 * primary key and name, p and updatetime as text columns; a version change runs no migration.
 */
package net.zenvotro.winlocatearea.areadatadb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AreaDataBase extends SQLiteOpenHelper
{
	public static final String DB_NAME = "winarea_db";
	public static final int DB_VERSION = 1;
	
	public AreaDataBase(Context context)
	{
        //第三个参数,若需要使用自定义的Cursor，则传。
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String sql =
			cat("CREATE TABLE IF NOT EXISTS ",
				AreaDataDBColumns.TbAreaData.TB_NAME,
				" ( ",
				AreaDataDBColumns.TbAreaData.DATA_REGIONCODE,
				" TEXT PRIMARY KEY NOT NULL, ",
				AreaDataDBColumns.TbAreaData.DATA_NAME,
				" TEXT, ",
				AreaDataDBColumns.TbAreaData.DATA_P,
				" TEXT, ",
				AreaDataDBColumns.TbAreaData.DATA_UPDATE,
				" TEXT )");
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
	String cat(String... s)
	{
		// The builder starts with eight characters per piece, so the eleven pieces in onCreate
		// start at 88, and it grows as needed.
		final StringBuilder sb = new StringBuilder(s.length << 3);
		for (final String ss : s)
		{
			sb.append(ss);
		}
		return sb.toString();
	}
}
