/*
 * Sets up a main-looper Handler, a serial HandlerThread queue and a bounded thread pool, all
 * created by init() from the static block. Messages sent with sendMessage go through the UI
 * handler to msgCallback. msgCallback looks up the callbacks registered in CALLBACKS for msg.what
 * and offers the message to each in turn. runOnMainThread runs a task inline when the caller is
 * already on the main thread and posts it otherwise.
 */
package net.zenvotro.winbase.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.zenvotro.winbase.datastruct.MultiHashMap;
import net.zenvotro.winbase.winlog.WinLog;

public class UtilsThread {

    /**
     * Maps a message id to a list of callbacks and is locked while it is read in msgCallback.
     */
    private final static MultiHashMap<Integer, Handler.Callback> CALLBACKS = new MultiHashMap<Integer, Handler.Callback>(12);

    private static final int CORE_POOL_SIZE = 5;

    private static final int MAXIMUM_POOL_SIZE = 128;

    private static final int KEEP_ALIVE = 2;

    /**
     * Names threads "UtilsThreadTask #1", "#2" and so on. They run at minimum priority as daemons.
     */
    private static final ThreadFactory S_THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(@NonNull Runnable r) {
            Thread t = new Thread(r, "UtilsThreadTask #" + mCount.getAndIncrement());
            t.setPriority(Thread.MIN_PRIORITY);
            t.setDaemon(true);
            return t;
        }
    };

    /**
     * Holds at most 10 waiting tasks. With all 5 core threads busy and 10 tasks queued, the 16th
     * task starts a sixth thread, up to 128. Beyond that, ThreadPoolExecutor's default policy
     * throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> S_POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(10);

    private static Handler uiHandler = null;

    private static Handler queueHandler = null;

    private static Executor pool = null;

    public static Handler getUIHandler() {
        return uiHandler;
    }

    public static Handler getQueueHandler() {
        return queueHandler;
    }

    public static Executor getPool() {
        return pool;
    }

    public static boolean sendMessage(int msgId) {
        return getUIHandler().sendEmptyMessage(msgId);
    }

    public static boolean sendMessage(int msgId, Object what) {
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.obj = what;
        return getUIHandler().sendMessage(msg);
    }

    public static boolean sendMessage(Message msg) {
        return getUIHandler().sendMessage(msg);
    }

    /**
     * A non-null uiHandler marks setup as done, so a second call throws instead of replacing the
     * handlers and pool.
     */
    private static synchronized void init() {
        if (uiHandler != null) {
            throw new IllegalStateException("UtilsThread.init already inited");
        }

        // Every message this handler receives goes first to msgCallback; that field must already
        // be assigned when this line runs.
        uiHandler = new Handler(Looper.getMainLooper(), msgCallback);
        HandlerThread hthread = new HandlerThread("queueThread");
        // The thread is started before getLooper, which waits until the thread's looper is
        // prepared.
        hthread.start();
        queueHandler = new Handler(hthread.getLooper());
        // Threads beyond the 5 core threads are released after 2 idle seconds.
        pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                TimeUnit.SECONDS, S_POOL_WORK_QUEUE, S_THREAD_FACTORY);
    }

    private static Handler.Callback msgCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(android.os.Message msg) {

            ArrayList<Handler.Callback> ls;

            Handler.Callback[] arrays;

            // The list is copied to an array while the lock is held. The callbacks then run
            // outside the lock, and registry changes during dispatch do not affect this pass.
            synchronized (CALLBACKS) {
                ls = CALLBACKS.get(msg.what);
                if(null == ls){
                    // With no callbacks for this id, returning false lets the Handler fall back to
                    // its own handleMessage.
                    return false;
                }
                arrays = new Handler.Callback[ls.size()];
                ls.toArray(arrays);
            }

            for(Handler.Callback callback : arrays){
                if(null == callback){
                    continue;
                }
                try {
                    // The first callback that returns true consumes the message and stops the
                    // loop. One that throws is logged and the next is tried.
                    if (callback.handleMessage(msg)) {
                        WinLog.t("UtilsThread","global handler callback.handleMessage return true!!");
                        return true;
                    }
                } catch (Exception e) {
                    WinLog.e(e);
                }
            }

            return false;
        }
    };

    // msgCallback must be initialized before init() runs
    static{
        init();
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; otherwise
        // it runs later on the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
