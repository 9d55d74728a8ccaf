/*
 * Declares the single table that holds one JSON content string and one timestamp per address.
 */
package net.zenvotro.winbase.parser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.zenvotro.winbase.db.DBHelperBase;

/**
 * 数据库 winnavi_db：按地址保存导航（小e）配置
 */
public class NaviDBHelper extends DBHelperBase {

    private static final String NAME = "winnavi_db";
    /**
     * Raising this drops and recreates the table through the base class, which wipes all saved
     * entries.
     */
    private static final int DB_VERSION = 1;

    static final String TB_NAVI = "navi";
    /**
     * UNIQUE ON CONFLICT REPLACE on this column makes a second insert for the same address delete
     * the old row and add a new one, which is how saves overwrite.
     */
    static final String URL = "url";
    static final String CONTENT = "content";
    static final String TIME = "time";

    public NaviDBHelper(Context context) {
        super(context, NAME, null, DB_VERSION);
    }

    @Override
    protected void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAVI + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + URL + " TEXT UNIQUE ON CONFLICT REPLACE, "
                + CONTENT + " TEXT, "
                + TIME + " INTEGER)");
    }

    @Override
    protected void initTable(SQLiteDatabase db) {
        // 导航配置只来自服务器
    }

    @Override
    protected void deleteTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TB_NAVI);
    }
}
