/*
 * Column-name strings for SQL on chunk rows: id, task id, begin, end and completed.
 */
package net.zenvotro.windownload.database.constants;

public class ChunkColumn{
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_BEGIN = "begin";
    public static final String COLUMN_END = "end";
    public static final String COLUMN_COMPLETED = "completed";
}
