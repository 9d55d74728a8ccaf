/*
 * Runs work on one shared background thread owned by a lazily created singleton. Tasks run one
 * after another in submission order, so a slow task delays every later one. The INimTask form runs
 * runInBackground on that thread, then posts onCompleted with the result to the main looper.
 */
package com.netease.nim.uikit.common.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程的后台执行器。任务按提交顺序在同一个后台线程执行，INimTask的结果回到主线程。
 */
public class NimSingleThreadExecutor {

    public interface INimTask<T> {
        T runInBackground();

        void onCompleted(T result);
    }

    private static NimSingleThreadExecutor sInstance;

    private ExecutorService mExecutor;
    private Handler mUiHandler;

    /**
     * Synchronized so that concurrent first calls cannot create two executors.
     */
    public static synchronized NimSingleThreadExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new NimSingleThreadExecutor();
        }
        return sInstance;
    }

    private NimSingleThreadExecutor() {
        mExecutor = Executors.newSingleThreadExecutor();
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public <T> void execute(final INimTask<T> task) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // If runInBackground throws, nothing is posted and onCompleted does not run for
                // that task.
                final T result = task.runInBackground();
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onCompleted(result);
                    }
                });
            }
        });
    }
}
