/*
 * Reconciles an existing table with its entity class. When UtilsTable reports no match, type
 * chooses the repair; a matching table is left as it is.
 */
package net.zenvotro.winsqlitedb.dbcommand.table;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

public class AdjustTableFactory {

    public static void adjustTable(Class cls, int type) throws DBException, IllegalAccessException, NoSuchFieldException,
            InstantiationException {
        boolean match = UtilsTable.isTableMatchEntity(cls);
        if (!match) {
            switch (type) {
                // drop and recreate the table
                case 0:
                    // Rebuilding runs DeleteTableCommand and then CreateTableCommand, so every
                    // stored row is lost.
                    new RebuildTableCommand(cls).execute();
                    break;
                // add columns to the existing table
                case 1:
                    new AddTableColumnCommand(cls, UtilsTable.getNewColumns(cls)).execute();
                    break;
                default:
                    break;
            }
        }
    }
}
