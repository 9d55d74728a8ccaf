package net.zenvotro.winsqlitedb.dbcommand.table;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;

/**
 * In the table corresponding to the entity changed, delete the table corresponding
 * to the table in the re-established, need to re-insert data again
 */
public class RebuildTableCommand implements IDBCommand<Long> {

    private Class<?> mCls;

    /**
     * Drops and recreates the table for cls, which loses all of its rows.
     */
    public RebuildTableCommand(Class<?> cls) {
        mCls = cls;
    }

    @Override
    public Long execute() throws DBException, IllegalAccessException, NoSuchFieldException,
            InstantiationException {
        // The drop must run before the create, because CreateTableCommand does nothing while the
        // table exists.
        new DeleteTableCommand(mCls).execute();
        new CreateTableCommand(mCls).execute();
        return null;
    }

}
