/*
 * Creates and migrates the SQLite file that holds the account table. A fresh install gets the
 * version 4 schema in one CREATE TABLE. Older files are walked forward one ALTER step at a time,
 * so both paths end with the same columns. Downgrades are only logged, which keeps the existing
 * file and columns in place instead of the base class's default failure.
 */
package net.zenvotro.winbase.account.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.zenvotro.winbase.winlog.WinLog;

class AccountDBOpenHelper extends SQLiteOpenHelper {
    private static final String ACCOUNT_DB_NAME = "act.db";
    private static final String TAG = AccountDBOpenHelper.class.getSimpleName();
    /**
     * AccountDBOperator passes this as the version; raising it needs a matching step in onUpgrade
     * and the new column in onCreate.
     */
    public static final int DB_VERSION = 4;

    /**
     * 构造函数
     */
    public AccountDBOpenHelper(Context context, int version) {
        super(context, ACCOUNT_DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column types here must agree with the ALTER steps below, which add baid, contact_id,
        // atag and citycode as TEXT.
        String sqlCreateTable = cat("CREATE TABLE ",
                IAccoutDBColumns.TABLE_NAME_ACCOUNT, " (", IAccoutDBColumns._ID,
                " INTEGER PRIMARY KEY AUTOINCREMENT, ",
                IAccoutDBColumns.URL, " TEXT, ", IAccoutDBColumns.NAME, " TEXT, ",
                IAccoutDBColumns.TOKEN, " TEXT, ", IAccoutDBColumns.EXPIRES
                , " INTEGER, "
                , IAccoutDBColumns.BAID, " TEXT, ",
                IAccoutDBColumns.CONTACT_ID, " TEXT, ",
                IAccoutDBColumns.ATAG, " TEXT, ",
                IAccoutDBColumns.CITYCODE, " TEXT ",
                ");");

        // 执行建表语句
        db.execSQL(sqlCreateTable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 记录日志
        WinLog.t(
                "upgrade database from version " + oldVersion + " to "
                        + newVersion);
        // 版本1 到 版本2的升级，新增“BAID”列
        if (1 == oldVersion) {
            // Each step rewrites oldVersion so the following checks run too: a version 1 file gets
            // steps 1→2, 2→3 and 3→4 in a single call.
            upgrade1ToVersion2(db);
            oldVersion = 2;
        }

        // 版本2 到 版本3的升级、新增“contact_id”列
        if (2 == oldVersion) {
            upgrade2ToVersion3(db);
            oldVersion = 3;
        }

        if (3 == oldVersion) {
            // Last step of the chain; it adds both atag and citycode.
            upgrade3ToVersion4(db);

        }
    }

    private void upgrade1ToVersion2(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + IAccoutDBColumns.TABLE_NAME_ACCOUNT
                + " ADD " + IAccoutDBColumns.BAID + " TEXT;";
        db.execSQL(sql);
    }

    private void upgrade2ToVersion3(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + IAccoutDBColumns.TABLE_NAME_ACCOUNT
                + " ADD " + IAccoutDBColumns.CONTACT_ID + " TEXT;";
        db.execSQL(sql);
    }

    private void upgrade3ToVersion4(SQLiteDatabase db) {
        String sqlTag = "ALTER TABLE " + IAccoutDBColumns.TABLE_NAME_ACCOUNT
                + " ADD " + IAccoutDBColumns.ATAG + " TEXT;";
        db.execSQL(sqlTag);

        String sqlCityCode = "ALTER TABLE " + IAccoutDBColumns.TABLE_NAME_ACCOUNT
                + " ADD " + IAccoutDBColumns.CITYCODE + " TEXT;";
        db.execSQL(sqlCityCode);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WinLog.t(
                "downgrade database from version " + oldVersion + " to "
                        + newVersion);
    }

    private String cat(String... strs) {
        // Capacity guess of 8 chars per piece: the 22 pieces of the CREATE statement start at 176,
        // and the builder grows as needed.
        StringBuilder sb = new StringBuilder(strs.length << 3);

        for (String single : strs) {
            sb.append(single);
        }

        return sb.toString();
    }
}
