/*
 * Stores the byte ranges a task is split into, one row per chunk holding its task id, begin, end,
 * and a completed flag kept as 1 or 0. Every method is synchronized on the instance, so calls from
 * several worker threads run one at a time on this object.
 */
package net.zenvotro.windownload.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.windownload.database.constants.ChunkColumn;
import net.zenvotro.windownload.database.constants.TablesName;
import net.zenvotro.windownload.database.elements.Chunk;

/**
 * Reads and writes chunk rows. Values always go in as parameters.
 */
public class ChunksDataSource {

    private final SQLiteDatabase mDatabase;

    public ChunksDataSource(SQLiteDatabase database) {
        mDatabase = database;
    }

    /** Stores a new chunk and sets its id. */
    public synchronized int insert(Chunk chunk) {
        ContentValues values = new ContentValues();
        values.put(ChunkColumn.COLUMN_TASK_ID, chunk.task_id);
        values.put(ChunkColumn.COLUMN_BEGIN, chunk.begin);
        values.put(ChunkColumn.COLUMN_END, chunk.end);
        values.put(ChunkColumn.COLUMN_COMPLETED, chunk.completed ? 1 : 0);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // value becomes chunk.id.
        chunk.id = (int) mDatabase.insert(TablesName.CHUNKS, null, values);
        return chunk.id;
    }

    public synchronized void setCompleted(Chunk chunk) {
        // The in-memory flag is set as well, so the caller's object matches the row.
        chunk.completed = true;
        ContentValues values = new ContentValues();
        values.put(ChunkColumn.COLUMN_COMPLETED, 1);
        mDatabase.update(TablesName.CHUNKS, values, ChunkColumn.COLUMN_ID + "=?",
                new String[]{String.valueOf(chunk.id)});
    }

    /** The chunks of a task, in file order. */
    public synchronized List<Chunk> chunksRelatedTask(int taskId) {
        List<Chunk> chunks = new ArrayList<Chunk>();
        Cursor cr = mDatabase.query(TablesName.CHUNKS, null, ChunkColumn.COLUMN_TASK_ID + "=?",
                new String[]{String.valueOf(taskId)}, null, null, ChunkColumn.COLUMN_BEGIN);
        // Rows come back sorted by begin, so joining the part files in this order rebuilds the
        // file.
        while (cr.moveToNext()) {
            Chunk chunk = new Chunk(taskId);
            chunk.id = cr.getInt(cr.getColumnIndex(ChunkColumn.COLUMN_ID));
            chunk.begin = cr.getLong(cr.getColumnIndex(ChunkColumn.COLUMN_BEGIN));
            chunk.end = cr.getLong(cr.getColumnIndex(ChunkColumn.COLUMN_END));
            // Only the value 1 counts as completed.
            chunk.completed = cr.getInt(cr.getColumnIndex(ChunkColumn.COLUMN_COMPLETED)) == 1;
            chunks.add(chunk);
        }
        cr.close();
        return chunks;
    }

    public synchronized void delete(int taskId) {
        // Removes every chunk row of the task. A task with no chunks deletes nothing.
        mDatabase.delete(TablesName.CHUNKS, ChunkColumn.COLUMN_TASK_ID + "=?", new String[]{String.valueOf(taskId)});
    }
}
