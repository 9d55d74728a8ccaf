/*
 * Runs on an engine worker thread. It waits while the engine is paused, then takes the lock shared
 * by requests for the same URI and tries the memory cache before tryLoadBitmap, which decodes a
 * disk cache file or downloads into the disk cache and decodes. The bitmap is stored in memory if
 * allowed and post-processed if a processor is set. After the lock is released, it goes to runTask
 * as a DisplayBitmapTask. Between slow steps, checks for a collected view, a rebound view or a
 * thread interrupt throw TaskCancelledException.
 */
package net.zenvotro.imageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import net.zenvotro.imageloader.core.assist.LoadedFrom;
import net.zenvotro.imageloader.core.assist.ViewScaleType;
import net.zenvotro.imageloader.core.decode.ImageDecodingInfo;
import net.zenvotro.imageloader.core.download.ImageDownloader.Scheme;
import net.zenvotro.imageloader.core.imageaware.ImageAware;
import net.zenvotro.imageloader.utils.IoUtils;
import net.zenvotro.imageloader.utils.L;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingProgressListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;

/**
 * Loads one image (memory cache, then disk cache, then its URI through the disk cache), keeps it
 * in memory and hands it to the main thread for display. Listener callbacks go through the
 * handler; a task whose view now waits for another image ends with onLoadingCancelled.
 */
public final class LoadAndDisplayImageTask implements Runnable, IoUtils.CopyListener {

    /**
     * Log formats; each takes the memory cache key as its single argument.
     */
    private static final String LOG_WAITING_FOR_RESUME = "ImageLoader is paused. Waiting...  [%s]";
    private static final String LOG_RESUME_AFTER_PAUSE = ".. Resume loading [%s]";
    private static final String LOG_START_DISPLAY_IMAGE_TASK = "Start display image task [%s]";
    private static final String LOG_WAITING_FOR_IMAGE_LOADED = "Image already is loading. Waiting... [%s]";
    private static final String LOG_GET_IMAGE_FROM_MEMORY_CACHE_AFTER_WAITING = "...Get cached bitmap from memory after waiting. [%s]";
    private static final String LOG_LOAD_IMAGE_FROM_NETWORK = "Load image from network [%s]";
    private static final String LOG_LOAD_IMAGE_FROM_DISK_CACHE = "Load image from disk cache [%s]";
    private static final String LOG_RESIZE_CACHED_IMAGE_FILE = "Resize image in disk cache [%s]";
    private static final String LOG_CACHE_IMAGE_IN_MEMORY = "Cache image in memory [%s]";
    private static final String LOG_CACHE_IMAGE_ON_DISK = "Cache image on disk [%s]";
    private static final String LOG_PROCESS_IMAGE_BEFORE_CACHE_ON_DISK = "Process image before cache on disk [%s]";
    private static final String LOG_POSTPROCESS_IMAGE = "PostProcess image before displaying [%s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_REUSED = "ImageAware is reused for another image. Task is cancelled. [%s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED = "ImageAware was collected by GC. Task is cancelled. [%s]";
    private static final String LOG_TASK_INTERRUPTED = "Task was interrupted [%s]";

    private final ImageLoaderEngine mEngine;
    private final ImageLoadingInfo mImageLoadingInfo;
    private final Handler mHandler;

    private final ImageLoaderConfiguration mConfiguration;
    final String mUri;
    private final String mMemoryCacheKey;
    final ImageAware mImageAware;
    private final ImageSize mTargetSize;
    final DisplayImageOptions mOptions;
    final IImageLoadingListener mListener;
    final IImageLoadingProgressListener mProgressListener;
    /**
     * When true, fail and cancel events are dropped, progress is never reported and the display
     * task runs on this thread.
     */
    private final boolean mSyncLoading;

    /**
     * Starts as NETWORK; run and tryLoadBitmap overwrite it with the source that produced the
     * bitmap, and DisplayBitmapTask receives it.
     */
    private LoadedFrom mLoadedFrom = LoadedFrom.NETWORK;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo imageLoadingInfo, Handler handler) {
        this.mEngine = engine;
        this.mImageLoadingInfo = imageLoadingInfo;
        this.mHandler = handler;

        mConfiguration = engine.mConfiguration;
        mUri = imageLoadingInfo.mUri;
        mMemoryCacheKey = imageLoadingInfo.mMemoryCacheKey;
        mImageAware = imageLoadingInfo.mImageAware;
        mTargetSize = imageLoadingInfo.mTargetSize;
        mOptions = imageLoadingInfo.mOptions;
        mListener = imageLoadingInfo.mListener;
        mProgressListener = imageLoadingInfo.mProgressListener;
        mSyncLoading = mOptions.isSyncLoading();
    }

    @Override
    public void run() {
        // Ends without any listener call when the wait was interrupted or the view no longer wants
        // this key.
        if (waitIfPaused()) return;

        ReentrantLock loadFromUriLock = mImageLoadingInfo.mLoadFromUriLock;
        L.debug(LOG_START_DISPLAY_IMAGE_TASK, mMemoryCacheKey);
        // Only for logging: a held lock means another task for the same URI is loading now, and
        // lock() below blocks until that task releases it.
        if (loadFromUriLock.isLocked()) {
            L.debug(LOG_WAITING_FOR_IMAGE_LOADED, mMemoryCacheKey);
        }

        // The memory cache check happens while the lock is held. A second request for the URI may
        // therefore find the first one's bitmap in memory once it gets the lock, when
        // cacheInMemory is on, instead of loading it again.
        loadFromUriLock.lock();
        Bitmap bmp;
        try {
            // Checked again after taking the lock, since the view may have been reused while this
            // task waited.
            checkTaskNotActual();

            bmp = mConfiguration.memoryCache.get(mMemoryCacheKey);
            // A recycled bitmap counts as missing and is loaded again.
            if (bmp == null || bmp.isRecycled()) {
                bmp = tryLoadBitmap();
                if (bmp == null) return; // listener callback already was fired

                // Loading can be slow, so both the view and the thread are checked again before
                // the bitmap is cached.
                checkTaskNotActual();
                checkTaskInterrupted();

                if (mOptions.isCacheInMemory()) {
                    L.debug(LOG_CACHE_IMAGE_IN_MEMORY, mMemoryCacheKey);
                    // The bitmap stored here is the one before post-processing, so the processor
                    // runs again on each later memory hit.
                    mConfiguration.memoryCache.put(mMemoryCacheKey, bmp);
                }
            } else {
                mLoadedFrom = LoadedFrom.MEMORY_CACHE;
                L.debug(LOG_GET_IMAGE_FROM_MEMORY_CACHE_AFTER_WAITING, mMemoryCacheKey);
            }

            if (mOptions.shouldPostProcess()) {
                L.debug(LOG_POSTPROCESS_IMAGE, mMemoryCacheKey);
                // The processor result is only displayed; it is not written to either cache.
                bmp = mOptions.getPostProcessor().process(bmp);
            }
            checkTaskNotActual();
            checkTaskInterrupted();
        } catch (TaskCancelledException e) {
            fireCancelEvent();
            return;
        } finally {
            loadFromUriLock.unlock();
        }

        // Built after the lock is released, so the next task for the same URI does not wait on
        // display.
        DisplayBitmapTask displayBitmapTask = new DisplayBitmapTask(bmp, mImageLoadingInfo, mEngine, mLoadedFrom);
        runTask(displayBitmapTask, mSyncLoading, mHandler, mEngine);
    }

    /** @return true when the task was interrupted while it waited */
    private boolean waitIfPaused() {
        AtomicBoolean pause = mEngine.getPause();
        // The flag is checked again inside the monitor. resume() clears the flag before it
        // notifies under the same monitor, so this task either sees false or gets the
        // notification, and cannot miss a resume that falls between the check and wait().
        if (pause.get()) {
            synchronized (mEngine.getPauseLock()) {
                if (pause.get()) {
                    L.debug(LOG_WAITING_FOR_RESUME, mMemoryCacheKey);
                    try {
                        mEngine.getPauseLock().wait();
                    } catch (InterruptedException e) {
                        L.error(LOG_TASK_INTERRUPTED, mMemoryCacheKey);
                        return true;
                    }
                    L.debug(LOG_RESUME_AFTER_PAUSE, mMemoryCacheKey);
                }
            }
        }
        // Whether or not the task waited, a view that was collected or reused also stops it.
        return isTaskNotActual();
    }

    private Bitmap tryLoadBitmap() throws TaskCancelledException {
        Bitmap bitmap = null;
        try {
            File imageFile = mConfiguration.diskCache.get(mUri);
            // A missing or empty cached file is skipped, and the image is fetched from its URI.
            if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
                L.debug(LOG_LOAD_IMAGE_FROM_DISK_CACHE, mMemoryCacheKey);
                mLoadedFrom = LoadedFrom.DISC_CACHE;

                checkTaskNotActual();
                bitmap = decodeImage(Scheme.FILE.wrap(imageFile.getAbsolutePath()));
            }
            // Reached when there was no usable file, or when decoding it gave no bitmap or a
            // zero-sized one.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                L.debug(LOG_LOAD_IMAGE_FROM_NETWORK, mMemoryCacheKey);
                mLoadedFrom = LoadedFrom.NETWORK;

                String imageUriForDecoding = mUri;
                // When disk caching is off or saving fails, the original URI is decoded directly.
                if (mOptions.isCacheOnDisk() && tryCacheImageOnDisk()) {
                    imageFile = mConfiguration.diskCache.get(mUri);
                    if (imageFile != null) {
                        imageUriForDecoding = Scheme.FILE.wrap(imageFile.getAbsolutePath());
                    }
                }

                checkTaskNotActual();
                bitmap = decodeImage(imageUriForDecoding);

                if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    fireFailEvent(FailReason.FailType.DECODING_ERROR, null);
                }
            }
        } catch (IllegalStateException e) {
            // Any IllegalStateException raised in the try block is reported as NETWORK_DENIED.
            fireFailEvent(FailReason.FailType.NETWORK_DENIED, null);
        } catch (TaskCancelledException e) {
            // Caught before the broad Throwable handler, so cancellation passes through to run()
            // instead of becoming a fail event.
            throw e;
        } catch (IOException e) {
            L.error(e);
            fireFailEvent(FailReason.FailType.IO_ERROR, e);
        } catch (OutOfMemoryError e) {
            L.error(e);
            fireFailEvent(FailReason.FailType.OUT_OF_MEMORY, e);
        } catch (Throwable e) {
            L.error(e);
            fireFailEvent(FailReason.FailType.UNKNOWN, e);
        }
        return bitmap;
    }

    private Bitmap decodeImage(String imageUri) throws IOException {
        ViewScaleType viewScaleType = mImageAware.getScaleType();
        // imageUri is what gets decoded (a cached file or the original URI), while mUri stays the
        // original URI; the view's scale type and the target size guide decoding.
        ImageDecodingInfo decodingInfo = new ImageDecodingInfo(mMemoryCacheKey, imageUri, mUri, mTargetSize, viewScaleType,
                mConfiguration.downloader, mOptions);
        return mConfiguration.decoder.decode(decodingInfo);
    }

    /** @return true when the image is now in the disk cache */
    private boolean tryCacheImageOnDisk() throws TaskCancelledException {
        L.debug(LOG_CACHE_IMAGE_ON_DISK, mMemoryCacheKey);

        boolean loaded;
        try {
            loaded = downloadImage();
            if (loaded) {
                int width = mConfiguration.maxImageWidthForDiskCache;
                int height = mConfiguration.maxImageHeightForDiskCache;
                // Resizing runs when either limit is set. For example, limits of 800 and 0 resize
                // the file, while 0 and 0 keep it as downloaded.
                if (width > 0 || height > 0) {
                    L.debug(LOG_RESIZE_CACHED_IMAGE_FILE, mMemoryCacheKey);
                    resizeAndSaveImage(width, height);
                }
            }
        } catch (IOException e) {
            L.error(e);
            loaded = false;
        }
        return loaded;
    }

    private boolean downloadImage() throws IOException {
        InputStream is = mConfiguration.downloader.getStream(mUri, null);
        if (is == null) {
            L.error("No stream for image [%s]", mMemoryCacheKey);
            return false;
        } else {
            try {
                // Passes this task as the copy listener, so onBytesCopied can report progress and
                // stop the copy when the task is no longer wanted.
                return mConfiguration.diskCache.save(mUri, is, this);
            } finally {
                // Closed whether save returns or throws.
                IoUtils.closeSilently(is);
            }
        }
    }

    /** Decodes the cached file down to the disk cache size and writes it back. */
    private boolean resizeAndSaveImage(int maxWidth, int maxHeight) throws IOException {
        boolean saved = false;
        // Works on the file just saved by downloadImage; if that file is gone, nothing is resized
        // and false is returned.
        File targetFile = mConfiguration.diskCache.get(mUri);
        if (targetFile != null && targetFile.exists()) {
            ImageSize targetImageSize = new ImageSize(maxWidth, maxHeight);
            // The file is decoded with its own options (IN_SAMPLE_INT, FIT_INSIDE) against the
            // disk cache limits, independent of the request's options.
            DisplayImageOptions specialOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            ImageDecodingInfo decodingInfo = new ImageDecodingInfo(mMemoryCacheKey,
                    Scheme.FILE.wrap(targetFile.getAbsolutePath()), mUri, targetImageSize, ViewScaleType.FIT_INSIDE,
                    mConfiguration.downloader, specialOptions);
            Bitmap bmp = mConfiguration.decoder.decode(decodingInfo);
            if (bmp != null && mConfiguration.processorForDiskCache != null) {
                L.debug(LOG_PROCESS_IMAGE_BEFORE_CACHE_ON_DISK, mMemoryCacheKey);
                bmp = mConfiguration.processorForDiskCache.process(bmp);
                if (bmp == null) {
                    L.error("Bitmap processor for disk cache returned null [%s]", mMemoryCacheKey);
                }
            }
            if (bmp != null) {
                saved = mConfiguration.diskCache.save(mUri, bmp);
                // The resized bitmap is not displayed, so it is recycled after the save, whether
                // or not the save succeeded.
                bmp.recycle();
            }
        }
        return saved;
    }

    @Override
    public boolean onBytesCopied(int current, int total) {
        // Returning false aborts the copy; sync loading never aborts and reports no progress.
        return mSyncLoading || fireProgressEvent(current, total);
    }

    /** @return false when the task is no longer wanted, which stops the copy */
    private boolean fireProgressEvent(final int current, final int total) {
        // isTaskInterrupted clears the thread's interrupt flag, so an interrupt seen here is not
        // seen again by later checks.
        if (isTaskInterrupted() || isTaskNotActual()) return false;
        if (mProgressListener != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    mProgressListener.onProgressUpdate(mUri, mImageAware.getWrappedView(), current, total);
                }
            };
            // Progress updates are always posted, never run inline, even though this code runs on
            // the copying thread.
            runTask(r, false, mHandler, mEngine);
        }
        return true;
    }

    private void fireFailEvent(final FailReason.FailType failType, final Throwable failCause) {
        // No fail callback is sent when loading is sync, the thread was interrupted, or the view
        // moved on; the caller still gets null.
        if (mSyncLoading || isTaskInterrupted() || isTaskNotActual()) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (mOptions.shouldShowImageOnFail()) {
                    // The fail image is set before the listener is called, so the listener sees
                    // the view already showing it.
                    mImageAware.setImageDrawable(mOptions.getImageOnFail(mConfiguration.resources));
                }
                mListener.onLoadingFailed(mUri, mImageAware.getWrappedView(), new FailReason(failType, failCause));
            }
        };
        runTask(r, false, mHandler, mEngine);
    }

    private void fireCancelEvent() {
        // Does not check isTaskNotActual, since a stale view is the usual cause of cancellation.
        if (mSyncLoading || isTaskInterrupted()) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                mListener.onLoadingCancelled(mUri, mImageAware.getWrappedView());
            }
        };
        runTask(r, false, mHandler, mEngine);
    }

    private void checkTaskNotActual() throws TaskCancelledException {
        checkViewCollected();
        checkViewReused();
    }

    /** The view was collected, or now waits for another image. */
    private boolean isTaskNotActual() {
        return isViewCollected() || isViewReused();
    }

    private void checkViewCollected() throws TaskCancelledException {
        if (isViewCollected()) {
            throw new TaskCancelledException();
        }
    }

    private boolean isViewCollected() {
        if (mImageAware.isCollected()) {
            L.debug(LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED, mMemoryCacheKey);
            return true;
        }
        return false;
    }

    private void checkViewReused() throws TaskCancelledException {
        if (isViewReused()) {
            throw new TaskCancelledException();
        }
    }

    private boolean isViewReused() {
        // The engine returns null after cancelDisplayTaskFor or stop(), and that also counts as
        // reused, because equals(null) is false.
        String currentCacheKey = mEngine.getLoadingUriForView(mImageAware);
        // Check whether memory cache key (image URI) for current ImageAware is actual.
        // If ImageAware is reused for another task then current task should be cancelled.
        boolean imageAwareWasReused = !mMemoryCacheKey.equals(currentCacheKey);
        if (imageAwareWasReused) {
            L.debug(LOG_TASK_CANCELLED_IMAGEAWARE_REUSED, mMemoryCacheKey);
            return true;
        }
        return false;
    }

    private void checkTaskInterrupted() throws TaskCancelledException {
        if (isTaskInterrupted()) {
            throw new TaskCancelledException();
        }
    }

    private boolean isTaskInterrupted() {
        if (Thread.interrupted()) {
            L.debug(LOG_TASK_INTERRUPTED, mMemoryCacheKey);
            return true;
        }
        return false;
    }

    /**
     * Read by the engine's submit to look up the disk cache before it chooses a pool.
     */
    String getLoadingUri() {
        return mUri;
    }

    /**
     * Runs r at once for sync loading, else posts it to the handler, or to the engine when there
     * is no handler (a caller off the main thread).
     */
    static void runTask(Runnable r, boolean sync, Handler handler, ImageLoaderEngine engine) {
        // Sync work runs inline on the current thread. Otherwise the handler, when present, takes
        // precedence over the engine's distributor threads.
        if (sync) {
            r.run();
        } else if (handler == null) {
            engine.fireCallback(r);
        } else {
            handler.post(r);
        }
    }

    /** Ends a task whose image is no longer wanted. */
    class TaskCancelledException extends Exception {
    }
}
