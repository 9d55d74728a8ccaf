/*
 * Process-wide access to the info and action tables of BaseDBHelper, built on the application
 * context. Every read and write goes through mHelper.DB() inside a try that logs any exception and
 * returns a neutral value: null for a cursor, -1 for an insert, 0 for an update or delete, and an
 * empty or partial list from getActionItemModels. mapInfoToValues and mapActionItemToValues turn
 * models into rows, and cursorToActionItem turns an action row back into a model. Callers own the
 * cursors returned by getInfoRecord and getActionRecord and have to close them.
 */
package net.zenvotro.winbase.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * info 表（协议返回的缓存）与 action 表（服务器下发的 action）的读写
 */
public class BaseDBOperator implements BaseDBColumns {

    private static BaseDBOperator sInstance = null;

    private BaseDBHelper mHelper;

    private BaseDBOperator(Context context) {
        mHelper = new BaseDBHelper(context);
    }

    public synchronized static BaseDBOperator getInstance(Context context) {
        if (sInstance == null) {
            // Only the first call's context is used, and it is reduced to the application context
            // so the helper never holds an activity.
            sInstance = new BaseDBOperator(context.getApplicationContext());
        }
        return sInstance;
    }

    public Cursor getInfoRecord(String[] columns, String selection, String[] selectionArgs,
                                String groupBy, String having, String orderBy) {
        try {
            // The cursor is returned open; a query error gives null rather than an empty cursor,
            // so callers check for null before reading.
            return mHelper.DB().query(INFO_TABLE, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        }
    }

    /**
     * 协议返回转成 info 表的一行：类型、数据版本、内容和保存时间
     */
    public ContentValues mapInfoToValues(String dver, Response response) {
        ContentValues values = new ContentValues();
        values.put(INFO_TYPE, response.mType);
        values.put(INFO_DVER, dver);
        values.put(INFO_CONTENT, response.mContent);
        // The save time is in milliseconds since the epoch, read from the device clock when the
        // row is built, not when it is inserted.
        values.put(INFO_TIME, System.currentTimeMillis());
        return values;
    }

    /**
     * 同类型的旧记录被替换；失败返回 -1
     */
    public long addInfoRecord(ContentValues values) {
        try {
            // Because type is UNIQUE ON CONFLICT REPLACE, inserting a second row of type 5 removes
            // the first one, and the id returned is the new row's.
            return mHelper.DB().insert(INFO_TABLE, null, values);
        } catch (Exception e) {
            WinLog.e(e);
            return -1;
        }
    }

    public int deleteInfoRecord(String whereClause, String[] whereArgs) {
        try {
            // A null whereClause deletes every info row and returns how many rows were removed.
            return mHelper.DB().delete(INFO_TABLE, whereClause, whereArgs);
        } catch (Exception e) {
            WinLog.e(e);
            return 0;
        }
    }

    public Cursor getActionRecord(String[] columns, String selection, String[] selectionArgs,
                                  String groupBy, String having, String orderBy) {
        try {
            return mHelper.DB().query(ACTION_TABLE, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        }
    }

    /**
     * exe comes from the parameter, not from item.mExe; addActionRecord passes item.mExe.
     */
    public ContentValues mapActionItemToValues(int exe, ActionItemModel item) {
        ContentValues values = new ContentValues();
        values.put(ACTION_TYPE, item.mType);
        values.put(ACTION_ID, item.mActionId);
        values.put(ACTION_DELAY, item.mDelay);
        values.put(ACTION_STARTTIME, item.mStartTime);
        values.put(ACTION_PERIOD, item.mPeroid);
        values.put(ACTION_PRIORITY, item.mPriority);
        values.put(ACTION_EXPIRYDATE, item.mExpiryDate);
        values.put(ACTION_ACTIONDATE, item.mActionDate);
        values.put(ACTION_REPLACETXT, item.mReplaceTxt);
        // Only the raw mStringExtras text is stored, not the mExtras map; cursorToActionItem
        // rebuilds the map from this text on read.
        values.put(ACTION_EXTRAS, item.mStringExtras);
        values.put(ACTION_EXE, exe);
        values.put(ACTION_MSG, item.mMsg);
        values.put(ACTION_PAGE, item.mPage);
        values.put(ACTION_PAGETYPE, item.mPageType);
        values.put(ACTION_HASHCODE, item.mHashCode);
        values.put(ACTION_TIMESTAMP, item.mTimeStamp);
        return values;
    }

    /**
     * 新增一条 action，返回行号；失败返回 -1
     */
    public long addActionRecord(ActionItemModel item) {
        try {
            // Every call adds a row, since the action table has no unique key, so storing the same
            // item twice gives two rows.
            return mHelper.DB().insert(ACTION_TABLE, null, mapActionItemToValues(item.mExe, item));
        } catch (Exception e) {
            WinLog.e(e);
            return -1;
        }
    }

    /**
     * 返回更新的行数
     */
    public int updateActionRecord(ContentValues values, String whereClause, String[] whereArgs) {
        try {
            // Returns 0 both when nothing matched and when the update failed, so a caller cannot
            // tell the two apart.
            return mHelper.DB().update(ACTION_TABLE, values, whereClause, whereArgs);
        } catch (Exception e) {
            WinLog.e(e);
            return 0;
        }
    }

    public int deleteActionRecord(String whereClause, String[] whereArgs) {
        try {
            return mHelper.DB().delete(ACTION_TABLE, whereClause, whereArgs);
        } catch (Exception e) {
            WinLog.e(e);
            return 0;
        }
    }

    /**
     * 查询 action 并转成 model；limit 为 0 表示不限条数
     */
    public List<ActionItemModel> getActionItemModels(String selection, String[] selectionArgs, String groupBy,
                                                     String having, String orderBy, int limit) {
        List<ActionItemModel> list = new ArrayList<ActionItemModel>();
        Cursor cursor = null;
        try {
            cursor = mHelper.DB().query(ACTION_TABLE, ACTION_TABLE_ALL_COLUMNS, selection, selectionArgs,
                    groupBy, having, orderBy, limit > 0 ? String.valueOf(limit) : null);
            while (cursor != null && cursor.moveToNext()) {
                // Rows are converted as they are read, so a failure on one row ends the loop and
                // the rows before it are still returned.
                list.add(cursorToActionItem(cursor));
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }
        return list;
    }

    private ActionItemModel cursorToActionItem(Cursor c) {
        ActionItemModel item = new ActionItemModel();
        // getColumnIndex returns -1 for a column that is not in the cursor; every column read here
        // is in ACTION_TABLE_ALL_COLUMNS, the projection getActionItemModels uses.
        item.mRowId = c.getLong(c.getColumnIndex(_ID));
        item.mType = c.getInt(c.getColumnIndex(ACTION_TYPE));
        item.mActionId = c.getString(c.getColumnIndex(ACTION_ID));
        item.mDelay = c.getLong(c.getColumnIndex(ACTION_DELAY));
        item.mStartTime = c.getString(c.getColumnIndex(ACTION_STARTTIME));
        item.mPeroid = c.getLong(c.getColumnIndex(ACTION_PERIOD));
        item.mPriority = c.getInt(c.getColumnIndex(ACTION_PRIORITY));
        item.mExpiryDate = c.getString(c.getColumnIndex(ACTION_EXPIRYDATE));
        item.mActionDate = c.getString(c.getColumnIndex(ACTION_ACTIONDATE));
        item.mReplaceTxt = c.getString(c.getColumnIndex(ACTION_REPLACETXT));
        item.mExe = c.getInt(c.getColumnIndex(ACTION_EXE));
        item.mMsg = c.getString(c.getColumnIndex(ACTION_MSG));
        item.mPage = c.getString(c.getColumnIndex(ACTION_PAGE));
        item.mPageType = c.getString(c.getColumnIndex(ACTION_PAGETYPE));
        item.mHashCode = c.getString(c.getColumnIndex(ACTION_HASHCODE));
        item.mTimeStamp = c.getLong(c.getColumnIndex(ACTION_TIMESTAMP));

        String extras = c.getString(c.getColumnIndex(ACTION_EXTRAS));
        // A null or empty extras column leaves mStringExtras and mExtras as a new ActionItemModel
        // has them.
        if (!TextUtils.isEmpty(extras)) {
            item.mStringExtras = extras;
            try {
                JSONObject obj = new JSONObject(extras);
                Iterator<?> keys = obj.keys();
                while (keys.hasNext()) {
                    // Every value is read as a string, e.g. {"n":1} puts "1" under "n"; a parse
                    // error midway keeps the keys copied so far, and mStringExtras is still set.
                    String key = (String) keys.next();
                    item.mExtras.put(key, obj.getString(key));
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        return item;
    }
}
