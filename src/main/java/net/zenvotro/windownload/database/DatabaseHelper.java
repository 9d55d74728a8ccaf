/*
 * Creates the SQLite file that holds the download queue, with a tasks table and a chunks table.
 * Chunks refer to their task only by the stored task id.
 */
package net.zenvotro.windownload.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.zenvotro.windownload.database.constants.ChunkColumn;
import net.zenvotro.windownload.database.constants.TablesName;
import net.zenvotro.windownload.database.constants.TaskColumn;

/**
 * The download queue's own database: one row per task and one per chunk.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "windownload.db";
    /**
     * Raising this number makes onUpgrade run on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * With AUTOINCREMENT, SQLite never hands out the id of a deleted row again.
     */
    private static final String CREATE_TASKS = "CREATE TABLE " + TablesName.TASKS + " ("
            + TaskColumn.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TaskColumn.COLUMN_NAME + " TEXT, "
            + TaskColumn.COLUMN_SIZE + " INTEGER, "
            + TaskColumn.COLUMN_STATE + " INTEGER, "
            + TaskColumn.COLUMN_URL + " TEXT, "
            + TaskColumn.COLUMN_PERCENT + " INTEGER, "
            + TaskColumn.COLUMN_CHUNKS + " INTEGER, "
            + TaskColumn.COLUMN_NOTIFY + " INTEGER, "
            + TaskColumn.COLUMN_RESUMABLE + " INTEGER, "
            + TaskColumn.COLUMN_SAVE_ADDRESS + " TEXT, "
            + TaskColumn.COLUMN_EXTENSION + " TEXT, "
            + TaskColumn.COLUMN_PRIORITY + " INTEGER)";

    /**
     * No foreign key ties a chunk to its task, so ChunksDataSource.delete has to remove a task's
     * chunk rows.
     */
    private static final String CREATE_CHUNKS = "CREATE TABLE " + TablesName.CHUNKS + " ("
            + ChunkColumn.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ChunkColumn.COLUMN_TASK_ID + " INTEGER, "
            + ChunkColumn.COLUMN_BEGIN + " INTEGER, "
            + ChunkColumn.COLUMN_END + " INTEGER, "
            + ChunkColumn.COLUMN_COMPLETED + " INTEGER)";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TASKS);
        db.execSQL(CREATE_CHUNKS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables, which clears every queued task and all chunk progress
        // before the tables are created again.
        db.execSQL("DROP TABLE IF EXISTS " + TablesName.TASKS);
        db.execSQL("DROP TABLE IF EXISTS " + TablesName.CHUNKS);
        onCreate(db);
    }
}
