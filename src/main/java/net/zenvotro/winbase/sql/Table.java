package net.zenvotro.winbase.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.zenvotro.winbase.utils.UtilsClose;

/**
 * KvDb 中的一张键值表
 */
public class Table extends StrPutGet {

    private final SQLiteDatabase mDb;
    private final String mName;

    Table(SQLiteDatabase db, String name) {
        mDb = db;
        mName = name;
    }

    @Override
    public void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", value);
        mDb.insertWithOnConflict(mName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public String get(String key, String defaultValue) {
        Cursor c = null;
        try {
            c = mDb.query(mName, new String[] {"v"}, "k=?", new String[] {key}, null, null, null);
            return c.moveToFirst() ? c.getString(0) : defaultValue;
        } finally {
            UtilsClose.close(c);
        }
    }

    public String get(String key) {
        return get(key, null);
    }

    public void remove(String key) {
        mDb.delete(mName, "k=?", new String[] {key});
    }

    public void clear() {
        mDb.delete(mName, null, null);
    }
}
