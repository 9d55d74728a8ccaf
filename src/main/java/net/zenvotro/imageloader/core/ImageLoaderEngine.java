package net.zenvotro.imageloader.core;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import net.zenvotro.imageloader.core.imageaware.ImageAware;

/**
 * Runs the load tasks and remembers which image each view is waiting for. Images already on disk
 * go to their own pool, so they are not held up by downloads.
 */
public class ImageLoaderEngine {

    final ImageLoaderConfiguration mConfiguration;

    private ExecutorService mTaskExecutor;
    private ExecutorService mTaskExecutorForCachedImages;
    private ExecutorService mTaskDistributor;

    /** View id to the memory cache key of the image it waits for. */
    private final Map<Integer, String> mCacheKeysForImageAwares = Collections
            .synchronizedMap(new HashMap<Integer, String>());
    private final Map<String, ReentrantLock> mUriLocks = new WeakHashMap<String, ReentrantLock>();

    private final AtomicBoolean mPaused = new AtomicBoolean(false);
    private final Object mPauseLock = new Object();

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.mConfiguration = configuration;
        mTaskExecutor = createExecutor();
        mTaskExecutorForCachedImages = createExecutor();
        mTaskDistributor = Executors.newCachedThreadPool(new PriorityThreadFactory(Thread.NORM_PRIORITY, "uil-pool-d-"));
    }

    /** Decides on a distributor thread whether the image is on disk, then hands the task on. */
    public void submit(final LoadAndDisplayImageTask task) {
        mTaskDistributor.execute(new Runnable() {
            @Override
            public void run() {
                File image = mConfiguration.diskCache.get(task.getLoadingUri());
                boolean isImageCachedOnDisk = image != null && image.exists();
                initExecutorsIfNeed();
                if (isImageCachedOnDisk) {
                    mTaskExecutorForCachedImages.execute(task);
                } else {
                    mTaskExecutor.execute(task);
                }
            }
        });
    }

    public void submit(ProcessAndDisplayImageTask task) {
        initExecutorsIfNeed();
        mTaskExecutorForCachedImages.execute(task);
    }

    /** After stop() the pools are made anew for the next task. */
    private synchronized void initExecutorsIfNeed() {
        if (mTaskExecutor.isShutdown()) {
            mTaskExecutor = createExecutor();
        }
        if (mTaskExecutorForCachedImages.isShutdown()) {
            mTaskExecutorForCachedImages = createExecutor();
        }
    }

    private ExecutorService createExecutor() {
        return Executors.newFixedThreadPool(mConfiguration.threadPoolSize,
                new PriorityThreadFactory(mConfiguration.threadPriority, "uil-pool-"));
    }

    /** Runs a callback off the caller's thread when there is no handler to post it to. */
    void fireCallback(Runnable r) {
        mTaskDistributor.execute(r);
    }

    String getLoadingUriForView(ImageAware imageAware) {
        return mCacheKeysForImageAwares.get(imageAware.getId());
    }

    public void prepareDisplayTaskFor(ImageAware imageAware, String memoryCacheKey) {
        mCacheKeysForImageAwares.put(imageAware.getId(), memoryCacheKey);
    }

    /**
     * Forgets what the view waits for, so a running task for it ends without displaying.
     */
    public void cancelDisplayTaskFor(ImageAware imageAware) {
        mCacheKeysForImageAwares.remove(imageAware.getId());
    }

    /** Tasks wait before they start until resume() is called. */
    public void pause() {
        mPaused.set(true);
    }

    public void resume() {
        mPaused.set(false);
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    /** Interrupts the running tasks and forgets all pending views. */
    public synchronized void stop() {
        mTaskExecutor.shutdownNow();
        mTaskExecutorForCachedImages.shutdownNow();

        mCacheKeysForImageAwares.clear();
        synchronized (mUriLocks) {
            mUriLocks.clear();
        }
    }

    public ReentrantLock getLockForUri(String uri) {
        synchronized (mUriLocks) {
            ReentrantLock lock = mUriLocks.get(uri);
            if (lock == null) {
                lock = new ReentrantLock();
                mUriLocks.put(uri, lock);
            }
            return lock;
        }
    }

    AtomicBoolean getPause() {
        return mPaused;
    }

    Object getPauseLock() {
        return mPauseLock;
    }

    private static class PriorityThreadFactory implements ThreadFactory {

        private static final AtomicInteger sPoolNumber = new AtomicInteger(1);

        private final AtomicInteger mThreadNumber = new AtomicInteger(1);
        private final String mNamePrefix;
        private final int mThreadPriority;

        PriorityThreadFactory(int threadPriority, String threadNamePrefix) {
            this.mThreadPriority = threadPriority;
            mNamePrefix = threadNamePrefix + sPoolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, mNamePrefix + mThreadNumber.getAndIncrement());
            if (t.isDaemon()) t.setDaemon(false);
            t.setPriority(mThreadPriority);
            return t;
        }
    }
}
