/*
 * Bundles the fixed inputs of one display request for the load and display tasks, which read its
 * package-private fields directly.
 */
package net.zenvotro.imageloader.core;

import java.util.concurrent.locks.ReentrantLock;

import net.zenvotro.imageloader.core.imageaware.ImageAware;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingProgressListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;

/**
 * Everything one display request carries from WinImageLoaderImpl to its tasks.
 */
public final class ImageLoadingInfo {

    final String mUri;
    /**
     * The key the engine maps the view to; a task treats the view as reused once the engine's key
     * for it no longer equals this one.
     */
    final String mMemoryCacheKey;
    final ImageAware mImageAware;
    /**
     * The size the decoder aims at for this view.
     */
    final ImageSize mTargetSize;
    final DisplayImageOptions mOptions;
    final IImageLoadingListener mListener;
    final IImageLoadingProgressListener mProgressListener;
    /** Shared by all requests for the same URI, so the URI is loaded once at a time. */
    final ReentrantLock mLoadFromUriLock;

    /**
     * Argument order differs from field order: the memory cache key comes fourth, after the target
     * size.
     */
    public ImageLoadingInfo(String uri, ImageAware imageAware, ImageSize targetSize, String memoryCacheKey,
                            DisplayImageOptions options, IImageLoadingListener listener,
                            IImageLoadingProgressListener progressListener, ReentrantLock loadFromUriLock) {
        this.mUri = uri;
        this.mImageAware = imageAware;
        this.mTargetSize = targetSize;
        this.mOptions = options;
        this.mListener = listener;
        this.mProgressListener = progressListener;
        this.mLoadFromUriLock = loadFromUriLock;
        this.mMemoryCacheKey = memoryCacheKey;
    }
}
