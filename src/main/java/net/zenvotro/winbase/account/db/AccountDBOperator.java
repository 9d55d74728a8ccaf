/*
 * Singleton access to the account table over one writable database, opened in the constructor,
 * which also triggers create or upgrade through AccountDBOpenHelper. Rows are keyed by name in
 * practice: saveAccount updates when getAccount finds the name and inserts otherwise, and
 * delAccount removes by name. Both readers copy the first or last cursor row into a new
 * WinAccount, close the cursor in finally, and return null for an empty result.
 */
package net.zenvotro.winbase.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import net.zenvotro.winbase.account.WinAccount;

public class AccountDBOperator {
    private static AccountDBOperator sAccountDBOperator;
    private SQLiteDatabase mDb = null;

    /**
     * 私有构造函数
     */
    private AccountDBOperator(Context c) {
        AccountDBOpenHelper accountDBOpenHelper = new AccountDBOpenHelper(c,
                AccountDBOpenHelper.DB_VERSION);
        // Opened once and kept for the life of the singleton; every method below uses this handle.
        mDb = accountDBOpenHelper.getWritableDatabase();
    }

    /**
     * 获取AccountDBOperator对象
     */
    public static synchronized AccountDBOperator getInstance(Context c) {
        // Synchronized so that concurrent first calls build only one instance and open the
        // database once.
        if (null == sAccountDBOperator) {
            sAccountDBOperator = new AccountDBOperator(c);
        }
        return sAccountDBOperator;
    }

    /**
     * 保存或更新帐户
     */
    public long saveAccount(String url, String name, String token,
                            long toutc, String buinessAccountId, String contactId, String tag, String citycode) {
        ContentValues actCV = new ContentValues();
        actCV.put(IAccoutDBColumns.URL, url);
        actCV.put(IAccoutDBColumns.NAME, name);
        // An empty or null token is left out, so an update keeps the stored token, while an insert
        // stores null.
        if (!TextUtils.isEmpty(token)) {
            actCV.put(IAccoutDBColumns.TOKEN, token);
        }
        actCV.put(IAccoutDBColumns.EXPIRES, toutc);
        actCV.put(IAccoutDBColumns.BAID, buinessAccountId);
        actCV.put(IAccoutDBColumns.CONTACT_ID, contactId);
        actCV.put(IAccoutDBColumns.ATAG, tag);
        actCV.put(IAccoutDBColumns.CITYCODE, citycode);

        long rst = 0L;
        // Upsert by name; the schema does not make name unique, so the update touches every row
        // with that name.
        WinAccount act = getAccount(name);
        if (null != act) {
            String whereClause = IAccoutDBColumns.NAME + "=?";
            String[] whereArgs = new String[]{name};
            // Returns the number of rows updated here, or the new row id from insert, which
            // SQLiteDatabase reports as -1 on failure.
            rst = mDb.update(IAccoutDBColumns.TABLE_NAME_ACCOUNT, actCV,
                    whereClause, whereArgs);
        } else {
            rst = mDb.insert(IAccoutDBColumns.TABLE_NAME_ACCOUNT, null, actCV);
        }

        return rst;
    }

    /**
     * 删除帐户信息
     *
     * @param name 帐户名
     */
    public void delAccount(String name) {
        {
            // 1.参数
            String whereClause = IAccoutDBColumns.NAME + "=?";
            // Deletes every row with this name.
            String[] whereArgs = new String[]{name};

            // 2.删除数据库记录
            mDb.delete(IAccoutDBColumns.TABLE_NAME_ACCOUNT, whereClause,
                    whereArgs);
        }
    }

    /**
     * 获取帐户数据
     */
    public WinAccount getAccount(String name) {
        Cursor c = null;
        WinAccount act = null;

        String whereClause = null;
        String[] whereArgs = null;
        // A null name leaves the query unfiltered, so the first row of the whole table comes back;
        // AccountHelper relies on this for its any-account check.
        if (null != name) {
            whereClause = IAccoutDBColumns.NAME + "=?";
            whereArgs = new String[]{name};
        }

        c = mDb.query(IAccoutDBColumns.TABLE_NAME_ACCOUNT,
                IAccoutDBColumns.ACCOUNT_TABLE_ALL_COLUMNS, whereClause,
                whereArgs, null, null, null);

        if (null == c) {
            return act;
        }

        try {
            // Only the first match is read when several rows share the name.
            if (c.moveToFirst()) {
                act = new WinAccount();
                // Indexes are looked up by column name, so the order of ACCOUNT_TABLE_ALL_COLUMNS
                // does not matter here.
                act.mName = c.getString(c.getColumnIndex(IAccoutDBColumns.NAME));
                act.mToken = c
                        .getString(c.getColumnIndex(IAccoutDBColumns.TOKEN));
                act.mExpires = c.getLong(c
                        .getColumnIndex(IAccoutDBColumns.EXPIRES));
                act.mBaId = c.getString(c
                        .getColumnIndex(IAccoutDBColumns.BAID));
                act.mContactId = c.getString(c
                        .getColumnIndex(IAccoutDBColumns.CONTACT_ID));
                act.mTag = c.getString(c
                        .getColumnIndex(IAccoutDBColumns.ATAG));

                act.mCityCodes = c.getString(c
                        .getColumnIndex(IAccoutDBColumns.CITYCODE));
            }
        } finally {
            c.close();
        }

        return act;
    }

    public WinAccount getLastAccount() {
        Cursor c = null;
        WinAccount act = null;
        // There is no selection or ORDER BY, so "last" is the final row in the order SQLite
        // returns; AccountHelper treats that row's name as the current user.
        c = mDb.query(IAccoutDBColumns.TABLE_NAME_ACCOUNT,
                IAccoutDBColumns.ACCOUNT_TABLE_ALL_COLUMNS, null, null, null,
                null, null);

        if (null == c) {
            return act;
        }

        try {
            // False on an empty table, which leaves the result null.
            if (c.moveToLast()) {
                act = new WinAccount();
                act.mName = c.getString(c.getColumnIndex(IAccoutDBColumns.NAME));
                act.mToken = c
                        .getString(c.getColumnIndex(IAccoutDBColumns.TOKEN));
                act.mExpires = c.getLong(c
                        .getColumnIndex(IAccoutDBColumns.EXPIRES));
                act.mBaId = c.getString(c
                        .getColumnIndex(IAccoutDBColumns.BAID));
                act.mContactId = c.getString(c
                        .getColumnIndex(IAccoutDBColumns.CONTACT_ID));
                act.mTag = c.getString(c
                        .getColumnIndex(IAccoutDBColumns.ATAG));

                act.mCityCodes = c.getString(c
                        .getColumnIndex(IAccoutDBColumns.CITYCODE));
            }
        } finally {
            c.close();
        }

        return act;
    }
}
