/*
 * Reads and writes the tables created by DataSrcDBHelper: error-code descriptions keyed by code
 * and language, and data-source entities cached as JSON text under a "<datasrc>_<lang>" name. One
 * shared instance uses the helper from DataSrcDBHelperManager. Exceptions thrown inside each try
 * block are logged through WinLog and turned into a false or null result.
 */
package net.zenvotro.winbase.datasrc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.errorcode.ErrorCodeEntity;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class DataSrcDBOperation {

    private static final String TAG = DataSrcDBOperation.class.getSimpleName();

    private static DataSrcDBOperation sInstance = null;

    private DataSrcDBHelper mHelper = null;

    private DataSrcDBOperation(Context context) {
        mHelper = DataSrcDBHelperManager.getInstance().getHelper();
    }

    /**
     * synchronized stops two threads that call this first from each building an instance.
     */
    public synchronized static DataSrcDBOperation getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataSrcDBOperation(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean saveErrorCodes(List<ErrorCodeEntity> errcodes) {

        boolean result = false;

        // A null or empty list returns false before any database is opened.
        if ((errcodes == null) || (errcodes.isEmpty())) {
            return result;
        }

        SQLiteDatabase db = mHelper.getWritableDatabase();

        try {
            // One transaction makes the batch all-or-nothing. If a conversion or replace throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row already
            // written.
            db.beginTransaction();

            ContentValues values = null;
            for (ErrorCodeEntity error : errcodes) {
                values = error.converterToContentValues();
                db.replace("CRM_ERROR_CODE_DESC", null, values);
            }

            db.setTransactionSuccessful();
            result = true;
        } catch (Exception ex) {
            WinLog.e(ex);
        }
        finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Matches the code in any language; with no ORDER BY, the query does not fix which language's
     * row comes first.
     */
    public ErrorCodeEntity getErrorCode(int errorCode) {

        ErrorCodeEntity errorCodeEntity;

        Cursor cursor = null;

        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();

            // The code is passed as text, for example 404 becomes "404", and the INTEGER column's
            // affinity converts it so it matches the stored number.
            cursor = db.query("CRM_ERROR_CODE_DESC", null,
                    "error_code=?", new String[] { "" + errorCode }, null, null, null);

            // No matching row and a failed query both give null, so callers cannot tell them
            // apart.
            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }

            errorCodeEntity = new ErrorCodeEntity();
            errorCodeEntity.cursorToEntity(cursor);
        } catch (Exception ex) {
            WinLog.e(ex);
            return null;
        } finally {
            // Runs on every path, including the early returns, so the cursor is closed each time.
            UtilsClose.close(cursor);
        }

        return errorCodeEntity;
    }

    /**
     * With both key columns given, at most one row can match.
     */
    public ErrorCodeEntity getErrorCode(int errorCode, String errorLang) {

        ErrorCodeEntity errorCodeEntity;

        Cursor cursor = null;

        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();

            cursor = db.query("CRM_ERROR_CODE_DESC", null,
                    "error_code=? and error_lang=?",
                    new String[] { "" + errorCode, errorLang }, null, null, null);

            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }

            errorCodeEntity = new ErrorCodeEntity();
            errorCodeEntity.cursorToEntity(cursor);
        } catch (Exception ex) {
            WinLog.e(ex);
            return null;
        } finally {
            UtilsClose.close(cursor);
        }

        return errorCodeEntity;
    }

    public boolean saveDataSrc(DataSrcEntity src, String lang) {

        boolean result = false;

        SQLiteDatabase db = mHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            // For example, datasrc CRM_ERROR_CODE with lang zh_CN is stored under
            // CRM_ERROR_CODE_zh_CN; replace overwrites any earlier JSON under that name.
            values.put(TbDataSrc.SRC_NAME, src.getDataSrc() + "_" + lang);
            values.put(TbDataSrc.SRC_DATA, src.toJsonObject().toString());
            db.replace(TbDataSrc.TB_NAME, null, values);
            result = true;
        } catch (Exception ex) {
            WinLog.e(ex);
        }

        return result;
    }

    public DataSrcEntity getDataSrc(String dataSrc, String lang) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            // The name is rebuilt as in saveDataSrc, so lang must match the one used when saving.
            // The whole stored JSON, op and lang included, comes back as the entity.
            cursor = db.query(TbDataSrc.TB_NAME, null,
                    TbDataSrc.SRC_NAME + "=?",
                    new String[] { dataSrc + "_" + lang }, null, null, null);
            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }

            String jsonStr = cursor.getString(cursor.getColumnIndex(TbDataSrc.SRC_DATA));
            JSONObject obj = new JSONObject(jsonStr);
            return DataSrcEntity.creatByJsonObject(obj);

        } catch (Exception ex) {
            WinLog.e(ex);
            return null;
        } finally {
            UtilsClose.close(cursor);
        }
    }
}
