/*
 * Writes one entity as a row by turning its fields into ContentValues and calling
 * SQLiteDatabase.replace, so a row that conflicts on a unique key is replaced rather than
 * rejected.
 */
package net.zenvotro.winsqlitedb.dbcommand.insert;

import android.content.ContentValues;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.utils.UtilsObject;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

public class InsertCommand implements IDBCommand<Long> {

    private Object      mObject;
    private Class<?>    mCls;

    public InsertCommand(Object object) {
        mObject = object;
        mCls = object.getClass();
    }

    @Override
    public Long execute() throws DBException, IllegalAccessException, NoSuchFieldException,
            InstantiationException {
        ContentValues values = UtilsObject.getContantValues(mObject);
        // The result is the row id of the written row, or -1 on error. The table must already
        // exist.
        long result = DataBaseManager.getInstance().getDataBase()
                .replace(UtilsTable.getTableName(mCls), null, values);
        DataBaseManager.getInstance().releaseDataBase();
        return result;
    }
}
