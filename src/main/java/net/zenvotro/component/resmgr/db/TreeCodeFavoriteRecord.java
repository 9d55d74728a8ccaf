/*
 * Stores and reads favourite tree codes as single-column rows through the singleton
 * TreeCodeDBHelper. The write methods are synchronized on the record instance. Both readers close
 * their cursor and then call closedb(); isExist does this in a finally block, so it also happens
 * on its early returns.
 */
package net.zenvotro.component.resmgr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.utils.UtilsClose;

public class TreeCodeFavoriteRecord extends TreeCodeFavoriteBaseRecord{
    public TreeCodeFavoriteRecord() {
        super(TreeCodeDBHelper.getInstance());
    }
    /**
     * Adds codes one at a time through the synchronized single add and ignores each result, so a
     * failed insert does not stop the rest.
     */
    public synchronized void addToTable(List<String> treecodes)
    {
        for (String treecode : treecodes)
        {
            addToTable(treecode);
        }
    }
    public synchronized boolean addToTable(String treecode) {
        ContentValues cv = new ContentValues();
        cv.put(TreeCode, treecode);
        // The nullColumnHack column name is passed as the insert's null-column argument; the
        // method returns true only for a positive row id.
        long row = insert("nullColumnHack",cv);
        return row > 0;
    }
    public void init(SQLiteDatabase db) {
        
    }
    /**
     * A null or empty code returns false without a database call; the create SQL declares no
     * unique constraint, so every row holding that code is removed.
     */
    public synchronized boolean delete(String treecode) {
        return !TextUtils.isEmpty(treecode) && delete(TreeCode + " = ?", new String [] { treecode }) > 0;
    }
    /**
     * Codes inserted more than once appear as separate entries.
     */
    public ArrayList<String> getAll() {
        ArrayList<String> ret = new ArrayList<String>();
        
        Cursor cursor = query(new String[]{"*"}, null, null, null, null, null);
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                String treecode = cursor.getString(cursor.getColumnIndex(TreeCode));
                ret.add(treecode);
            }
        }
        UtilsClose.close(cursor);
        closedb();
        
        return ret;
    }
    public boolean isExist(String treecode) {
        Cursor cursor = null;
        try
        {
            cursor = query(new String[]{"*"}, TreeCode + "=?", new String[]{treecode}, null, null, null);

            if (null == cursor) {
                return false;
            }
            
            if (cursor.moveToNext()) {
                return true;
            }
        } finally{
            UtilsClose.close(cursor);
            closedb();
        }
        return false;
    }
}
