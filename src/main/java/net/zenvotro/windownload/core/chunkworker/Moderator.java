package net.zenvotro.windownload.core.chunkworker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.winbase.libadapter.windownload.IDownloadManagerListener;
import net.zenvotro.winbase.libadapter.windownload.Task;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.windownload.RetrofitAsyncWorker;
import net.zenvotro.windownload.database.ChunksDataSource;
import net.zenvotro.windownload.database.TasksDataSource;
import net.zenvotro.windownload.database.constants.TaskStates;
import net.zenvotro.windownload.database.elements.Chunk;
import net.zenvotro.windownload.utils.IQueueObserver;

/**
 * Runs the tasks of the queue: splits a new task into chunks, starts a worker per open chunk,
 * adds up progress and joins the part files when every chunk is in. Part files live in the
 * ".temp" folder beside the target file.
 */
public class Moderator {

    private static final String TEMP_FOLDER = ".temp";
    private static final int BUFFER_SIZE = 8 * 1024;

    private final TasksDataSource mTasksDataSource;
    private final ChunksDataSource mChunksDataSource;
    private final IDownloadManagerListener mListener;
    private IQueueObserver mQueueObserver;

    /** Workers of the running tasks, by task id. A task is in here from start until it ends or pauses. */
    private final HashMap<Integer, List<AsyncWorker>> mWorkers = new HashMap<>();
    /** The running tasks themselves, by task id, as their progress is kept on them. */
    private final HashMap<Integer, Task> mTasks = new HashMap<>();
    /** Bytes downloaded so far, by task id. */
    private final HashMap<Integer, Long> mDownloaded = new HashMap<>();

    public Moderator(TasksDataSource tasksDataSource, ChunksDataSource chunksDataSource,
                     IDownloadManagerListener listener) {
        mTasksDataSource = tasksDataSource;
        mChunksDataSource = chunksDataSource;
        mListener = listener;
    }

    public void setQueueObserver(IQueueObserver queueObserver) {
        mQueueObserver = queueObserver;
    }

    /**
     * The size is asked from the server, so the work starts on a thread of its own.
     */
    public void start(final Task task, final int maxChunks) {
        synchronized (this) {
            mWorkers.put(task.id, new ArrayList<AsyncWorker>());
            mTasks.put(task.id, task);
        }
        new Thread() {
            @Override
            public void run() {
                prepareAndStart(task, maxChunks);
            }
        }.start();
    }

    private void prepareAndStart(Task task, int maxChunks) {
        try {
            if (task.state == TaskStates.INIT) {
                task.size = WinParserHelper.getWinParserHelper().getContentLength(task.url);
                // Without a known length the file can only come as one piece.
                task.resumable = task.size > 0;
                task.chunks = task.resumable ? maxChunks : 1;
                makeChunks(task);
                task.state = TaskStates.READY;
                mTasksDataSource.update(task);
            }
            List<Chunk> chunks = mChunksDataSource.chunksRelatedTask(task.id);
            long downloaded = 0;
            for (Chunk chunk : chunks) {
                File partFile = getPartFile(task, chunk);
                if (!task.resumable && !chunk.completed) {
                    // a stream without ranges starts again from its first byte
                    partFile.delete();
                }
                downloaded += partFile.length();
            }

            boolean allCompleted = true;
            synchronized (this) {
                List<AsyncWorker> workers = mWorkers.get(task.id);
                if (workers == null) {
                    return; // paused before it started
                }
                mDownloaded.put(task.id, downloaded);
                task.state = TaskStates.DOWNLOADING;
                mTasksDataSource.update(task);
                mListener.onDownloadStarted(task);
                for (Chunk chunk : chunks) {
                    if (!chunk.completed) {
                        allCompleted = false;
                        AsyncWorker worker = new RetrofitAsyncWorker(task, chunk, this);
                        workers.add(worker);
                        worker.start();
                    }
                }
            }
            if (allCompleted) {
                rebuild(task);
            }
        } catch (Exception e) {
            WinLog.e(e);
            connectionLost(task, null);
        }
    }

    /**
     * Splits the size into maxChunks ranges, the last one taking the remainder, e.g. 10 bytes in
     * 2 chunks give 0-4 and 5-9. An unknown size gives one range 0 to -1.
     */
    private void makeChunks(Task task) {
        mChunksDataSource.delete(task.id);
        if (task.size <= 0) {
            Chunk chunk = new Chunk(task.id);
            chunk.begin = 0;
            chunk.end = -1;
            mChunksDataSource.insert(chunk);
            return;
        }
        if (task.chunks > task.size) {
            task.chunks = (int) task.size;
        }
        long chunkSize = task.size / task.chunks;
        for (int i = 0; i < task.chunks; i++) {
            Chunk chunk = new Chunk(task.id);
            chunk.begin = i * chunkSize;
            chunk.end = (i == task.chunks - 1) ? task.size - 1 : (i + 1) * chunkSize - 1;
            mChunksDataSource.insert(chunk);
        }
    }

    public File getPartFile(Task task, Chunk chunk) {
        File folder = new File(task.save_address, TEMP_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, task.id + "-" + chunk.id);
    }

    /** Called by the workers for every buffer written; reported in the order counted, so the percent never goes back. */
    public synchronized void process(Task task, int length) {
        Long before = mDownloaded.get(task.id);
        long downloaded = (before == null ? 0 : before) + length;
        mDownloaded.put(task.id, downloaded);
        double percent = task.size > 0 ? downloaded * 100.0 / task.size : 0;
        task.percent = (int) percent;
        mListener.onDownloadProcess(task, percent, downloaded);
    }

    public void connectionDone(Task task, Chunk chunk, AsyncWorker worker) {
        mChunksDataSource.setCompleted(chunk);
        boolean taskDone;
        synchronized (this) {
            List<AsyncWorker> workers = mWorkers.get(task.id);
            if (workers == null) {
                return;
            }
            workers.remove(worker);
            taskDone = workers.isEmpty();
        }
        if (taskDone) {
            rebuild(task);
        }
    }

    /**
     * A failed chunk stops the whole task, which keeps its parts and waits in the queue as paused.
     */
    public void connectionLost(Task task, AsyncWorker worker) {
        List<AsyncWorker> workers;
        synchronized (this) {
            workers = mWorkers.remove(task.id);
            mTasks.remove(task.id);
            mDownloaded.remove(task.id);
        }
        if (workers == null) {
            return;
        }
        for (AsyncWorker other : workers) {
            other.pause();
        }
        task.state = TaskStates.PAUSED;
        mTasksDataSource.update(task);
        mListener.onDownloadError(task);
        wakeUpQueue(task);
    }

    /** Stops the workers of a running task; the chunks keep their bytes for a later start. */
    public void pause(int taskId) {
        List<AsyncWorker> workers;
        Task task;
        synchronized (this) {
            workers = mWorkers.remove(taskId);
            task = mTasks.remove(taskId);
            mDownloaded.remove(taskId);
        }
        if (workers == null) {
            return;
        }
        for (AsyncWorker worker : workers) {
            worker.pause();
        }
        task.state = TaskStates.PAUSED;
        mTasksDataSource.update(task);
        mListener.onDownloadPaused(task);
    }

    /**
     * Joins the part files in order into save_address/name, replacing an older file of that name.
     */
    private void rebuild(Task task) {
        task.state = TaskStates.DOWNLOAD_FINISHED;
        mTasksDataSource.update(task);
        mListener.onDownloadFinished(task);
        mListener.onDownloadRebuildStart(task);

        List<Chunk> chunks = mChunksDataSource.chunksRelatedTask(task.id);
        File target = new File(task.save_address, task.name);
        OutputStream os = null;
        try {
            os = new FileOutputStream(target, false);
            byte[] buffer = new byte[BUFFER_SIZE];
            for (Chunk chunk : chunks) {
                InputStream is = new FileInputStream(getPartFile(task, chunk));
                try {
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    UtilsClose.close(is);
                }
            }
            os.flush();
        } catch (IOException e) {
            WinLog.e(e);
            UtilsClose.close(os);
            target.delete();
            connectionLost(task, null);
            return;
        } finally {
            UtilsClose.close(os);
        }
        for (Chunk chunk : chunks) {
            getPartFile(task, chunk).delete();
        }
        mChunksDataSource.delete(task.id);

        task.state = TaskStates.END;
        task.percent = 100;
        task.size = target.length();
        mTasksDataSource.update(task);
        synchronized (this) {
            mWorkers.remove(task.id);
            mTasks.remove(task.id);
            mDownloaded.remove(task.id);
        }
        mListener.onDownloadRebuildFinished(task);
        mListener.onDownloadCompleted(task);
        wakeUpQueue(task);
    }

    private void wakeUpQueue(Task task) {
        if (mQueueObserver != null) {
            mQueueObserver.wakeUp(task.id);
        }
    }
}
