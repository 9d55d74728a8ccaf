/*
 * Defines the winbase_db database at version 1 through the hooks of DBHelperBase: createTable
 * makes the info and action tables if they are absent, initTable adds no rows, and deleteTable
 * drops both tables.
 */
package net.zenvotro.winbase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库 winbase_db：info 表与 action 表
 */
public class BaseDBHelper extends DBHelperBase implements BaseDBColumns {

    private static final String NAME = "winbase_db";
    private static final int DB_VERSION = 1;

    public BaseDBHelper(Context context) {
        super(context, NAME, null, DB_VERSION);
    }

    /**
     * UNIQUE ON CONFLICT REPLACE on type makes an insert with an existing type delete the old row
     * and add a new one with a fresh _ID; this is how each protocol keeps one row. IF NOT EXISTS
     * lets this run against a database that already has the tables.
     */
    @Override
    protected void createTable(SQLiteDatabase db) {
        // 每种协议只留最近一次的返回
        db.execSQL("CREATE TABLE IF NOT EXISTS " + INFO_TABLE + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + INFO_TYPE + " INTEGER UNIQUE ON CONFLICT REPLACE, "
                + INFO_DVER + " TEXT, "
                + INFO_CONTENT + " TEXT, "
                + INFO_TIME + " INTEGER)");

        // The action table has no unique column, so the same action inserted twice gives two rows;
        // exe becomes 0 when an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ACTION_TABLE + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ACTION_TYPE + " INTEGER, "
                + ACTION_ID + " TEXT, "
                + ACTION_DELAY + " INTEGER, "
                + ACTION_STARTTIME + " TEXT, "
                + ACTION_PERIOD + " INTEGER, "
                + ACTION_PRIORITY + " INTEGER, "
                + ACTION_EXPIRYDATE + " TEXT, "
                + ACTION_ACTIONDATE + " TEXT, "
                + ACTION_REPLACETXT + " TEXT, "
                + ACTION_EXTRAS + " TEXT, "
                + ACTION_EXE + " INTEGER DEFAULT 0, "
                + ACTION_MSG + " TEXT, "
                + ACTION_PAGE + " TEXT, "
                + ACTION_PAGETYPE + " TEXT, "
                + ACTION_HASHCODE + " TEXT, "
                + ACTION_TIMESTAMP + " INTEGER)");
    }

    @Override
    protected void initTable(SQLiteDatabase db) {
        // 两张表都从空表开始
    }

    @Override
    protected void deleteTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ACTION_TABLE);
    }
}
