/*
 * Static scheduling helpers built once in the static initializer over three executors: a
 * main-looper Handler, a single daemon HandlerThread, and a cached daemon thread pool. fore and
 * foreDelay post to the main thread, backQueue runs work one task at a time on the background
 * looper, and back submits to the pool. foreBack and backFore chain two callbacks across threads.
 * They log any Throwable from the first step, so the second step is still scheduled.
 */
package net.zenvotro.winbase.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.zenvotro.winbase.winlog.WinLog;

public class UtilsTask {

    private static Handler main;

    /**
     * Tasks posted here run one at a time, in posting order, on the single background looper
     * thread.
     */
    private static Handler back;

    private static ExecutorService es;

    static {
        main = new Handler(Looper.getMainLooper());

        HandlerThread backThread = new HandlerThread("back thread handler");
        // As a daemon, this looper thread does not keep the JVM from exiting.
        backThread.setDaemon(true);
        backThread.start();
        back = new Handler(backThread.getLooper());

        // A cached pool creates threads on demand and reuses idle ones, with no upper bound; each
        // thread runs one step below normal priority and is a daemon.
        es = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread t = new Thread(runnable);
                t.setPriority(Thread.NORM_PRIORITY - 1);
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static Handler getMainHandler() {

        return main;
    }

    public static Handler getBackHandler() {

        return back;
    }

    /**
     * @param r  Runnable
     * @param millSeconds 多个少毫秒之后执行
     */
    public static void foreDelay(Runnable r, long millSeconds){
        main.postDelayed(r,millSeconds);
    }

    public static ExecutorService getPool() {
        return es;
    }

    public static void fore(Runnable r) {
        main.post(r);
    }

    public static void backQueue(Runnable r) {
        back.post(r);
    }

    /**
     * Unlike backQueue, tasks submitted here can run in parallel on different pool threads, so
     * their order is not kept.
     */
    public static void back(Runnable r) {

        es.submit(r);
    }

    public interface ForeBack {
        void onFore();
        void onBack();
    }

    public static void foreBack(final ForeBack task) {
        fore(new Runnable() {
            @Override
            public void run() {

                try {
                    task.onFore();
                } catch (Throwable e) {
                    WinLog.e(e);
                }

                // Submitted only after onFore has returned or thrown, so onBack starts after
                // onFore has finished on the main thread.
                back(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            task.onBack();
                        } catch (Throwable e) {
                            WinLog.e(e);
                        }
                    }
                });
            }
        });
    }

    public interface BackFore {
        void onBack();
        void onFore();
    }

    public static void backFore(final BackFore task) {
        back(new Runnable() {
            @Override
            public void run() {
                try {
                    task.onBack();
                } catch (Throwable e) {
                    WinLog.e(e);
                }

                // Posted only after onBack completes, so onFore sees any state onBack left behind.
                fore(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.onFore();
                        } catch (Throwable e) {
                            WinLog.e(e);
                        }
                    }
                });
            }
        });
    }

}
