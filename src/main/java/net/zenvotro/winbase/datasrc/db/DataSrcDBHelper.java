/*
 * Creates and upgrades the local SQLite database that holds error-code texts by language, cached
 * data-source JSON, and a table of country, currency, date and mobile-number format columns.
 * onCreate runs three CREATE TABLE IF NOT EXISTS statements built with cat. onUpgrade first drops
 * the error-code and data-source tables, so a version change empties them.
 */
package net.zenvotro.winbase.datasrc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataSrcDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "windatasrc_db";
    private static final int DB_VERSION = 3;

    public DataSrcDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String sql;

        // The composite key allows one row per code and language, so saving the same pair again
        // with replace overwrites the earlier text.
        sql = cat("CREATE TABLE IF NOT EXISTS ", "CRM_ERROR_CODE_DESC",   " ( ",
                    "error_code", " INTEGER, ",
                    "error_lang", " VARCHAR(10), ",
                    "error_desc", " TEXT,",
                    "PRIMARY KEY(", "error_code", ", ", "error_lang", ")", ")");
        db.execSQL(sql);

        // DataSrcDBOperation fills src_name with "<datasrc>_<lang>", so each source keeps one
        // cached JSON per language.
        sql = cat("CREATE TABLE IF NOT EXISTS ", TbDataSrc.TB_NAME, " ( ",
                TbDataSrc.SRC_NAME, " TEXT PRIMARY KEY, ",
                TbDataSrc.SRC_DATA, " TEXT )");
        db.execSQL(sql);

        sql = cat("CREATE TABLE IF NOT EXISTS ", "CRM_299_DATA_SRC", " ( ",
                "_id",  " INTEGER PRIMARY KEY AUTOINCREMENT, ",
                "country", " TEXT, ",
                "creditRegexp", " TEXT, ",
                "currencySymbol", " TEXT, ",
                "currencyUnit", " TEXT, ",
                "dateFmt", " TEXT, ",
                "dateFmtTime", " TEXT, ",
                "language", " TEXT, ",
                "mobileRegexp", " TEXT, ",
                "mobileLength", " INTEGER, ",
                "surportFirstMiddleLastName", " TEXT )");
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TbDataSrc.TB_NAME);
            db.execSQL("DROP TABLE IF EXISTS CRM_ERROR_CODE_DESC");
            onCreate(db);
        }
    }

    /**
     * The builder is presized at eight characters per piece. For example, the 15 pieces of the
     * first statement give 120, and the builder grows if the text is longer.
     */
    private String cat(String ... strs) {
        StringBuilder sb = new StringBuilder(strs.length << 3);
        for (String s : strs) {
            sb.append(s);
        }
        return sb.toString();
    }
}
