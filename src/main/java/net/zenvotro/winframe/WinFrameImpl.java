package net.zenvotro.winframe;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;

import java.util.LinkedList;

import net.zenvotro.component.libadapter.winframe.IFrame;
import net.zenvotro.component.libadapter.winframe.WinSyncRunnable;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winframe.sync.SyncReceiver;

/**
 * The frame that WinFrameHelper creates by name: starts the navigation sync and runs the queued
 * sync tasks one after another on its own thread. WinFrameHelper gives a new instance on every
 * call, so the queue belongs to the process, not to an instance.
 */
@Keep
public class WinFrameImpl implements IFrame {

    private static final LinkedList<WinSyncRunnable> sTasks = new LinkedList<>();

    /**
     * The task that runs now; the next one starts when it reports itself finished.
     */
    private static WinSyncRunnable sRunning = null;

    /**
     * Tasks wait in the queue until initSyncTask, which the main tabs call once no forced upgrade
     * is pending.
     */
    private static boolean sStarted = false;

    private static Handler sHandler = null;

    @Override
    public void init() {
        getHandler();
    }

    @Override
    public void startSync() {
        SyncReceiver.startSync();
    }

    @Override
    public void initSyncTask() {
        synchronized (sTasks) {
            sStarted = true;
            runNext();
        }
    }

    @Override
    public void clearSyncTask() {
        synchronized (sTasks) {
            sTasks.clear();
            sRunning = null;
            sStarted = false;
        }
    }

    @Override
    public void setSyncTaskFinished(WinSyncRunnable task) {
        synchronized (sTasks) {
            // A task that a clearSyncTask dropped finishes without starting another.
            if (sRunning == task) {
                sRunning = null;
                runNext();
            }
        }
    }

    @Override
    public void addSyncTask(WinSyncRunnable chain) {
        synchronized (sTasks) {
            sTasks.add(chain);
            runNext();
        }
    }

    /**
     * Called with sTasks locked.
     */
    private static void runNext() {
        if (!sStarted || sRunning != null || sTasks.isEmpty()) {
            return;
        }
        final WinSyncRunnable task = sTasks.removeFirst();
        sRunning = task;
        WinLog.t("run sync task: " + task.getClass().getName());
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    // A task that fails never reports itself finished, so the queue goes on here.
                    WinLog.e(e);
                    new WinFrameImpl().setSyncTaskFinished(task);
                }
            }
        });
    }

    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("WinFrameSync");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }
}
