/*
 * Deletes rows of an entity's table: either the single row whose primary key matches a given
 * object, or the rows picked by a selection helper. execute runs the delete only when the table
 * exists. Otherwise it creates the empty table and reports zero rows removed.
 */
package net.zenvotro.winsqlitedb.dbcommand.delete;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.dbcommand.table.CreateTableCommand;
import net.zenvotro.winsqlitedb.utils.UtilsObject;
import net.zenvotro.winsqlitedb.utils.UtilsSecret;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

public class DeleteTableValueCommand implements IDBCommand<Integer> {

    private String          mWhereClause;
    private String          mWhereArgs[];
    private String          mTableName;
    private Class<?>        mCls;

    public DeleteTableValueCommand(Object object) throws DBException {
        // Index 0 holds the key column name and index 1 its value. The name goes through
        // UtilsSecret.encrypt, the same transform applied to column names when columns are added,
        // so the clause names the stored column.
        String[] mPrimary = UtilsObject.getPrimaryKeyString(object);
        mWhereArgs = new String[] {mPrimary[1]};
        mWhereClause = UtilsSecret.encrypt(mPrimary[0]) + "=?";
        mTableName = UtilsTable.getTableName(object.getClass());
        mCls = object.getClass();
    }

    public DeleteTableValueCommand(Class<?> cls, SelectBuilderHelper builderHelp) {
        mTableName = UtilsTable.getTableName(cls);
        // With a null helper the where clause and arguments stay null, and SQLiteDatabase.delete
        // then removes every row of the table.
        if (builderHelp != null) {
            mWhereClause = builderHelp.getSelection();
            mWhereArgs = builderHelp.getSelectArgs();
        }
        mCls = cls;
    }

    @Override
    public Integer execute() throws DBException, IllegalAccessException, NoSuchFieldException,
            InstantiationException {

        int result = 0;

        if (UtilsTable.isTableExist(mCls)) {
            try {
                result = DataBaseManager.getInstance().getDataBase()
                        .delete(mTableName, mWhereClause, mWhereArgs);
            } finally {
                DataBaseManager.getInstance().releaseDataBase();
            }
        } else {
            new CreateTableCommand(mCls).execute();
        }
        return result;
    }
}
