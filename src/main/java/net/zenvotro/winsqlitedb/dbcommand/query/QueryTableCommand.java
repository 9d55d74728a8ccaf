/*
 * Reads rows of an entity's table and maps them back into objects of that class. All query options
 * (distinct, columns, selection, grouping, ordering, limit) come from a SelectBuilderHelper. When
 * the table does not exist, it is created and an empty list is returned.
 */
package net.zenvotro.winsqlitedb.dbcommand.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.dbcommand.table.CreateTableCommand;
import net.zenvotro.winsqlitedb.utils.UtilsObject;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

public class QueryTableCommand<T> implements IDBCommand<List<T>> {

    private SelectBuilderHelper mSelectHelp;
    private Class<T>            mCls;

    public QueryTableCommand(Class<T> cls, SelectBuilderHelper selectBuilderHelper) {
        mSelectHelp = selectBuilderHelper;
        mCls = cls;
    }

    @Override
    public List<T> execute() throws DBException, IllegalAccessException, NoSuchFieldException,
            InstantiationException, SQLiteException {

        List<T> result;
        if (UtilsTable.isTableExist(mCls)) {
            if (mSelectHelp == null) {
                // A null helper is replaced by one built with no options set, and the replacement
                // stays in the field for later calls.
                mSelectHelp = new SelectBuilderHelper.Builder().build();
            }
            SQLiteDatabase db = DataBaseManager.getInstance().getDataBase();
            String table = UtilsTable.getTableName(mCls);
            String selection = mSelectHelp.getSelection();
            Cursor cursor = db.query(mSelectHelp.getDistinct(), table,mSelectHelp.getColumns(), selection,
                    mSelectHelp.getSelectArgs(), mSelectHelp.getGroupBy(), mSelectHelp.getHaving(),
                    mSelectHelp.getOrderBy(), mSelectHelp.getLimit());
            // The cursor and the class go to UtilsObject.cursor2Entity, which produces the
            // returned list.
            result = UtilsObject.cursor2Entity(mCls, cursor);
        } else {
            new CreateTableCommand(mCls).execute();
            result = new ArrayList<T>();
        }
        return result;
    }

}
