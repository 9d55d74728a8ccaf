/*
 * Shares one writable SQLite handle by reference count: each getDataBase must be matched by
 * releaseDataBase, the first acquire opens the database and the release that brings the count to
 * zero closes it. A lazily built holder class creates the single manager with a WinDbOpenHelper.
 * startTransaction wraps a callback in acquire, begin and end, committing only when the callback
 * returns normally.
 */
package net.zenvotro.winsqlitedb;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

import net.zenvotro.winbase.libadapter.windb.ITransactionCallBack;

public class DataBaseManager {
	private AtomicInteger mOpenCounter = new AtomicInteger();

	private SQLiteDatabase mDatabase;
	private static SQLiteOpenHelper mDatabaseHelper;
	
	private static DataBaseManager instance;
	
	private DataBaseManager(SQLiteOpenHelper helper) {
		mDatabaseHelper = helper;
		instance = this;
	}
	
	private static class StaticClass {
		private static DataBaseManager manager = new DataBaseManager(
				new WinDbOpenHelper());
	}

	public static  DataBaseManager getInstance() {
		return StaticClass.manager;
	}
	
	public String getName() {
	    return mDatabaseHelper != null ? mDatabaseHelper.getDatabaseName() : "";
	}
	
	public synchronized SQLiteDatabase getDataBase(){
		if(mOpenCounter.incrementAndGet() == 1) {
			mDatabase =
					mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}
	
	public synchronized void releaseDataBase(){
		if(mOpenCounter.decrementAndGet() == 0) {
	        mDatabase.close();
	    }
	}
	
	public void releaseDB(){
		if(instance != null){
			instance = null;
			mDatabaseHelper = null;
		}
	}
	
	public void startTransaction(ITransactionCallBack transaction){
		if(transaction != null){
			getDataBase();
			try {
				// Begin comes after the acquire so that the outer finally can give back the count
				// even if beginTransaction fails.
				mDatabase.beginTransaction();
				try {
					transaction.transaction();
					mDatabase.setTransactionSuccessful();
				} finally {
					mDatabase.endTransaction();
				}
			} finally {
				releaseDataBase();
			}
		}
	}
	

}
