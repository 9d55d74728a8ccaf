package net.zenvotro.windownload.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.winbase.libadapter.windownload.IDownloadManagerListener;
import net.zenvotro.winbase.libadapter.windownload.Task;
import net.zenvotro.windownload.core.chunkworker.Moderator;
import net.zenvotro.windownload.utils.IQueueObserver;

/**
 * Keeps at most downloadTaskPerTime tasks running and starts the next one whenever a task ends.
 * Each task is started once per queue run; when nothing is left the listener hears that the
 * queue is empty.
 */
public class QueueModerator implements IQueueObserver {

    private final Moderator mModerator;
    private final IDownloadManagerListener mListener;
    private final List<Task> mTaskQueue;
    private final HashMap<Integer, Task> mDownloadingList = new HashMap<>();
    private final int mDownloadTaskPerTime;
    private final int mMaxChunks;
    private boolean mPauseFlag = false;

    public QueueModerator(Moderator moderator, IDownloadManagerListener listener, List<Task> tasks,
                          int downloadTaskPerTime, int maxChunks) {
        mModerator = moderator;
        mListener = listener;
        mTaskQueue = new ArrayList<>(tasks);
        mDownloadTaskPerTime = downloadTaskPerTime;
        mMaxChunks = maxChunks;
        mModerator.setQueueObserver(this);
    }

    public synchronized void startQueue() {
        while (mDownloadingList.size() < mDownloadTaskPerTime && !mTaskQueue.isEmpty()) {
            Task task = mTaskQueue.remove(0);
            mDownloadingList.put(task.id, task);
            mModerator.start(task, mMaxChunks);
        }
        if (mDownloadingList.isEmpty()) {
            mListener.onDownloadQueueEmpty();
        }
    }

    /** Adds a task that came while the queue runs, unless it is queued or running already. */
    public synchronized void addTask(Task task) {
        if (mDownloadingList.containsKey(task.id)) {
            return;
        }
        for (Task queued : mTaskQueue) {
            if (queued.id == task.id) {
                return;
            }
        }
        mTaskQueue.add(task);
    }

    @Override
    public synchronized void wakeUp(int taskId) {
        mDownloadingList.remove(taskId);
        if (!mPauseFlag) {
            startQueue();
        }
    }

    /** Pauses the running tasks; the queue starts nothing after this. */
    public synchronized void pause() {
        mPauseFlag = true;
        for (Integer id : new ArrayList<>(mDownloadingList.keySet())) {
            mModerator.pause(id);
        }
        mDownloadingList.clear();
        mTaskQueue.clear();
    }

    public synchronized boolean isRunning() {
        return !mPauseFlag && !mDownloadingList.isEmpty();
    }
}
