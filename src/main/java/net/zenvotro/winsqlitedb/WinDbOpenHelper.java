package net.zenvotro.winsqlitedb;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Opens zenvotro.db in the application's database folder. Tables are not created here: each
 * command creates or adjusts the table of its entity class the first time it meets it.
 */
public class WinDbOpenHelper extends SQLiteOpenHelper {

	public WinDbOpenHelper() {
		super(WinBase.getApplication(), Contants.DATABASE_NAME, null, Contants.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		WinLog.t("create database " + Contants.DATABASE_NAME);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The tables follow their entities through AdjustTableFactory, so a new version needs no
		// script.
		WinLog.t("upgrade database " + Contants.DATABASE_NAME + " from " + oldVersion + " to " + newVersion);
	}
}
