/*
 * Runs an SQL UPDATE against the table mapped from an entity class, either keyed by one object's
 * primary key or by a selection the caller supplies. Each constructor fixes the table name, the
 * column values and the WHERE parts. Then execute makes sure the table exists in its current
 * shape, runs the update and returns the number of affected rows.
 */
package net.zenvotro.winsqlitedb.dbcommand.update;

import android.content.ContentValues;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.dbcommand.table.AdjustTableFactory;
import net.zenvotro.winsqlitedb.dbcommand.table.CreateTableCommand;
import net.zenvotro.winsqlitedb.utils.UtilsObject;
import net.zenvotro.winsqlitedb.utils.UtilsSecret;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

/**
 * 数据库表更新类，update
 *
 */
public class UpdateTableValueCommand implements IDBCommand<Integer> {

    private String mTableName;
    private ContentValues mValues;
    private String mWhereClause;
    private String[] mWhereArgs;
    private Class<?> mCls;

    /**
     * Builds a primary-key update. For an object whose key field holds 5, the clause becomes the
     * encoded key column name followed by "=?" and the single argument is "5". Every other
     * non-null, non-ignored field supplies a new value.
     */
    public UpdateTableValueCommand(Object where) throws DBException, IllegalAccessException {
        mCls = where.getClass();
        String[] infos = UtilsObject.getPrimaryKeyString(where);
        mWhereArgs = new String[]{
            infos[1]
        };
        mWhereClause = UtilsSecret.encrypt(infos[0]) + "=?"; // 存在主键判断，因此该参数一定有值
        mTableName = UtilsTable.getTableName(where.getClass());
        mValues = UtilsObject.getContantValues(where);
    }

    public UpdateTableValueCommand(Class<?> clz,
                                   Object values,
                                   SelectBuilderHelper where) throws IllegalAccessException {
        mTableName = UtilsTable.getTableName(clz);
        mValues = UtilsObject.getContantValues(values);
        // With a null helper the clause and args stay null, which makes the update apply to every
        // row of the table.
        if (where != null) {
            mWhereClause = where.getSelection();
            mWhereArgs = where.getSelectArgs();
        }
        mCls = clz;
    }
    
    @Override
    public Integer execute() throws DBException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        if (UtilsTable.isTableExist(mCls)) {
            AdjustTableFactory.adjustTable(mCls, 0);
        } else {
            new CreateTableCommand(mCls).execute();
        }

        return DataBaseManager.getInstance().getDataBase().update(mTableName,
                                                                  mValues,
                                                                  mWhereClause,
                                                                  mWhereArgs);
    }
}
