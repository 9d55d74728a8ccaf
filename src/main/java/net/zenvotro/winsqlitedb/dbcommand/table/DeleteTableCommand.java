/*
 * Drops an entity's table if it exists and then marks it absent in UtilsCache. When the table is
 * already missing, nothing is run.
 */
package net.zenvotro.winsqlitedb.dbcommand.table;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.helper.SQLStringHelper;
import net.zenvotro.winsqlitedb.utils.UtilsCache;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

public class DeleteTableCommand implements IDBCommand {

    private Class<?> mCls;

    public DeleteTableCommand(Class<?> cls) {
        mCls = cls;
    }

    @Override
    public Object execute() throws DBException {
        if (UtilsTable.isTableExist(mCls)) {
            String sql = SQLStringHelper.deleteTablesql(mCls);
            try {
                DataBaseManager.getInstance().getDataBase().execSQL(sql);
            } finally {
                DataBaseManager.getInstance().releaseDataBase();
            }
            // The cache flag is cleared only after the drop succeeds. If execSQL throws, the
            // finally block still releases the database, but the flag is left as it was.
            UtilsCache
                    .putTableExist(UtilsTable.getTableName(mCls), false);
        }
        return null;
    }
}
