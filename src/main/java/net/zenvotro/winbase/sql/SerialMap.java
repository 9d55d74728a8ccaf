package net.zenvotro.winbase.sql;

import android.content.Context;

/**
 * 保存在数据库 dbName 的表 tableName 中的键值，用完后 close
 */
public class SerialMap extends StrPutGet {

    private final KvDb mDb;
    private final Table mTable;

    public SerialMap(Context context, String dbName, String tableName) {
        mDb = new KvDb(context, dbName);
        mTable = mDb.tab(tableName);
    }

    @Override
    public void put(String key, String value) {
        mTable.put(key, value);
    }

    @Override
    public String get(String key, String defaultValue) {
        return mTable.get(key, defaultValue);
    }

    public void remove(String key) {
        mTable.remove(key);
    }

    public void clear() {
        mTable.clear();
    }

    public void close() {
        mDb.close();
    }
}
