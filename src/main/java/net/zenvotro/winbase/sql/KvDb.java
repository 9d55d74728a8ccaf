package net.zenvotro.winbase.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 键值数据库：一个数据库文件，表在用到时建立
 */
public class KvDb extends SQLiteOpenHelper {

    public KvDb(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 表由 tab() 建立
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 名为 name 的键值表，不存在时建立
     */
    public Table tab(String name) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (k TEXT PRIMARY KEY, v TEXT)");
        return new Table(db, name);
    }
}
