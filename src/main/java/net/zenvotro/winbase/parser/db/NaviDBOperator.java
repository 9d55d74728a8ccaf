/*
 * Process-wide access point for the stored address-to-JSON entries. One lazily created instance
 * wraps the helper, and each call takes the writable database from it. Read and write failures are
 * logged and returned as null, an empty list or 0 rather than thrown.
 */
package net.zenvotro.winbase.parser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.parser.model.NaviModel;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 导航配置的读写：每个导航地址一行，内容为服务器返回的 json
 */
public class NaviDBOperator {

    private static NaviDBOperator sInstance = null;

    private NaviDBHelper mHelper;

    private NaviDBOperator(Context context) {
        mHelper = new NaviDBHelper(context);
    }

    /**
     * synchronized, so concurrent first calls create one instance. The application context is kept
     * so no Activity is held, and the context given on later calls is ignored.
     */
    public synchronized static NaviDBOperator getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NaviDBOperator(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 保存（覆盖）该地址的导航配置；内容为空时不保存
     */
    public void saveNavi(String url, String content) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(content)) {
            WinLog.t("nothing to save for navi " + url);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(NaviDBHelper.URL, url);
            values.put(NaviDBHelper.CONTENT, content);
            values.put(NaviDBHelper.TIME, System.currentTimeMillis());
            // A plain insert is enough because the table replaces any row with the same url. TIME
            // records the save moment in milliseconds.
            mHelper.DB().insert(NaviDBHelper.TB_NAVI, null, values);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * 该地址保存的导航配置；没有时返回 null
     */
    public NaviModel readNavi(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        NaviModel model = null;
        Cursor cursor = null;
        try {
            cursor = mHelper.DB().query(NaviDBHelper.TB_NAVI, new String[] {NaviDBHelper.CONTENT},
                    NaviDBHelper.URL + "=?", new String[] {url}, null, null, null);
            // url is unique, so at most one row matches; when none does, model stays null.
            if (cursor != null && cursor.moveToFirst()) {
                model = new NaviModel();
                model.instance(cursor.getString(0));
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }
        return model;
    }

    /**
     * 所有已保存导航配置的地址
     */
    public List<String> getAllNaviAddrs() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = mHelper.DB().query(NaviDBHelper.TB_NAVI, new String[] {NaviDBHelper.URL},
                    null, null, null, null, null);
            // There is no ORDER BY, so the addresses come in whatever order SQLite returns them.
            while (cursor != null && cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(cursor);
        }
        return list;
    }

    public int delete(String whereClause, String[] whereArgs) {
        try {
            // A null whereClause deletes every row. The method returns the number of rows removed,
            // or 0 after an error.
            return mHelper.DB().delete(NaviDBHelper.TB_NAVI, whereClause, whereArgs);
        } catch (Exception e) {
            WinLog.e(e);
            return 0;
        }
    }
}
