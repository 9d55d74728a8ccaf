/*
 * Persists tree-code rows, with the key in treecode and the payload in content, and reads them
 * back as strings. Batch inserts use the singleton helper's database directly, with one compiled
 * statement inside a transaction. The single-row methods use the inherited insert, update, delete
 * and query helpers. Each read that runs a query closes its cursor and then calls closedb().
 */
package net.zenvotro.component.resmgr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

public class TreeCodeRecord extends TreeCodeBaseRecord {
    public TreeCodeRecord() {
        super(TreeCodeDBHelper.getInstance());
    }

    /**
     * Null or empty keys are skipped and null or empty values are stored as "". The batch commits
     * as a whole; if any insert throws, setTransactionSuccessful is skipped and endTransaction
     * rolls the batch back.
     */
    public synchronized void addToTable(HashMap<String, String> treecodes) {
        String sql = "insert into " + getTableName() + " ("
                + TREECODE + ","
                + CONTENT + ","
                + "nullColumnHack"
                + ")" + " values(?,?,?)";
        // Compiled once and rebound for each entry, so the SQL text is parsed a single time per
        // batch.
        SQLiteStatement stat = TreeCodeDBHelper
                .getInstance().DB().compileStatement(sql);
        TreeCodeDBHelper.getInstance().DB().beginTransaction();
        try {
        for (Map.Entry<String, String> treecode : treecodes.entrySet()) {
            String key = treecode.getKey();
            String value = treecode.getValue();

            if (!TextUtils.isEmpty(key))
            {
                stat.bindString(1, TextUtils.isEmpty(key) ? "":key);
                // bindString rejects null, so missing content becomes an empty string; content is
                // bound as text and later read back with getBlob.
                stat.bindString(2, TextUtils.isEmpty(value) ? "":value);
                stat.bindString(3, "");
                stat.executeInsert();
                WinLog.t(key);
            }
        }
        TreeCodeDBHelper.getInstance().DB().setTransactionSuccessful();
        } finally {
            // Runs whether or not setTransactionSuccessful was reached, and the statement is
            // closed after the transaction ends.
            TreeCodeDBHelper.getInstance().DB().endTransaction();
            stat.close();
        }
    }

    public void init(SQLiteDatabase db) {

    }

    /**
     * An empty code returns false without a database call; every row with that code is removed.
     */
    public synchronized boolean delete(String treecode) {
        WinLog.t(treecode);
        return !TextUtils.isEmpty(treecode)
                && delete(TREECODE + " = ?", new String[] { treecode }) > 0;
    }

    /**
     * The where clause limits the change to rows whose treecode equals the argument; an empty code
     * does nothing, and this method inserts no row.
     */
    public synchronized void update(String treecode, String content) {
        WinLog.t(treecode);

        if (!TextUtils.isEmpty(treecode)) {
            ContentValues cv = new ContentValues();
            cv.put(TREECODE, treecode);
            cv.put(CONTENT, content);
            cv.put("nullColumnHack", "");

            update(cv, TREECODE + " = ?", new String[] { treecode });
        }
    }

    /**
     * Returns "" for an empty code, when no row matches, or when UTF-8 decoding throws; if several
     * rows match, break keeps only the first one read.
     */
    public String getJsonString(String treeCode) {
        String ret = "";
        if (!TextUtils.isEmpty(treeCode)) {
            Cursor cursor = null;
            try {
                cursor = query(new String[] { "*" }, TREECODE + "=?",
                        new String[] { treeCode }, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    byte[] data = cursor.getBlob(cursor
                            .getColumnIndex(CONTENT));
                    ret = new String(data, "UTF-8");
                    break;
                }
            } catch (UnsupportedEncodingException e) {
                
                WinLog.e(e);
            } finally {
                UtilsClose.close(cursor);
                closedb();
            }
        }
        return ret;
    }
    public ArrayList<String> getAllTreeCode() {
        ArrayList<String> result = new ArrayList<String>();
        // Projects only the treecode column; rows that share a code each add an entry.
        Cursor cursor = query(new String[] { TREECODE }, null, null, null, null, null);
        if (cursor!= null) {
            while(cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex(TREECODE)));
            }
        }
        UtilsClose.close(cursor);
        closedb();
        return result;
    }
    public boolean isExist(String treecode) {
        WinLog.t(treecode);
        boolean ret = false;
        Cursor cursor = null;
        try {
            // Selects only rowId, since only the row count matters.
            cursor = query(new String[] { "rowId" }, TREECODE + "=?",
                    new String[] { treecode }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                ret = true;
            }

        } finally {
            UtilsClose.close(cursor);
            closedb();
        }
        WinLog.t(Boolean.toString(ret));
        return ret;
    }

    /**
     * Substring search over content: returns true when any row's content contains resource, e.g.
     * "a.png" matches content that holds "a.png" anywhere. A % or _ inside resource still acts as
     * a LIKE wildcard. Empty input or any exception gives false.
     */
    public boolean isResourceValid(String resource) {
        boolean ret = false;
        if (!TextUtils.isEmpty(resource)) {
            Cursor cursor = null;
            try {
                // the wildcards go into the bound argument, not the SQL text
                cursor = query(new String[] { "*" }, CONTENT + " like ?",
                        new String[] { "%" + resource + "%" }, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ret = true;
                }

            } catch (Exception e) {

                WinLog.e(e);
            } finally {
                UtilsClose.close(cursor);
                closedb();
            }
        }
        return ret;
    }

}
