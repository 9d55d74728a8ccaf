package net.zenvotro.windownload.database.elements;

/**
 * One byte range of a task, from begin to end inclusive. Its bytes go to their own part file until
 * the task is joined. An end of -1 means the length is unknown and the range runs to the end of
 * the file.
 */
public class Chunk {

    public int id;
    public int task_id;
    public long begin;
    public long end;
    public boolean completed;

    public Chunk(int taskId) {
        this.task_id = taskId;
    }
}
