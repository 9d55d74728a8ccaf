/*
 * Creates and versions the SQLite file that holds the contact table and the per-account sync-time
 * table. onCreate builds both tables from TbContractInfo names. On any version change, onUpgrade
 * drops both tables and recreates them, so stored contacts and sync times are lost and the next
 * sync starts from nothing.
 */
package net.zenvotro.component.contactdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NimContactHelper extends SQLiteOpenHelper {

	public final static String DB_NAME = "nimContact_db";
	/**
	 * Raising this number runs onUpgrade on existing installs, which clears both tables.
	 */
	public final static int DB_VERSION = 1;

	public NimContactHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Contacts have only an auto-increment key, so the schema does not stop the same contact
		// from being stored twice for one account.
		String sql = cat("CREATE TABLE IF NOT EXISTS ",  TbContractInfo.TB_NAME ," ( "
						,  BaseColumns._ID ," INTEGER PRIMARY KEY AUTOINCREMENT,",
				TbContractInfo.USERID +" TEXT," 	,					
						TbContractInfo.ACCOUNT_ID ,  " TEXT ," 			,
						TbContractInfo.AVATARURL,  " TEXT," 			,		
						TbContractInfo.EXT, 		" TEXT, "			,
						TbContractInfo.MOBILE, 		" TEXT, "			,	
						TbContractInfo.NICKNAME,    " TEXT )");
		
		db.execSQL(sql);
		
		 // The own account is the primary key, so each account has at most one sync time;
		 // saveUpdateTime's replace relies on this.
		 sql = cat("CREATE TABLE IF NOT EXISTS ", TbContractInfo.TB_TIME_NAME, " ( "
				,  TbContractInfo.ACCOUNT_ID,  " TEXT PRIMARY KEY NOT NULL,"  		, 
										  TbContractInfo.UPDATETIME, " TEXT )"); 
		
		db.execSQL(sql);


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion!= newVersion){
			db.execSQL("DROP TABLE IF EXISTS "+ TbContractInfo.TB_NAME);
			db.execSQL("DROP TABLE IF EXISTS "+ TbContractInfo.TB_TIME_NAME);
			onCreate(db);
		}
	}

	/**
	 * Joins the pieces in order; the builder starts at eight characters per piece as a size guess
	 * and grows when needed.
	 */
	String cat(String ...strings){
		StringBuilder sb = new StringBuilder(strings.length<<3);
		for(String st : strings){
			sb.append(st);
		}
		return sb.toString();
	}
}
