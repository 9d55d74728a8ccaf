package net.zenvotro.windownload.core.chunkworker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.zenvotro.winbase.libadapter.windownload.Task;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.windownload.database.elements.Chunk;

/**
 * Downloads one chunk into its part file on its own thread. Bytes already in the part file are
 * not fetched again: the request starts after them. Progress, completion and failure go to the
 * moderator.
 */
public class AsyncWorker extends Thread {

    private static final int BUFFER_SIZE = 8 * 1024;

    protected final Task mTask;
    protected final Chunk mChunk;
    protected final Moderator mModerator;

    private volatile boolean mRunning = true;
    private final Object mWriteLock = new Object();
    private HttpURLConnection mConnection;

    public AsyncWorker(Task task, Chunk chunk, Moderator moderator) {
        mTask = task;
        mChunk = chunk;
        mModerator = moderator;
    }

    @Override
    public void run() {
        File partFile = mModerator.getPartFile(mTask, mChunk);
        InputStream is = null;
        OutputStream os = null;
        try {
            long begin = mChunk.begin + partFile.length();
            if (mChunk.end < 0 || begin <= mChunk.end) {
                is = getServerInputStream(mTask.url, begin, mChunk.end);
                os = new FileOutputStream(partFile, true);
                byte[] buffer = new byte[BUFFER_SIZE];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    // nothing is written once pause() has returned, so a new worker can go on
                    // from the part file's length
                    synchronized (mWriteLock) {
                        if (!mRunning) {
                            break;
                        }
                        os.write(buffer, 0, len);
                    }
                    mModerator.process(mTask, len);
                }
                os.flush();
            }
            // A paused worker ends quietly; its part file keeps what it has.
            if (mRunning) {
                mModerator.connectionDone(mTask, mChunk, this);
            }
        } catch (Exception e) {
            WinLog.e(e);
            if (mRunning) {
                mModerator.connectionLost(mTask, this);
            }
        } finally {
            UtilsClose.close(os);
            UtilsClose.close(is);
            disconnect();
        }
    }

    /**
     * Opens the byte range from begin to end (to the end of the file when end is -1). Any answer
     * but 2xx is an error.
     */
    public InputStream getServerInputStream(String fileUrl, long begin, long end) throws IOException, Exception {
        mConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
        mConnection.setRequestProperty("Range", "bytes=" + begin + "-" + (end < 0 ? "" : String.valueOf(end)));
        int code = mConnection.getResponseCode();
        if (code / 100 != 2) {
            throw new IOException("download failed, code:" + code + " url:" + fileUrl);
        }
        if (code != HttpURLConnection.HTTP_PARTIAL && (begin > 0 || end >= 0)) {
            throw new IOException("range not honoured, code:" + code + " url:" + fileUrl);
        }
        return mConnection.getInputStream();
    }

    public void disconnect() {
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    /**
     * Stops the worker: a read under way may still end, but nothing more is written and the
     * moderator is not called back.
     */
    public void pause() {
        synchronized (mWriteLock) {
            mRunning = false;
        }
    }
}
