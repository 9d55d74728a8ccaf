package net.zenvotro.windownload.database.constants;

/**
 * Values of Task.state, in the order a task goes through them.
 */
public class TaskStates {
    /** added, size not known yet */
    public static final int INIT = 0;
    /** size known and chunks made */
    public static final int READY = 1;
    public static final int DOWNLOADING = 2;
    /** stopped with its chunks kept, so it resumes where it was */
    public static final int PAUSED = 3;
    /** all chunks are in, the file is being joined */
    public static final int DOWNLOAD_FINISHED = 4;
    /** the file is complete */
    public static final int END = 5;
}
