package net.zenvotro.windownload.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.zenvotro.winbase.libadapter.windownload.IDownloadManagerListener;
import net.zenvotro.winbase.libadapter.windownload.Task;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.windownload.core.chunkworker.Moderator;
import net.zenvotro.windownload.database.ChunksDataSource;
import net.zenvotro.windownload.database.DatabaseHelper;
import net.zenvotro.windownload.database.TasksDataSource;
import net.zenvotro.windownload.database.constants.TaskStates;
import net.zenvotro.windownload.report.exceptions.QueueDownloadInProgressException;

/**
 * The download queue: tasks are stored in its database, so a queue paused or cut off by the
 * process ending goes on from its part files the next time it starts.
 */
public class DownloadManagerPro {

    /** Sort type of startQueueDownload: prioritised tasks first, each group oldest first. */
    public static final int SORT_HIGH_TO_LOW_PRIORITY = 2;

    private final Context mContext;
    private String mSdCardFolderAddress;
    private int mMaxChunks;
    private IDownloadManagerListener mListener;

    private DatabaseHelper mDatabaseHelper;
    private TasksDataSource mTasksDataSource;
    private Moderator mModerator;
    private QueueModerator mQueueModerator;

    public DownloadManagerPro(Context context) {
        mContext = context;
    }

    /**
     * @param sdCardFolderAddress folder for tasks added without one
     * @param maxChunks           parts a file is fetched in at the same time
     */
    public void init(String sdCardFolderAddress, int maxChunks, IDownloadManagerListener listener) {
        mSdCardFolderAddress = sdCardFolderAddress;
        mMaxChunks = maxChunks;
        mListener = listener;

        mDatabaseHelper = new DatabaseHelper(mContext);
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        mTasksDataSource = new TasksDataSource(database);
        mModerator = new Moderator(mTasksDataSource, new ChunksDataSource(database), listener);
    }

    /**
     * Stores a task for the queue and returns its id. The md5 is kept in Task.extension for the
     * check after the download; notify says whether the task shows in the notification.
     */
    public int addTask(String saveName, String url, String sdCardFolderAddress, boolean priority,
                       String md5, boolean notify) {
        Task task = new Task();
        task.name = saveName;
        task.url = url;
        task.save_address = TextUtils.isEmpty(sdCardFolderAddress) ? mSdCardFolderAddress : sdCardFolderAddress;
        task.priority = priority;
        task.extension = md5;
        task.notify = notify;
        task.state = TaskStates.INIT;
        int id = mTasksDataSource.insert(task);
        WinLog.t("add download task " + id + " " + saveName);
        return id;
    }

    /** Whether a task of this file name waits in the queue or is downloading. */
    public boolean isDownLoadingName(String name) {
        return mTasksDataSource.containsUnCompletedName(name);
    }

    /**
     * Starts the uncompleted tasks, downloadTaskPerTime at a time. While the queue already runs,
     * the tasks it does not know yet are added to it.
     */
    public void startQueueDownload(int downloadTaskPerTime, int sortType) {
        List<Task> tasks = sortTasks(mTasksDataSource.getUnCompletedTasks(), sortType);
        try {
            startQueue(tasks, downloadTaskPerTime);
        } catch (QueueDownloadInProgressException e) {
            for (Task task : tasks) {
                mQueueModerator.addTask(task);
            }
        }
    }

    private void startQueue(List<Task> tasks, int downloadTaskPerTime) throws QueueDownloadInProgressException {
        if (mQueueModerator != null && mQueueModerator.isRunning()) {
            throw new QueueDownloadInProgressException();
        }
        mQueueModerator = new QueueModerator(mModerator, mListener, tasks, downloadTaskPerTime, mMaxChunks);
        mQueueModerator.startQueue();
    }

    private List<Task> sortTasks(List<Task> tasks, int sortType) {
        List<Task> sorted = new ArrayList<>(tasks);
        if (sortType == SORT_HIGH_TO_LOW_PRIORITY) {
            // the sort is stable, so the id order stays within each group
            Collections.sort(sorted, new Comparator<Task>() {
                @Override
                public int compare(Task t1, Task t2) {
                    return (t1.priority == t2.priority) ? 0 : (t1.priority ? -1 : 1);
                }
            });
        }
        return sorted;
    }

    public void pauseQueueDownload() {
        if (mQueueModerator != null) {
            mQueueModerator.pause();
            mQueueModerator = null;
        }
    }

    public void dispose() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }
    }
}
