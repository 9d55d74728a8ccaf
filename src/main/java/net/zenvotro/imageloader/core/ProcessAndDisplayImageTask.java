/*
 * Runs the options' post-processor on a bitmap it is given and hands the result, tagged as coming
 * from the memory cache, to a new DisplayBitmapTask. That display task gets the same engine and
 * loading info, and it is started through LoadAndDisplayImageTask.runTask with the options'
 * sync-loading flag and the handler this task was built with.
 */
package net.zenvotro.imageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;

import net.zenvotro.imageloader.core.assist.LoadedFrom;
import net.zenvotro.imageloader.core.process.BitmapProcessor;
import net.zenvotro.imageloader.utils.L;

/**
 * For a bitmap found in the memory cache whose options ask for post-processing: processes it off
 * the main thread, then displays it like a loaded one.
 */
public final class ProcessAndDisplayImageTask implements Runnable {

    private static final String LOG_POSTPROCESS_IMAGE = "PostProcess image before displaying [%s]";

    private final ImageLoaderEngine mEngine;
    private final Bitmap mBitmap;
    private final ImageLoadingInfo mImageLoadingInfo;
    private final Handler mHandler;

    public ProcessAndDisplayImageTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo imageLoadingInfo,
                                      Handler handler) {
        this.mEngine = engine;
        this.mBitmap = bitmap;
        this.mImageLoadingInfo = imageLoadingInfo;
        this.mHandler = handler;
    }

    @Override
    public void run() {
        L.debug(LOG_POSTPROCESS_IMAGE, mImageLoadingInfo.mMemoryCacheKey);

        BitmapProcessor processor = mImageLoadingInfo.mOptions.getPostProcessor();
        // getPostProcessor() is used without a null check, so this task needs options that have a
        // post-processor; the processed bitmap, not mBitmap, is what reaches the display task.
        Bitmap processedBitmap = processor.process(mBitmap);
        DisplayBitmapTask displayBitmapTask = new DisplayBitmapTask(processedBitmap, mImageLoadingInfo, mEngine,
                LoadedFrom.MEMORY_CACHE);
        LoadAndDisplayImageTask.runTask(displayBitmapTask, mImageLoadingInfo.mOptions.isSyncLoading(), mHandler, mEngine);
    }
}
