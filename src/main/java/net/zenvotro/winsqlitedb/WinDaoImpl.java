/*
 * Exposes the base DAO's protected operations as the public IWinDB interface. Every method
 * overrides its superclass version and forwards to it, without changing the arguments, results or
 * exceptions, so the behaviour lives in WinBaseDaoImpl and the commands it runs.
 */
package net.zenvotro.winsqlitedb;

import android.database.sqlite.SQLiteException;
import android.support.annotation.Keep;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.ITransactionCallBack;
import net.zenvotro.winbase.libadapter.windb.IWinDB;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winsqlitedb.dbcommand.WinBaseDaoImpl;

/**
 * Keep makes the Android code-shrinking tools retain this class and its name.
 */
@Keep
public class WinDaoImpl extends WinBaseDaoImpl implements IWinDB {
	
	/**
	 * Returns the class's full name with its dots turned into underscores.
	 */
	@Override
	public String getTableName(Class<?> clazz) {
		return super.getTableName(clazz);
	}
	
	/**
	 * Runs one statement through the counted shared handle, which is released even if the
	 * statement throws.
	 */
	@Override
	public void rawSql(String sql) throws SQLiteException {
		super.rawSql(sql);
	}
	
	/**
	 * Opens and then closes the database once, so that it exists before first use.
	 */
	@Override
	public void init() {
		super.init();
	}
	
	/**
	 * Deletes the database file and its journal, and clears the manager's helper reference.
	 */
	@Override
	public void deleteDataBase(){
		super.deleteDataBase();
	}

	/**
	 * The checked exceptions match those that IDBCommand.execute declares, plus SQLiteException.
	 */
	@Override
	public boolean createTable(Class<?> table) throws DBException,
			SQLiteException, NoSuchFieldException, InstantiationException,
			IllegalAccessException {
		return super.createTable(table);
	}

	@Override
	public void deleteTable(Class<?> table) throws SQLiteException,
			IllegalAccessException, InstantiationException, DBException,
			NoSuchFieldException {
		super.deleteTable(table);
	}

	@Override
	public long insert(Object table) throws SQLiteException, DBException,
			IllegalAccessException, NoSuchFieldException, InstantiationException {
		return super.insert(table);
	}

	/**
	 * The raw Collection is passed on unchecked to the base method's Collection<Object> parameter.
	 */
	@Override
	public long batchInsert(@SuppressWarnings("rawtypes") Class table, Collection values) throws SQLiteException,
			DBException, IllegalAccessException, NoSuchFieldException,
			InstantiationException {
		return super.batchInsert(table, values);
	}

	@Override
	public int delete(Object values) throws DBException, NoSuchFieldException,
			InstantiationException, IllegalAccessException {
		return super.delete(values);
	}

	/**
	 * Forwards the table class and the clause to a delete command.
	 */
	@Override
	public int delete(Class<?> table, SelectBuilderHelper clause)
			throws SQLiteException, IllegalAccessException,
			InstantiationException, DBException, NoSuchFieldException {
		return super.delete(table, clause);
	}

	@Override
	public int update(Class<?> table, Object values, SelectBuilderHelper clause)
			throws SQLiteException, IllegalAccessException,
			InstantiationException, DBException, NoSuchFieldException {
		return super.update(table, values, clause);
	}

	@Override
	public int update(Object values) throws SQLiteException,
			IllegalAccessException, DBException, InstantiationException,
			NoSuchFieldException {
		return super.update(values);
	}

	@Override
	public <T> List<T> query(Class<T> table, SelectBuilderHelper clause)
			throws SQLiteException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, DBException {
		return super.query(table, clause);
	}
	
	/**
	 * Nothing is inserted when this returns; the insert runs each time the Observable is
	 * subscribed.
	 */
	@Override
	public Observable<Long> observableInsert(Object table) throws SQLiteException,
			DBException, IllegalAccessException, NoSuchFieldException,
			InstantiationException {
		return super.observableInsert(table);
	}

	@Override
	public Observable<Integer> observableDelete(Object values) throws SQLiteException,
			DBException,  NoSuchFieldException, InstantiationException,
			IllegalAccessException {
		return super.observableDelete(values);
	}

	@Override
	public Observable<Integer> observableDelete(Class<?> table, SelectBuilderHelper select)
			throws SQLiteException, IllegalAccessException,
			InstantiationException, DBException, NoSuchFieldException {
		return super.observableDelete(table, select);
	}

	@Override
	public Observable<Integer> observableUpdate(Class<?> table, Object values, SelectBuilderHelper select)
			throws SQLiteException, IllegalAccessException,
			InstantiationException, DBException, NoSuchFieldException {
		return super.observableUpdate(table, values, select);
	}

	@Override
	public Observable<Integer> observableUpdate(Object values) throws SQLiteException,
			IllegalAccessException, DBException, InstantiationException,
			NoSuchFieldException {
		return super.observableUpdate(values);
	}

	/**
	 * As with the other observable methods, the query runs on the subscriber's thread at
	 * subscription time and emits one list.
	 */
	@Override
	public <T> Observable<List<T>> observableQuery(Class<T> table, SelectBuilderHelper clause)
			throws SQLiteException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, DBException {
		return super.observableQuery(table, clause);
	}

	/**
	 * Runs the callback in one transaction, which is committed only if the callback returns
	 * without throwing.
	 */
	@Override
	public void startTransaction(ITransactionCallBack transaction) {
		super.startTransaction(transaction);
	}

	/**
	 * Forwards the string to UtilsSecret.encrypt; the database is not touched.
	 */
	@Override
	public String encrypt(String secret) {
		return super.encrypt(secret);
	}
}
