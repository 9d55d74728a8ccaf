/*
 * Single-method contract for a database operation that returns a typed result.
 */
package net.zenvotro.winsqlitedb.dbcommand;

import net.zenvotro.winbase.libadapter.windb.DBException;

public interface IDBCommand<T> {
	public T execute() throws DBException, IllegalAccessException, NoSuchFieldException, InstantiationException ;

}
