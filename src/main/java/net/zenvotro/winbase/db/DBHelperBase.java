/*
 * Template for SQLite helpers. Subclasses supply the create, seed and drop steps, and any schema
 * version change, up or down, rebuilds the tables from scratch.
 */
package net.zenvotro.winbase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库 helper 的基类：建库时建表并写入初始数据，版本变化时删表重建
 */
public abstract class DBHelperBase extends SQLiteOpenHelper {

    public DBHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables must exist before initTable can write its starting rows into them.
        createTable(db);
        initTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are dropped before they are recreated, so every stored row is lost on a
        // version change.
        deleteTable(db);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades go down the upgrade path because SQLiteOpenHelper's default downgrade throws.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * 可写的数据库连接，整个进程共用
     */
    public SQLiteDatabase DB() {
        return getWritableDatabase();
    }

    protected abstract void createTable(SQLiteDatabase db);

    protected abstract void initTable(SQLiteDatabase db);

    protected abstract void deleteTable(SQLiteDatabase db);
}
