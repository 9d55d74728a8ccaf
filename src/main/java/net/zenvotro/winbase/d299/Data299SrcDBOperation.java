/*
 * Stores the settings from the 299 response as one row of a SQLite table and reads single columns
 * back as strings or a boolean. saveDataSrc writes every field of a Data299Entity under the fixed
 * _ID 1 inside a transaction. Each static getter queries one column across the whole table and
 * returns the first row's value. The helper is a static field set only by the constructor, which
 * runs once on the first getInstance call, so until then every getter returns "" or false.
 * Failures are logged and turned into those same defaults, except that getWritableDatabase in
 * saveDataSrc sits outside its try.
 */
package net.zenvotro.winbase.d299;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.db.DataSrcDBHelper;
import net.zenvotro.winbase.datasrc.db.DataSrcDBHelperManager;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

public class Data299SrcDBOperation {

    private static final String TAG = Data299SrcDBOperation.class.getSimpleName();

    /**
     * The context parameter is never read. The helper comes from DataSrcDBHelperManager and is
     * stored in the static mHelper, which the static getters also depend on.
     */
    private Data299SrcDBOperation(Context context) {
        mHelper = DataSrcDBHelperManager.getInstance().getHelper();
    }
    /**
     * Holder class: the JVM initializes it, and so builds the single instance, on first access
     * from getInstance. Class initialization runs only once, even when several threads make that
     * first call at the same time.
     */
    static class DataSrcDBOperation
    {
        static Data299SrcDBOperation mData299SrcDBOperation = new Data299SrcDBOperation(WinBase.getApplicationContext());
    }

    private static DataSrcDBHelper mHelper = null;

    /**
     * Calling this at least once is what makes mHelper non-null. Code that only uses the static
     * getters receives defaults until something has called it.
     */
    public static Data299SrcDBOperation getInstance() {
        return DataSrcDBOperation.mData299SrcDBOperation;
    }

    /**
     * Returns true only when the transaction was marked successful. A null helper returns false
     * before anything is opened.
     */
    public boolean saveDataSrc(Data299Entity dataSrcEntity) {

        boolean isSuc = false;
        if (null == mHelper) {
            return false;
        }

        // This call sits outside the try, so an exception while opening the database reaches the
        // caller; Data299Manager catches it and reports failure.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();

            // Every save uses the same _ID of 1. Where _ID is the table's unique key, replace
            // overwrites the earlier row instead of adding a second one, so the getters' first row
            // is the latest save.
            values.put(Tb299Src._ID, 1);

            // Fields left null on the entity are stored as SQL NULL, and later reads return them
            // as null rather than the "" default.
            values.put(Tb299Src.COUNTRY, dataSrcEntity.country);
            values.put(Tb299Src.CREDIT_REGEXP, dataSrcEntity.creditRegexp);
            values.put(Tb299Src.CURRENCY_SYMBOL, dataSrcEntity.currencySymbol);
            values.put(Tb299Src.CURRENCY_UNIT, dataSrcEntity.currencyUnit);
            values.put(Tb299Src.DATEFMT, dataSrcEntity.dateFmt);
            values.put(Tb299Src.DATEFMTTIME, dataSrcEntity.dateFmtTime);
            values.put(Tb299Src.LANGUAGE, dataSrcEntity.language);

            values.put(Tb299Src.MOBILE_REGEXP, dataSrcEntity.mobileRegexp);
            values.put(Tb299Src.MOBILE_LENGTH, dataSrcEntity.mobileLength);
            // Stored as the raw string; getIsSupport later accepts only the exact text "true".
            values.put(Tb299Src.ISSURPORT, dataSrcEntity.surportFirstMiddleLastName);

            db.replace(Tb299Src.TB_NAME, null, values);
            // Must come before endTransaction in the finally block; without it, endTransaction
            // rolls the replace back.
            db.setTransactionSuccessful();
            // Set only after the commit is marked, so an exception from put or replace leaves the
            // result false.
            isSuc = true;
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            // db is non-null here, because getWritableDatabase either returned a value or threw
            // before the try began.
            if (null != db) {
                db.endTransaction();
            }
        }

        return isSuc;
    }

    /**
     * Generic reader that uses key directly as the projected column name, so it should be one of
     * the Tb299Src constants. An unknown name makes the query throw, which is logged and yields
     * "".
     */
    public static String getDataSrc(String key) {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            // There is no selection and no ordering, so the query covers every row and only the
            // first row returned is used.
            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{key},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                int languageColumn = cursor.getColumnIndex(key);
                // getString returns null for a NULL column, so a stored null comes back as null,
                // not "". For example, getDataSrc(Tb299Src.MOBILE_LENGTH) after a save whose
                // mobileLength was null yields null.
                String strLanguage = cursor.getString(languageColumn);
                return strLanguage;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        // Reached when the table has no row yet or when an exception was caught.
        return "";
    }

    /**
     * The same pattern as getDataSrc, fixed to the country column. The Data299Entity built here
     * only holds the value until it is returned.
     */
    public static String getCountrySrc() {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.COUNTRY},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.COUNTRY);
                data299Entity.country = cursor.getString(languageColumn);
                return data299Entity.country;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return "";
    }

    /**
     * Reads currencySymbol the same way. An empty table or a missing helper gives "", while a
     * stored NULL gives null, so callers need to handle both.
     */
    public static String getCurrencySymbol() {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.CURRENCY_SYMBOL},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.CURRENCY_SYMBOL);
                data299Entity.currencySymbol = cursor.getString(languageColumn);
                return data299Entity.currencySymbol;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return "";
    }

    /**
     * Reads currencyUnit. The column index is looked up by name rather than assumed to be 0, even
     * though the projection holds only this one column.
     */
    public static String getCurrencyUnit() {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.CURRENCY_UNIT},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.CURRENCY_UNIT);
                data299Entity.currencyUnit = cursor.getString(languageColumn);
                return data299Entity.currencyUnit;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return "";
    }

    /**
     * Returns the dateFmt string exactly as stored. No pattern check is made here, so a malformed
     * format only shows up where it is applied.
     */
    public static String getDateFmt() {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.DATEFMT},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.DATEFMT);
                data299Entity.dateFmt = cursor.getString(languageColumn);
                return data299Entity.dateFmt;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return "";
    }

    /**
     * The finally block runs after the return expression is evaluated, so the string is read
     * before the cursor is closed.
     */
    public static String getDateFmtTime() {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.DATEFMTTIME},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.DATEFMTTIME);
                data299Entity.dateFmtTime = cursor.getString(languageColumn);
                return data299Entity.dateFmtTime;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return "";
    }

    /**
     * Returns the language column. An empty string means there is no row or no helper, while null
     * means a row whose language was NULL.
     */
    public static String getDefaultLanguage() {
        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.LANGUAGE},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.LANGUAGE);
                data299Entity.language = cursor.getString(languageColumn);
                return data299Entity.language;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return "";
    }

    /**
     * Returns the stored mobile pattern as text, not compiled. A caller compiling it should expect
     * "" or null when nothing usable was saved.
     */
    public static String getMobileRegexp() {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.MOBILE_REGEXP},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.MOBILE_REGEXP);
                data299Entity.mobileRegexp = cursor.getString(languageColumn);
                return data299Entity.mobileRegexp;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return "";
    }

    /**
     * Works like getMobileRegexp, but for creditRegexp. Any exception, including one from a
     * missing column, is logged and gives "".
     */
    public static String getCreditRegexp() {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return "";
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.CREDIT_REGEXP},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.CREDIT_REGEXP);
                data299Entity.creditRegexp = cursor.getString(languageColumn);
                return data299Entity.creditRegexp;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return "";
    }

    /**
     * Turns the stored flag into a boolean. Only the exact, case-sensitive string "true" yields
     * true, so "TRUE", "1", "", NULL, an empty table, or a missing helper all yield false.
     */
    public static boolean getIsSupport() {

        Cursor cursor = null;
        try {
            if (null == mHelper) {
                return false;
            }

            SQLiteDatabase db = mHelper.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            cursor = db.query(Tb299Src.TB_NAME,
                    new String[]{Tb299Src.ISSURPORT},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                Data299Entity data299Entity = new Data299Entity();

                int languageColumn = cursor.getColumnIndex(Tb299Src.ISSURPORT);
                data299Entity.surportFirstMiddleLastName = cursor.getString(languageColumn);

                if (TextUtils.isEmpty(data299Entity.surportFirstMiddleLastName)) {
                    return false;
                }

                if (!"true".equals(data299Entity.surportFirstMiddleLastName)) {
                    return false;
                }

                return true;
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }

        return false;
    }

}
