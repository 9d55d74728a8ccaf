package net.zenvotro.winsqlitedb.dbcommand.table;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.helper.SQLStringHelper;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

/**
 * The database does not exist, build table. If the table already exists, you
 * return true Note: Just simply build table, will not be corresponding to the
 * data inserted into, if need to adjust the structure of the table insert after
 * the data, can use InsertToTable method
 **/
public class CreateTableCommand implements IDBCommand<Boolean> {

    private Class<?> mClass;

    /**
     * Creates the table for cls only if it is missing and always returns true; an existing table
     * is never altered.
     */
    public CreateTableCommand(Class<?> cls) {
        mClass = cls;
    }

    @Override
    public Boolean execute() throws DBException {
        boolean result;
        if (UtilsTable.isTableExist(mClass)) {
            result = true;
        } else {
            // The CREATE statement comes from the class's fields through SQLStringHelper.
            String sql = SQLStringHelper.getCreateTablesql(mClass);
            try {
                DataBaseManager.getInstance().getDataBase().execSQL(sql);
            } finally {
                DataBaseManager.getInstance().releaseDataBase();
            }
            result = true;
        }
        return result;
    }
}
