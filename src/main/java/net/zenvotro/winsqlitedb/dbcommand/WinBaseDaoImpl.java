/*
 * Carries out the library's database operations. Each CRUD or schema method builds one command
 * object from its arguments and runs it at once. The observable variants wrap the same calls in
 * RxJava Observables that do nothing until they are subscribed. Opening and closing go through the
 * reference-counted DataBaseManager, so each direct acquire here is paired with a release. Table
 * names come from the entity class's full name, and deleting the database removes the file and its
 * journal before dropping the manager's helper.
 */
package net.zenvotro.winsqlitedb.dbcommand;

import android.annotation.TargetApi;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.Collection;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.ITransactionCallBack;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winsqlitedb.Contants;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.delete.DeleteTableValueCommand;
import net.zenvotro.winsqlitedb.dbcommand.insert.BatchInsertCommand;
import net.zenvotro.winsqlitedb.dbcommand.insert.InsertToTableCommand;
import net.zenvotro.winsqlitedb.dbcommand.query.QueryTableCommand;
import net.zenvotro.winsqlitedb.dbcommand.table.CreateTableCommand;
import net.zenvotro.winsqlitedb.dbcommand.table.DeleteTableCommand;
import net.zenvotro.winsqlitedb.dbcommand.update.UpdateTableValueCommand;
import net.zenvotro.winsqlitedb.utils.UtilsSecret;

/**
 * Marks the class as targeting API 11 and above, so lint does not flag calls that need that level.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WinBaseDaoImpl {
    
    /**
     * Acquires and then at once releases the shared handle, so that the open helper creates or
     * opens the file now; with no other holder, the count returns to zero and the database is
     * closed again.
     */
    protected void init() {
        
        // if the command run to here, we will check the database open first.
        DataBaseManager.getInstance().getDataBase();
        DataBaseManager.getInstance().releaseDataBase();
    }
	
	/**
	 * Builds the name from the fully qualified class name, so a class a.b.User maps to a_b_User;
	 * nested classes keep their $ separator.
	 */
	protected String getTableName(Class<?> clazz){
		return clazz.getName().replace('.', '_');
	}
	
	protected void rawSql(String sql) throws SQLiteException{
        // The counted open is paired with the release in the finally block.
        try {
            // If execSQL throws SQLiteException, the exception still reaches the caller after the
            // release has run.
            DataBaseManager.getInstance().getDataBase().execSQL(sql);
        } finally {
            DataBaseManager.getInstance().releaseDataBase();
        }
	}
	
	/**
	 * Removes the database file and its rollback journal, then clears the manager's instance and
	 * helper, so getName returns an empty string afterwards.
	 */
	protected void deleteDataBase(){
		WinLog.t();
		File file = WinBase.getApplication().getDatabasePath(Contants.DATABASE_NAME);
		// File.delete returns false when the file is absent; the result is not checked, so a
		// missing file does not raise an error.
		file.delete();
		File journalFile = WinBase.getApplication().getDatabasePath(Contants.DATABASE_NAME + "-journal");
        journalFile.delete();
		// An IllegalStateException from clearing the manager is logged rather than thrown.
		try {
			DataBaseManager.getInstance().releaseDB();
		} catch (IllegalStateException e) {
			WinLog.e(e.getMessage());
		}
	}
	
   /**
    * Each table operation creates a fresh command that holds only its arguments, and runs it
    * synchronously on the calling thread.
    */
   protected boolean createTable(final Class<?> table) throws DBException, SQLiteException,
            NoSuchFieldException, InstantiationException, IllegalAccessException{
        return new CreateTableCommand(table).execute();
    }
	
	protected void deleteTable(Class<?> table) throws SQLiteException,
			IllegalAccessException, InstantiationException, DBException, NoSuchFieldException {
		new DeleteTableCommand(table).execute();
	}
	
	protected long insert(Object table) throws SQLiteException, DBException, IllegalAccessException, NoSuchFieldException, InstantiationException {
	    return new InsertToTableCommand(table, 0).execute();
	}
	
	/**
	 * Hands the whole collection to one command, which returns a single long for the batch.
	 */
	protected long batchInsert(Class table, Collection<Object> values) throws SQLiteException,
			DBException, IllegalAccessException, NoSuchFieldException,
			InstantiationException {
	    return new BatchInsertCommand(table, values).execute();
	}
	
	protected int delete(Object values) throws DBException, NoSuchFieldException, InstantiationException, IllegalAccessException{
		return new DeleteTableValueCommand(values).execute();
	}
	
	/**
	 * The two delete forms differ in input: one takes only an object, the other takes a table
	 * class plus a SelectBuilderHelper clause.
	 */
	protected int delete(Class<?> table, SelectBuilderHelper selectBuilderHelper)
			throws SQLiteException, IllegalAccessException, InstantiationException, DBException, NoSuchFieldException {
		return new DeleteTableValueCommand(table, selectBuilderHelper).execute();
	}
	
	protected int update(Class<?> table, Object values, SelectBuilderHelper selectBuilderHelper)
			throws SQLiteException, IllegalAccessException, InstantiationException, DBException, NoSuchFieldException {
		return new UpdateTableValueCommand(table, values, selectBuilderHelper).execute();
	}
	
	protected int update(Object values) throws SQLiteException,
			IllegalAccessException, DBException, InstantiationException, NoSuchFieldException {
		return new UpdateTableValueCommand(values).execute();
	}
	
	protected <T> List<T> query(final Class<T> table, SelectBuilderHelper select)
			throws SQLiteException, IllegalAccessException, NoSuchFieldException, InstantiationException, DBException {
		return new QueryTableCommand<>(table, select).execute();
	}
	
	/**
	 * Observable.create defers the insert until subscription and runs it again for each
	 * subscriber, on whatever thread subscribes, since no scheduler is set here. An exception from
	 * insert inside subscribe goes to onError.
	 */
	protected  Observable<Long>  observableInsert(final Object table) throws SQLiteException, DBException, 
			 IllegalAccessException, NoSuchFieldException, InstantiationException 
	 {
		Observable<Long> observable = Observable.create(new ObservableOnSubscribe<Long>() {
			@Override
			public void subscribe(ObservableEmitter<Long> e) throws Exception {
				long ll = insert(table);
				// Emits the single result, then completes.
				e.onNext(ll);
				e.onComplete();
			}
		});
		return observable;
	}
	
	protected Observable<Integer> observableDelete(final Object values) throws SQLiteException, 
			 DBException, NoSuchFieldException, InstantiationException, IllegalAccessException
	 {
		Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
			@Override
			public void subscribe(ObservableEmitter<Integer> e) throws Exception {
				int ll = delete(values);
				e.onNext(ll);
				e.onComplete();
			}
		});
		return observable;
	}
	
	 protected Observable<Integer> observableDelete(final Class<?> table,final SelectBuilderHelper select) throws SQLiteException, 
			 IllegalAccessException, InstantiationException, DBException, NoSuchFieldException
	 {
		 // Follows the same deferred pattern: one onNext with the int that delete returns, then
		 // onComplete.
		 Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
				@Override
				public void subscribe(ObservableEmitter<Integer> e) throws Exception {
					int ll = delete(table, select);
					e.onNext(ll);
					e.onComplete();
				}
			});
			return observable;
	}
	 
	 protected Observable<Integer> observableUpdate(final Class<?> table, final Object values, final SelectBuilderHelper select) throws SQLiteException, 
			 IllegalAccessException, InstantiationException, DBException, NoSuchFieldException
	 {
		 Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
				@Override
				public void subscribe(ObservableEmitter<Integer> e) throws Exception {
					int ll = update(table, values, select);
					e.onNext(ll);
					e.onComplete();
				}
			});
			return observable;
	}
	 
	 protected Observable<Integer> observableUpdate(final Object values) throws SQLiteException, 
	 		IllegalAccessException, DBException, InstantiationException, NoSuchFieldException
	 {
		 Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
			@Override
			public void subscribe(ObservableEmitter<Integer> e) throws Exception {
				int ll = update(values);
				e.onNext(ll);
				e.onComplete();
			}
		});
		return observable;
	}
	 
	 protected <T> Observable<List<T>> observableQuery(final Class<T> table, final SelectBuilderHelper select) throws SQLiteException, 
		 IllegalAccessException, NoSuchFieldException, InstantiationException, DBException 
	 {
		 Observable<List<T>> observable = Observable.create(new ObservableOnSubscribe<List<T>>() {
			@Override
			public void subscribe(ObservableEmitter<List<T>> e) throws Exception {
				// Logs the subscribing thread at error level, which shows which thread the query
				// ran on.
				WinLog.e(WinBaseDaoImpl.class.getSimpleName() + "------>>" + Thread.currentThread());
				List<T> list = query(table, select);
				e.onNext(list);
				e.onComplete();
			}
		});
		return observable;
	}

	/**
	 * Delegates to the manager, which acquires the handle, commits only when the callback returns
	 * without throwing, and releases the handle even on failure.
	 */
	protected void startTransaction(ITransactionCallBack transaction){
		DataBaseManager.getInstance().startTransaction(transaction);
	}
	
	/**
	 * Delegates directly to UtilsSecret.encrypt, with no database access.
	 */
	protected String encrypt(String secret) {
		return UtilsSecret.encrypt(secret);
	}
	
}
