package net.zenvotro.winsqlitedb.dbcommand.table;

import java.lang.reflect.Field;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.utils.UtilsReflect;
import net.zenvotro.winsqlitedb.utils.UtilsSecret;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

/**
 * In the table corresponding to the entity, and this change, do not delete the
 * table, then re-establish the commands back into the table behind the new
 * columns
 */
public class AddTableColumnCommand implements IDBCommand {

    private Class   mCls;
    private Field[] mColumns;

    /**
     * Each given field becomes one ALTER TABLE statement; with no fields nothing is run.
     */
    public AddTableColumnCommand(Class cls, Field... columns) {
        mCls = cls;
        mColumns = columns;
    }

    @Override
    public Object execute() throws DBException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        for (Field column : mColumns) {
            // The column name is encrypted as at table creation, and its SQL type comes from the
            // field's Java type.
            String sql = "alter table " + UtilsTable.getTableName(mCls) + " add column "
                    + UtilsSecret.encrypt(column.getName()) + " "
                    + UtilsReflect.getFieldDataType(column.getType()).toString();
            try {
                DataBaseManager.getInstance().getDataBase().execSQL(sql);
            } finally {
                // The database is released after each statement, so each ALTER runs on its own.
                DataBaseManager.getInstance().releaseDataBase();
            }
        }
        return null;
    }
}
