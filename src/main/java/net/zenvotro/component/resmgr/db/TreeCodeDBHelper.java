/*
 * Keeps one process-wide SQLite helper for the tree-code database file and tells the DBHelperBase
 * base which tables to create, initialise and drop. getInstance builds the helper lazily from the
 * application context. Both record classes pass that instance to their base, and the hooks below
 * build throwaway record objects only to reuse their SQL and init methods.
 */
package net.zenvotro.component.resmgr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.DBHelperBase;

public class TreeCodeDBHelper extends DBHelperBase {
    private static final int DB_VERSION = 1;
    private static final String NAME ="treecodejson.db";
    private static TreeCodeDBHelper mInstance = null;
    /**
     * 
     * @param context
     * @param name可以为空，为空则使用默认库名
     * @param factory
     */
    private TreeCodeDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, TextUtils.isEmpty(name) ? NAME : name, factory, DB_VERSION);
    }
    private TreeCodeDBHelper(Context context) {
        super(context, NAME, null, DB_VERSION);
    }
    /**
     * Synchronized so concurrent first calls construct a single helper; later calls return the
     * cached one.
     */
    public synchronized static TreeCodeDBHelper getInstance(){
        if (mInstance == null){
            mInstance = new TreeCodeDBHelper(WinBase.getApplicationContext());
        }
        return mInstance;
    }
    @Override
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(new TreeCodeRecord().getCreatesql()); 
        db.execSQL(new TreeCodeFavoriteRecord().getCreatesql()); 
    }
    /*
     * 将资源配置表的初始值插入/更新数据库的表中
     */
    @Override
    protected void initTable(SQLiteDatabase db) {
        new TreeCodeRecord().init(db);
        new TreeCodeFavoriteRecord().init(db);
    }
    @Override
    protected void deleteTable(SQLiteDatabase db) {
        // DROP TABLE IF EXISTS lets this run without failing when either table is absent.
        db.execSQL(new TreeCodeRecord().getDropsql()); 
        db.execSQL(new TreeCodeFavoriteRecord().getDropsql());
    }
}
