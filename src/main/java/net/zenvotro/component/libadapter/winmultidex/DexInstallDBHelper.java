/*
 * Lazily created singleton helper for application.db at schema version 1, built on the application
 * from WinBase. Its create, init and delete hooks act on the one dex install table, each through a
 * new DexInstallRecord that supplies the SQL.
 */
package net.zenvotro.component.libadapter.winmultidex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.DBHelperBase;

public class DexInstallDBHelper extends DBHelperBase{
	
	private static final String NAME = "application.db";
	
	private static DexInstallDBHelper mInstance;
	
	private final static int DB_VERSION = 1;
	
	
	
	private DexInstallDBHelper(Context context) {
		super(context, NAME, null, DB_VERSION);
	}
	
	/**
     * Get single instance.
     */
    public synchronized static DexInstallDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DexInstallDBHelper(WinBase.getApplication());
        }
        return mInstance;
    }
	
	
	@Override
	protected void createTable(SQLiteDatabase db) {
		db.execSQL(new DexInstallRecord().getCreatesql());

	}

	@Override
	protected void initTable(SQLiteDatabase db) {
		new DexInstallRecord().init(db);
	}

	@Override
	protected void deleteTable(SQLiteDatabase db) {
		db.execSQL(new DexInstallRecord().getDropsql());
	}

}
