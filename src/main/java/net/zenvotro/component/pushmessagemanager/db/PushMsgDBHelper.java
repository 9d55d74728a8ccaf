/*
 * SQLiteOpenHelper for the push message cache at database version 1. Android calls onCreate once
 * for a new database and onUpgrade when the stored version is lower than DB_VERSION.
 */
package net.zenvotro.component.pushmessagemanager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送消息缓存库：表 tb_push_msg_cache，每个用户（customerid）的消息分开保存。
 */
public class PushMsgDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "push_msg_db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops every cached
     * message.
     */
    private static final int DB_VERSION = 1;

    public PushMsgDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id is keyed and it autoincrements. The other columns carry no constraints, so a
        // repeated message is stored as a new row.
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_push_msg_cache ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "alert_time TEXT, "
                + "msg TEXT, "
                + "tree_code TEXT, "
                + "readed INTEGER, "
                + "viewed INTEGER, "
                + "pagetype TEXT, "
                + "data TEXT, "
                + "customerid TEXT )");
    }

    /**
     * The cache only holds copies of server messages, so an old table is dropped and rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tb_push_msg_cache");
        onCreate(db);
    }
}
