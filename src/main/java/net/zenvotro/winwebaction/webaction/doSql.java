/*
 * Runs a SQLite statement for the web page against a database file in the app's databases
 * directory, then reports back through the JS bridge callback. The third argument selects the
 * mode. "1" executes a table-creation statement and answers with a success or failure message. Any
 * other value runs a query and answers with a JSON array of {"name": ...} objects. The database
 * name is resolved and checked before the file is opened, and the cursor and database are closed
 * in finally.
 */
package net.zenvotro.winwebaction.webaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winwebaction.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DOM OBJECT NAME="doSql"
 * <p/>
 * WEB INPUTPARAM
 * argv[0] 数据库名 <String>
 * argv[2] 类型 <String>
 * <p/>
 * RESPONSE
 * 执行结果或查询结果
 */
public class doSql extends BaseWebAction {

    /**
     * The directory path is computed once, when the class loads, from the application's package
     * name.
     */
    private static final String DATABASE_DIR = "/data/data/" + WinBase.getApplication().getPackageName() + "/databases/";

    @Override
    public boolean cordova(JSONArray data, CordovaCallback callback) throws JSONException {
        return false;
    }


    @Override
    public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
        JSONObject jsonBody = new JSONObject(data);
        JSONArray array = jsonBody.getJSONArray("getInterfaceInfo");
        JSONArray rows = new JSONArray();
        // Argument 0 is the database file name and argument 2 is the mode. Argument 1 is not read.
        String dbStr = array.getString(0);
        String sql = "";
        String type = array.getString(2);
//        type 1 执行代码
//        type 2 执行查询
        if (type.equals("1")) {
            sql = " create table stu_table(_id integer primary key autoincrement,sname text,snumber text)";
        } else {
            sql = " select * from stu_table where sname = 'xiaoming'";
        }
        // openOrCreateDatabase creates the file if it does not exist yet. An invalid name throws
        // before anything is opened.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(resolveDatabasePath(dbStr), null);
        Cursor cursor = null;
        boolean isSuccess = true;
        try {
            if (type.equals("1")) {
                db.execSQL(sql);
            } else {
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {

                    // Column index 1 of each row is taken as the name. The columns are read in the
                    // order of the table's declaration.
                    String name = cursor.getString(1);
                    JSONObject object = new JSONObject();
                    object.put("name", name);
                    rows.put(object);
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
            // Any error is logged and only changes the reply in mode "1". In query mode the rows
            // collected so far are still returned.
            isSuccess = false;
        } finally {
            UtilsClose.close(cursor);
            UtilsClose.close(db);
        }

        if (type.equals("1")) {
            if (isSuccess) {
                callback.onCallBack(mActivity.getString(R.string.sql_success));
            } else {
                callback.onCallBack(mActivity.getString(R.string.sql_fail));
            }
        } else {
            callback.onCallBack(rows.toString());
        }

        return true;
    }

    /**
     * Turns a database name into a full path that must stay inside the databases directory. Both
     * paths are made canonical, so "shop.db" resolves to <dir>/shop.db and is accepted, while
     * "../shop.db" resolves outside the directory and throws IllegalArgumentException.
     */
    private static String resolveDatabasePath(String name) throws IOException {
        File base = new File(DATABASE_DIR).getCanonicalFile();
        File file = new File(base, name).getCanonicalFile();
        // Adding the separator makes the prefix test match whole directory names, so a sibling
        // such as "databases2" does not pass.
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IllegalArgumentException("Invalid database name: " + name);
        }
        return file.getPath();
    }

}
