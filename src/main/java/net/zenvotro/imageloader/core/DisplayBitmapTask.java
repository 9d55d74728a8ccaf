/*
 * Carries one loaded bitmap together with the target, cache key, displayer and listener taken from
 * an ImageLoadingInfo when it is built. run checks, in order, that the ImageAware's view is still
 * held, and that the engine still maps that ImageAware to this task's memory cache key. Only then
 * does it pass the bitmap to the displayer, cancel the engine's display task for that ImageAware
 * and report completion. Both failed checks end in onLoadingCancelled, and neither one displays
 * the bitmap.
 */
package net.zenvotro.imageloader.core;

import android.graphics.Bitmap;

import net.zenvotro.imageloader.core.assist.LoadedFrom;
import net.zenvotro.imageloader.core.display.BitmapDisplayer;
import net.zenvotro.imageloader.core.imageaware.ImageAware;
import net.zenvotro.imageloader.utils.L;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;

/**
 * Shows a loaded bitmap on the main thread, unless the view was collected or now waits for
 * another image; then only onLoadingCancelled is called.
 */
final class DisplayBitmapTask implements Runnable {

    private static final String LOG_DISPLAY_IMAGE_IN_IMAGEAWARE = "Display image in ImageAware (loaded from %1$s) [%2$s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_REUSED = "ImageAware is reused for another image. Task is cancelled. [%s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED = "ImageAware was collected by GC. Task is cancelled. [%s]";

    private final Bitmap mBitmap;
    private final String mImageUri;
    private final ImageAware mImageAware;
    private final String mMemoryCacheKey;
    private final BitmapDisplayer mDisplayer;
    private final IImageLoadingListener mListener;
    private final ImageLoaderEngine mEngine;
    private final LoadedFrom mLoadedFrom;

    /**
     * The constructor reads the info object's fields once; run uses only these copies of the
     * references.
     */
    DisplayBitmapTask(Bitmap bitmap, ImageLoadingInfo imageLoadingInfo, ImageLoaderEngine engine, LoadedFrom loadedFrom) {
        this.mBitmap = bitmap;
        mImageUri = imageLoadingInfo.mUri;
        mImageAware = imageLoadingInfo.mImageAware;
        mMemoryCacheKey = imageLoadingInfo.mMemoryCacheKey;
        mDisplayer = imageLoadingInfo.mOptions.getDisplayer();
        mListener = imageLoadingInfo.mListener;
        this.mEngine = engine;
        this.mLoadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        // The collected check comes first, so a lost view is never compared or displayed.
        if (mImageAware.isCollected()) {
            L.debug(LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED, mMemoryCacheKey);
            mListener.onLoadingCancelled(mImageUri, mImageAware.getWrappedView());
        } else if (isViewWasReused()) {
            L.debug(LOG_TASK_CANCELLED_IMAGEAWARE_REUSED, mMemoryCacheKey);
            mListener.onLoadingCancelled(mImageUri, mImageAware.getWrappedView());
        } else {
            L.debug(LOG_DISPLAY_IMAGE_IN_IMAGEAWARE, mLoadedFrom, mMemoryCacheKey);
            mDisplayer.display(mBitmap, mImageAware, mLoadedFrom);
            // The engine's entry is cancelled only after display, so the reuse check has already
            // read it.
            mEngine.cancelDisplayTaskFor(mImageAware);
            // Completion is reported after the bitmap is on the view.
            mListener.onLoadingComplete(mImageUri, mImageAware.getWrappedView(), mBitmap);
        }
    }

    /** Checks whether memory cache key (image URI) for current ImageAware is actual */
    private boolean isViewWasReused() {
        String currentCacheKey = mEngine.getLoadingUriForView(mImageAware);
        // If the view was first asked for key A and is now bound to B, the engine returns B and
        // the task is cancelled. A null from the engine also fails equals, so the task is
        // cancelled then as well.
        return !mMemoryCacheKey.equals(currentCacheKey);
    }
}
