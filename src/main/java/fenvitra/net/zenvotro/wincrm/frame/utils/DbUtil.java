/*
 * Generic wrapper around the shared WinDbHelper database object that turns the listed SQLite and
 * checked exceptions into logged failures. Each write method returns the helper's result, or
 * DB_OPRATION_ERROR when one of those exceptions is caught, and query returns null in that case.
 * Any other runtime exception still reaches the caller. The runtime class of the passed object,
 * not T, is what updateBySelection, deleteAll and query hand to the helper.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.database.sqlite.SQLiteException;

import java.util.List;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winbase.libadapter.windb.WinDbHelper;
import net.zenvotro.winbase.winlog.WinLog;

public class DbUtil<T> {
    /**
     * A value of -1 returned by the write methods means one of the caught exceptions occurred, so
     * callers must compare results against this constant.
     */
    public static final long DB_OPRATION_ERROR = -1;

    /**
     * Returns the helper's insert result, or -1 after logging when one of the caught exceptions is
     * thrown.
     */
    public long save(T t) {
        try {
            return WinDbHelper.getWinDB().insert(t);
        } catch(SQLiteException e) {
            WinLog.e(e);
        } catch (DBException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        }
        return DB_OPRATION_ERROR;
    }

    public long update(T t) {
        try {
            return WinDbHelper.getWinDB().update(t);
        } catch (SQLiteException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (DBException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        }
        return DB_OPRATION_ERROR;
    }

    /**
     * The given object supplies both the class and the new values; the selection decides which
     * rows are changed.
     */
    public long updateBySelection(T t, SelectBuilderHelper selectBuilderHelper) {
        try {
            return WinDbHelper.getWinDB().update(t.getClass(), t, selectBuilderHelper);
        } catch (SQLiteException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (DBException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        }
        return DB_OPRATION_ERROR;
    }

    public long delete(T t) {
        try {
            return WinDbHelper.getWinDB().delete(t);
        } catch (SQLiteException e) {
            WinLog.e(e);
        } catch (DBException e) {
            WinLog.e(e);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }
        return DB_OPRATION_ERROR;
    }

    /**
     * Only the runtime class of t is used, and its field values are ignored; the selection decides
     * which rows are deleted.
     */
    public long deleteAll(T t, SelectBuilderHelper selectBuilderHelper) {
        try {
            return WinDbHelper.getWinDB().delete(t.getClass(), selectBuilderHelper);
        } catch (SQLiteException e) {
            WinLog.e(e);
        } catch (DBException e) {
            WinLog.e(e);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }
        return DB_OPRATION_ERROR;
    }

    /**
     * The cast to Class<T> is unchecked. On a caught exception the result is null, not an empty
     * list, so callers must check for null.
     */
    public List<T> query(T t, SelectBuilderHelper selectBuilderHelper) {
        try {
            return WinDbHelper.getWinDB().query((Class<T>) t.getClass(), selectBuilderHelper);
        } catch (SQLiteException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (DBException e) {
            WinLog.e(e);
        }
        return null;
    }
}
