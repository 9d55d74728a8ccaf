/*
 * Base for the access to one table through a shared DBHelperBase. A subclass names the table and
 * gives its create and drop SQL, and query, insert, update and delete run against that table
 * through mHelper.DB(). Unlike BaseDBOperator, these methods catch nothing, so database errors
 * reach the caller.
 */
package net.zenvotro.winbase.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;

/**
 * 一张表的操作：子类在 map 里登记列名与类型，给出建表、删表语句和表名
 */
public abstract class DBDecorator {

    protected DBHelperBase mHelper;

    /**
     * 列名 -> 类型
     */
    protected HashMap<String, String> map = new HashMap<String, String>();

    public DBDecorator(DBHelperBase helper) {
        mHelper = helper;
    }

    public abstract String getCreatesql();

    public abstract String getDropsql();

    public abstract String getTableName();

    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy) {
        return mHelper.DB().query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String nullColumnHack, ContentValues values) {
        return mHelper.DB().insert(getTableName(), nullColumnHack, values);
    }

    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        return mHelper.DB().update(getTableName(), values, whereClause, whereArgs);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return mHelper.DB().delete(getTableName(), whereClause, whereArgs);
    }

    /**
     * 删除表中所有记录
     */
    public void clearTable() {
        // A null where clause deletes every row; the number of rows removed is dropped rather than
        // returned.
        delete(null, null);
    }

    /**
     * 连接由各表共用的 helper 持有，进程内保持打开（别的线程可能正在事务中），这里不关闭
     */
    public void closedb() {
    }
}
