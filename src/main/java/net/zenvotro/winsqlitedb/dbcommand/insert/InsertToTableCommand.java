/*
 * Inserts one entity after bringing its table in line with the class: a missing table is created,
 * an existing one is adjusted with the given type, and the write is then handed to InsertCommand.
 */
package net.zenvotro.winsqlitedb.dbcommand.insert;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.dbcommand.table.AdjustTableFactory;
import net.zenvotro.winsqlitedb.dbcommand.table.CreateTableCommand;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

public class InsertToTableCommand implements IDBCommand<Long> {

    private Object          mObject;
    private int             mType;

    public InsertToTableCommand(Object object, int type) {
        mObject = object;
        mType = type;
    }

    @Override
    public Long execute() throws DBException, IllegalAccessException, NoSuchFieldException,
            InstantiationException {
        WinLog.t();
        Class<?> cls = mObject.getClass();
        if (UtilsTable.isTableExist(cls)) {
            // Type 0 rebuilds a mismatched table and drops its rows, type 1 adds missing columns,
            // and any other value leaves the table unchanged.
            AdjustTableFactory.adjustTable(cls, mType);
        } else {
            new CreateTableCommand(cls).execute();
        }
        return new InsertCommand(mObject).execute();
    }
}
