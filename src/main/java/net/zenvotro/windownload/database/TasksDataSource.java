/*
 * Maps Task objects to rows of the tasks table and back. toValues and cursorToTask cover the same
 * columns, so what update writes is what a later read returns. Every method is synchronized on the
 * instance, and each query closes its cursor before returning.
 */
package net.zenvotro.windownload.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.libadapter.windownload.Task;
import net.zenvotro.windownload.database.constants.TablesName;
import net.zenvotro.windownload.database.constants.TaskColumn;
import net.zenvotro.windownload.database.constants.TaskStates;

/**
 * Reads and writes task rows. Values always go in as parameters.
 */
public class TasksDataSource {

    private final SQLiteDatabase mDatabase;

    public TasksDataSource(SQLiteDatabase database) {
        mDatabase = database;
    }

    /** Stores a new task and sets its id. */
    public synchronized int insert(Task task) {
        // The id column is not in the values, so SQLite assigns it. Insert returns that row id, or
        // -1 if the insert fails, and the value is set on the task.
        task.id = (int) mDatabase.insert(TablesName.TASKS, null, toValues(task));
        return task.id;
    }

    public synchronized boolean update(Task task) {
        // Returns true only when a row with the task's id exists and was updated.
        return mDatabase.update(TablesName.TASKS, toValues(task), TaskColumn.COLUMN_ID + "=?",
                new String[]{String.valueOf(task.id)}) > 0;
    }

    public synchronized Task getTaskInfo(int id) {
        // Stays null when no row has this id.
        Task task = null;
        Cursor cr = mDatabase.query(TablesName.TASKS, null, TaskColumn.COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        if (cr.moveToFirst()) {
            task = cursorToTask(cr);
        }
        cr.close();
        return task;
    }

    /** Tasks that are not complete yet, oldest first. */
    public synchronized List<Task> getUnCompletedTasks() {
        List<Task> tasks = new ArrayList<Task>();
        // Every state except END counts as uncompleted. Ordering by id gives insertion order,
        // because ids only grow.
        Cursor cr = mDatabase.query(TablesName.TASKS, null, TaskColumn.COLUMN_STATE + "<>?",
                new String[]{String.valueOf(TaskStates.END)}, null, null, TaskColumn.COLUMN_ID);
        while (cr.moveToNext()) {
            tasks.add(cursorToTask(cr));
        }
        cr.close();
        return tasks;
    }

    /** Whether a task of this file name is still in the queue. */
    public synchronized boolean containsUnCompletedName(String name) {
        Cursor cr = mDatabase.query(TablesName.TASKS, new String[]{TaskColumn.COLUMN_ID},
                TaskColumn.COLUMN_NAME + "=? AND " + TaskColumn.COLUMN_STATE + "<>?",
                new String[]{name, String.valueOf(TaskStates.END)}, null, null, null);
        // Any matching row makes this true, so two uncompleted tasks with the same name also give
        // true.
        boolean contains = cr.getCount() > 0;
        cr.close();
        return contains;
    }

    /**
     * The id is left out, so an update never changes which row a task belongs to. Booleans are
     * stored as 1 or 0.
     */
    private ContentValues toValues(Task task) {
        ContentValues values = new ContentValues();
        values.put(TaskColumn.COLUMN_NAME, task.name);
        values.put(TaskColumn.COLUMN_SIZE, task.size);
        values.put(TaskColumn.COLUMN_STATE, task.state);
        values.put(TaskColumn.COLUMN_URL, task.url);
        values.put(TaskColumn.COLUMN_PERCENT, task.percent);
        values.put(TaskColumn.COLUMN_CHUNKS, task.chunks);
        values.put(TaskColumn.COLUMN_NOTIFY, task.notify ? 1 : 0);
        values.put(TaskColumn.COLUMN_RESUMABLE, task.resumable ? 1 : 0);
        values.put(TaskColumn.COLUMN_SAVE_ADDRESS, task.save_address);
        values.put(TaskColumn.COLUMN_EXTENSION, task.extension);
        values.put(TaskColumn.COLUMN_PRIORITY, task.priority ? 1 : 0);
        return values;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter.
     */
    private Task cursorToTask(Cursor cr) {
        Task task = new Task();
        task.id = cr.getInt(cr.getColumnIndex(TaskColumn.COLUMN_ID));
        task.name = cr.getString(cr.getColumnIndex(TaskColumn.COLUMN_NAME));
        task.size = cr.getLong(cr.getColumnIndex(TaskColumn.COLUMN_SIZE));
        task.state = cr.getInt(cr.getColumnIndex(TaskColumn.COLUMN_STATE));
        task.url = cr.getString(cr.getColumnIndex(TaskColumn.COLUMN_URL));
        task.percent = cr.getInt(cr.getColumnIndex(TaskColumn.COLUMN_PERCENT));
        task.chunks = cr.getInt(cr.getColumnIndex(TaskColumn.COLUMN_CHUNKS));
        // Each boolean is true only when the stored value is exactly 1, mirroring how toValues
        // writes it.
        task.notify = cr.getInt(cr.getColumnIndex(TaskColumn.COLUMN_NOTIFY)) == 1;
        task.resumable = cr.getInt(cr.getColumnIndex(TaskColumn.COLUMN_RESUMABLE)) == 1;
        task.save_address = cr.getString(cr.getColumnIndex(TaskColumn.COLUMN_SAVE_ADDRESS));
        task.extension = cr.getString(cr.getColumnIndex(TaskColumn.COLUMN_EXTENSION));
        task.priority = cr.getInt(cr.getColumnIndex(TaskColumn.COLUMN_PRIORITY)) == 1;
        return task;
    }
}
