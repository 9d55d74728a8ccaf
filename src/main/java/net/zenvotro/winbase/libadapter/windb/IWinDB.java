/*
 * Declares the operations of a local SQLite store keyed by entity classes or objects: creating and
 * dropping tables, insert, batch insert, update, delete, query and raw SQL, plus setup and
 * teardown. Filtering, sorting and paging for query, update and delete come from a
 * SelectBuilderHelper. Insert, update, delete and query also have RxJava Observable variants that
 * emit the same kind of result as the plain call. An instance is obtained through
 * WinDbHelper.getWinDB, which loads the implementing class by name at runtime.
 */
package net.zenvotro.winbase.libadapter.windb;

import android.database.sqlite.SQLiteException;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;

/**
 * description:本地sqlite数据库访问的访问接口定义
 *
 */
public interface IWinDB {

    /**
     * Returns a long, while update and delete return an int; observableInsert emits the same long
     * type.
     */
    long insert(Object data) throws SQLiteException, DBException, IllegalAccessException, NoSuchFieldException,
            InstantiationException;

    int update(Object data) throws SQLiteException, IllegalAccessException, DBException, InstantiationException,
            NoSuchFieldException;

    /**
     * 此接口务必要传where参数，否则会有意外删除表的风险，因为clazz为null删除条件为where null，会删除所有
     */
    int delete(Class<?> clazz, SelectBuilderHelper where) throws SQLiteException, IllegalAccessException,
            InstantiationException, DBException, NoSuchFieldException;

    int delete(Object data) throws SQLiteException, DBException, NoSuchFieldException, InstantiationException,
            IllegalAccessException;

    int update(Class<?> clazz, Object data, SelectBuilderHelper where) throws SQLiteException, IllegalAccessException,
            InstantiationException, DBException, NoSuchFieldException;

    /**
     * Takes a complete SQL string with no argument array, so any values must already be written
     * into the text.
     */
    void rawSql(String sql) throws SQLiteException;

    /**
     * Declared with the raw Class type rather than Class<?>, and returns a single long for the
     * whole collection.
     */
    long batchInsert(Class clazz, Collection<?> data) throws SQLiteException, DBException, IllegalAccessException,
            NoSuchFieldException, InstantiationException;

    <T> List<T> query(Class<T> clazz, SelectBuilderHelper where) throws SQLiteException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, DBException;

    boolean createTable(Class<?> clazz) throws DBException, SQLiteException, NoSuchFieldException, InstantiationException,
            IllegalAccessException;

    void deleteTable(Class<?> clazz) throws SQLiteException, IllegalAccessException, InstantiationException, DBException,
            NoSuchFieldException;

    void deleteDataBase();

    /**
     * Takes and returns a String; this interface fixes neither the algorithm nor any key.
     */
    String encrypt(String pwd);

    void init();

    String getTableName(Class<?> cls);

    Observable<Long> observableInsert(Object data) throws SQLiteException, DBException, IllegalAccessException,
            NoSuchFieldException, InstantiationException;

    Observable<Integer> observableUpdate(Object data) throws SQLiteException, IllegalAccessException,
            DBException, InstantiationException, NoSuchFieldException;

    Observable<Integer> observableDelete(Object data) throws SQLiteException, DBException, NoSuchFieldException,
            InstantiationException, IllegalAccessException;

    Observable<Integer> observableUpdate(Class<?> clazz, Object data, SelectBuilderHelper where)
            throws SQLiteException, IllegalAccessException, InstantiationException, DBException, NoSuchFieldException;

    /**
     * 此接口务必要传where参数，否则会有意外删除表的风险，因为clazz为null删除条件为where null，会删除所有
     */
    Observable<Integer> observableDelete(Class<?> clazz, SelectBuilderHelper where) throws SQLiteException, IllegalAccessException,
            InstantiationException, DBException, NoSuchFieldException;

    <T> Observable<List<T>> observableQuery(Class<T> clazz, SelectBuilderHelper where) throws SQLiteException,
            IllegalAccessException, NoSuchFieldException, InstantiationException, DBException;

    /**
     * The callback's transaction() returns nothing and declares no checked exceptions, so any
     * checked failure inside it must be caught within the callback itself.
     */
    void startTransaction(ITransactionCallBack ctb);
}
