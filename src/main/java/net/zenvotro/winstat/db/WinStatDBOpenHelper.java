/*
 * Opens the SQLite database stat_db at a version the caller supplies, creating the stat, error and
 * crash tables on first use and walking older databases forward step by step on upgrade.
 * SQLiteOpenHelper calls onCreate when no database exists, and onUpgrade or onDowngrade when the
 * stored version differs from the requested one. Column names come from IWinStatDBColumns, so a
 * new column needs a constant there, a clause in onCreate and an ALTER step here for existing
 * databases.
 */
package net.zenvotro.winstat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.zenvotro.winbase.winlog.WinLog;

public class WinStatDBOpenHelper extends  SQLiteOpenHelper{

    private static final String WINSTAT_DB_NAME = "stat_db";

    /**
     * The version decides which callback runs when the database is first opened; 11 is the version
     * the newest upgrade step reaches.
     */
    public WinStatDBOpenHelper(Context context, int version) {
        super(context, WINSTAT_DB_NAME, null, version);
    }

    public String getDBName() {
        return WINSTAT_DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Built by concatenation: each column clause ends with ", " except the last, which closes
        // the list. Start time is INTEGER but end time is TEXT.
        final String CREATE_STAT_INFO_TABLE_SQL =
                 cat("CREATE TABLE ",
                        IWinStatDBColumns.TABLE_NAME_STAT_INFO,
                        " (",
                        IWinStatDBColumns._ID,
                        " INTEGER PRIMARY KEY AUTOINCREMENT, ",
                        IWinStatDBColumns.STAT_OBJ_STRING_ID,
                        " TEXT, ",
                        IWinStatDBColumns.STAT_OBJ_TC,
                        " TEXT, ",
                        IWinStatDBColumns.STAT_OBJ_PTC,
                        " TEXT, ",
                        IWinStatDBColumns.STAT_OBJ_DESP,
                        " TEXT, ",
                        IWinStatDBColumns.STAT_EVENT_TYPE,
                        " INTEGER, ",
                        IWinStatDBColumns.STAT_EVENT_START_TIME,
                        " INTEGER, ",
                        IWinStatDBColumns.STAT_EVENT_END_TIME,
                        " TEXT, ",
                        IWinStatDBColumns.STATE_OBJ_EXTRAS,
                        " TEXT, ",
                        IWinStatDBColumns. STATE_EVENT_LOC_LAT,
                        " TEXT, ",
                        IWinStatDBColumns.STATE_EVENT_LOC_LOT,
                        " TEXT, ",
                        IWinStatDBColumns.STATE_EVENT_LOC_DES,
                        " TEXT, ",
                        IWinStatDBColumns.STATE_EVENT_USER_ID,
                        " TEXT ",
                        ");"

        );
        // execSQL runs one statement, so each table is created in its own call.
        db.execSQL(CREATE_STAT_INFO_TABLE_SQL);

        // The object id and time reuse the stat table's column names, but here the id is INTEGER;
        // detail info comes before the log path, unlike in ERR_TABLE_ALL_COLUMNS.
        final String CREATE_ERR_INFO_TABLE_SQL =
                cat("CREATE TABLE ",
                        IWinStatDBColumns.TABLE_NAME_ERR_INFO,
                        " (",
                        IWinStatDBColumns._ID,
                        " INTEGER PRIMARY KEY AUTOINCREMENT, ",
                        IWinStatDBColumns.ERR_OBJ_ID,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_EVENT_TYPE,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_EVENT_TIME,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_OS_VER,
                        " TEXT, ",
                        IWinStatDBColumns.ERR_APP_VER,
                        " TEXT, ",
                        IWinStatDBColumns.ERR_CLON,
                        " FLOAT, ",
                        IWinStatDBColumns.ERR_CLAT,
                        " FLOAT, ",
                        IWinStatDBColumns.ERR_GPS_ENABLED,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_CELL_ID,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_USER_ACCOUNT,
                        " TEXT, ",
                        IWinStatDBColumns.ERR_USER_PWD,
                        " TEXT, ",
                        IWinStatDBColumns.ERR_NETWORK_TYPE,
                        " TEXT, ",
                        IWinStatDBColumns.ERR_INET_CONNECTED,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_WIFI_ENABLED,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_SYS_FREE_MEM,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_SYS_FREE_SPS,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_SD_ENABLED,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_SD_FREE_SPS,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_SD_TOTAL_SPS,
                        " INTEGER, ",
                        IWinStatDBColumns.ERR_DETAIL_INFO,
                        " TEXT, ",
                        IWinStatDBColumns.ERR_LOG_PATH,
                        " TEXT ",
                        ");"
                );
        db.execSQL(CREATE_ERR_INFO_TABLE_SQL);

        // The log path is the last column here, after the user and project columns that
        // upgradeTo6Version adds to older tables.
        final String CREATE_CRASH_INFO_TABLE_SQL =
                cat("CREATE TABLE ",
                        IWinStatDBColumns.TABLE_NAME_CRASH_INFO,
                        " (",
                        IWinStatDBColumns._ID,
                        " INTEGER PRIMARY KEY AUTOINCREMENT, ",
                        IWinStatDBColumns.CRASH_OBJ_ID,
                        " INTEGER, ",
                        IWinStatDBColumns.CRASH_EVENT_TYPE,
                        " INTEGER, ",
                        IWinStatDBColumns.CRASH_EVENT_TIME,
                        " INTEGER, ",
                        IWinStatDBColumns.CRASH_OS_VER,
                        " TEXT, ",
                        IWinStatDBColumns.CRASH_APP_VER,
                        " TEXT, ",
                        IWinStatDBColumns.CRASH_USER_ID,
                        " TEXT, ",
                        IWinStatDBColumns.CRASH_USER_NAME,
                        " TEXT, ",
                        IWinStatDBColumns.CRASH_PROJECT,
                        " TEXT, ",
                        IWinStatDBColumns.CRASH_LOG_PATH,
                        " TEXT ",
                        ");"
                );
        db.execSQL(CREATE_CRASH_INFO_TABLE_SQL);

    }

    // 完成字符串拼接操作
    String cat(String... ss) {
        // Guesses 8 chars per piece, so 3 pieces reserve 24; the builder grows past that for the
        // long SQL strings.
        StringBuilder sb = new StringBuilder(ss.length << 3);
        for ( String s : ss ) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Replaces the framework default, which throws on a downgrade, with a log line; the tables are
     * left as they are and the open goes on.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WinLog.t("downgrade database from version " + oldVersion + " to "
                + newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WinLog.t("onUpgrade: oldVersion: " + oldVersion + " >> newVersion: " + newVersion);
        // Each branch updates oldVersion so the next one runs, carrying an old database through
        // every later step in order; newVersion is not consulted. Example: from 8 the steps to 9,
        // 10 and 11 run; from 5 the steps to 6 and 7 run, then step 8 rebuilds everything. Below 3
        // no branch matches and nothing changes.
        if(oldVersion == 3) {
            upgradeTo4Version(db);
            oldVersion = 4;
        }
        if(oldVersion == 4) {
            upgradeTo5Version(db);
            oldVersion = 5;
        }

        if(oldVersion == 5) {
            upgradeTo6Version(db);
            oldVersion = 6;
        }

        if(oldVersion == 6) {
            upgradeTo7Version(db);
            oldVersion = 7;
        }

        // Any start from 3 to 7 ends here, so the ALTER steps before it are superseded by the
        // rebuild and the stored rows are dropped.
        if(oldVersion == 7) {
            upgradeTo8Version(db);
            // the tables were recreated by onCreate with all current columns
            return;
        }

        if(oldVersion == 8) {
            upgradeTo9Version(db);
            oldVersion = 9;
        }
        if(oldVersion == 9) {
            upgradeTo10Version(db);
            oldVersion = 10;
        }
        // Last step, so oldVersion needs no update.
        if(oldVersion == 10) {
            upgradeTo11Version(db);
        }
    }

    /**
     * ALTER TABLE ADD appends the column at the end, so upgraded tables can hold their columns in
     * a different order from onCreate.
     */
    private void upgradeTo4Version(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_ERR_INFO +
                " ADD " + IWinStatDBColumns.ERR_DETAIL_INFO + " TEXT;");
    }
    private void upgradeTo5Version(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_STAT_INFO +
                " ADD " + IWinStatDBColumns.STAT_OBJ_STRING_ID + " TEXT;");
    }

    /**
     * One statement per column, since each ALTER adds a single column.
     */
    private void upgradeTo6Version(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_CRASH_INFO +
                " ADD " + IWinStatDBColumns.CRASH_USER_ID + " TEXT;");
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_CRASH_INFO +
                " ADD " + IWinStatDBColumns.CRASH_USER_NAME + " TEXT;");
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_CRASH_INFO +
                " ADD " + IWinStatDBColumns.CRASH_PROJECT + " TEXT;");
    }

    private void upgradeTo7Version(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_STAT_INFO +
                " ADD " + IWinStatDBColumns.STAT_OBJ_TC + " TEXT;");
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_STAT_INFO +
                " ADD " + IWinStatDBColumns.STAT_OBJ_PTC + " TEXT;");
    }

    /**
     * Drops all three tables with their rows and recreates them through onCreate, so the result
     * has every current column; any exception is logged and swallowed, and onUpgrade still returns
     * normally.
     */
    private void upgradeTo8Version(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + IWinStatDBColumns.TABLE_NAME_CRASH_INFO);
            db.execSQL("DROP TABLE IF EXISTS " + IWinStatDBColumns.TABLE_NAME_ERR_INFO);
            db.execSQL("DROP TABLE IF EXISTS " + IWinStatDBColumns.TABLE_NAME_STAT_INFO);
            onCreate(db);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * Reached only from a stored version of 8 or later, since the rebuild at step 8 returns before
     * this point.
     */
    private void upgradeTo9Version(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_STAT_INFO +
                " ADD " + IWinStatDBColumns.STATE_OBJ_EXTRAS + " TEXT;");
    }

    /**
     * Adds the three location columns of the stat table in separate statements.
     */
    private void upgradeTo10Version(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_STAT_INFO +
                " ADD " + IWinStatDBColumns.STATE_EVENT_LOC_LAT + " TEXT;");
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_STAT_INFO +
                " ADD " + IWinStatDBColumns.STATE_EVENT_LOC_LOT + " TEXT;");
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_STAT_INFO +
                " ADD " + IWinStatDBColumns.STATE_EVENT_LOC_DES + " TEXT;");
    }

	/**
	 * Adds the user id column, the last column of the stat table in the current onCreate layout.
	 */
	private void upgradeTo11Version(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + IWinStatDBColumns.TABLE_NAME_STAT_INFO +
                " ADD " + IWinStatDBColumns.STATE_EVENT_USER_ID + " TEXT;");
    }
}
