/*
 * Holds the loader-wide settings: size limits for the memory and disk caches, thread pool size and
 * priority, and the memory cache, disk cache, downloader, decoder and default display options. The
 * Builder takes a Context and collects optional values. build() first fills every unset component
 * with a default, then copies all values into public final fields. The engine and load tasks read
 * these fields directly, and getMaxImageSize() derives the memory size limit, falling back to the
 * screen size.
 */
package net.zenvotro.imageloader.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;

import net.zenvotro.imageloader.cache.disc.DiskCache;
import net.zenvotro.imageloader.cache.disc.impl.UnlimitedDiskCache;
import net.zenvotro.imageloader.cache.disc.naming.FileNameGenerator;
import net.zenvotro.imageloader.cache.disc.naming.FileNameLastModifiedCenerator;
import net.zenvotro.imageloader.cache.memory.FuzzyKeyMemoryCache;
import net.zenvotro.imageloader.cache.memory.LruMemoryCache;
import net.zenvotro.imageloader.cache.memory.MemoryCache;
import net.zenvotro.imageloader.core.decode.BaseImageDecoder;
import net.zenvotro.imageloader.core.download.BaseImageDownloader;
import net.zenvotro.imageloader.core.download.ImageDownloader;
import net.zenvotro.imageloader.core.process.BitmapProcessor;
import net.zenvotro.imageloader.utils.MemoryCacheUtils;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;

/**
 * Settings of the loader, read through the public fields. Built once by {@link Builder}.
 */
public final class ImageLoaderConfiguration {

    /**
     * Used by the engine for each of its fixed pools; Executors.newFixedThreadPool rejects a size
     * below 1 with IllegalArgumentException.
     */
    public static final int DEFAULT_THREAD_POOL_SIZE = 3;
    /**
     * Thread.NORM_PRIORITY is 5, so the default worker priority is 3, below normal threads.
     */
    public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;
    private static final String DISK_CACHE_DIR = "uil-images";

    /**
     * Resources of the application context given to the builder; used to read display metrics and
     * placeholder drawables.
     */
    public final Resources resources;

    /**
     * A value of 0 or less sets no limit of its own, and getMaxImageSize() then uses the matching
     * screen dimension.
     */
    public final int maxImageWidthForMemoryCache;
    public final int maxImageHeightForMemoryCache;
    /**
     * Limits for resizing downloaded files in the disk cache; the load task resizes only when at
     * least one of them is above 0.
     */
    public final int maxImageWidthForDiskCache;
    public final int maxImageHeightForDiskCache;
    public final BitmapProcessor processorForDiskCache;

    public final int threadPoolSize;
    public final int threadPriority;

    public final MemoryCache memoryCache;
    public final DiskCache diskCache;
    public final ImageDownloader downloader;
    public final BaseImageDecoder decoder;
    public final DisplayImageOptions defaultDisplayImageOptions;

    private ImageLoaderConfiguration(final Builder builder) {
        resources = builder.mContext.getResources();
        maxImageWidthForMemoryCache = builder.mMaxImageWidthForMemoryCache;
        maxImageHeightForMemoryCache = builder.mMaxImageHeightForMemoryCache;
        maxImageWidthForDiskCache = builder.mMaxImageWidthForDiskCache;
        maxImageHeightForDiskCache = builder.mMaxImageHeightForDiskCache;
        processorForDiskCache = builder.mProcessorForDiskCache;
        threadPoolSize = builder.mThreadPoolSize;
        threadPriority = builder.mThreadPriority;
        memoryCache = builder.mMemoryCache;
        diskCache = builder.mDiskCache;
        downloader = builder.mDownloader;
        decoder = builder.mDecoder;
        defaultDisplayImageOptions = builder.mDefaultDisplayImageOptions;
    }

    /**
     * The size limit for images in memory: the memory cache options, or the screen where they
     * are not set.
     */
    public ImageSize getMaxImageSize() {
        // Each dimension falls back on its own. For example, with a width limit of 480, a height
        // limit of 0 and a 1080x1920 screen, the result is 480x1920.
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        int width = maxImageWidthForMemoryCache;
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }
        int height = maxImageHeightForMemoryCache;
        if (height <= 0) {
            height = displayMetrics.heightPixels;
        }
        return new ImageSize(width, height);
    }

    public static class Builder {

        private Context mContext;

        private int mMaxImageWidthForMemoryCache = 0;
        private int mMaxImageHeightForMemoryCache = 0;
        private int mMaxImageWidthForDiskCache = 0;
        private int mMaxImageHeightForDiskCache = 0;
        private BitmapProcessor mProcessorForDiskCache = null;

        private int mThreadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        private int mThreadPriority = DEFAULT_THREAD_PRIORITY;
        /**
         * Set only by denyCacheImageMultipleSizesInMemory(); read when defaults are filled in, to
         * wrap the memory cache.
         */
        private boolean mDenyCacheImageMultipleSizesInMemory = false;

        private MemoryCache mMemoryCache = null;
        private DiskCache mDiskCache = null;
        /**
         * Consulted only when build() creates the default disk cache.
         */
        private FileNameGenerator mDiskCacheFileNameGenerator = null;
        private ImageDownloader mDownloader = null;
        /**
         * Starts as null like the other components; build() puts a BaseImageDecoder in place when
         * none is set.
         */
        private BaseImageDecoder mDecoder;
        private DisplayImageOptions mDefaultDisplayImageOptions = null;

        public Builder(Context context) {
            // Keeps the application context, so neither the builder nor the resources taken from
            // it are tied to the calling activity.
            this.mContext = context.getApplicationContext();
        }

        /** Decoded images are kept at most this size in memory. */
        public Builder memoryCacheExtraOptions(int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache) {
            this.mMaxImageWidthForMemoryCache = maxImageWidthForMemoryCache;
            this.mMaxImageHeightForMemoryCache = maxImageHeightForMemoryCache;
            return this;
        }

        /**
         * Downloaded images larger than this are scaled down (and given to the processor, if any)
         * before they are written to the disk cache.
         */
        public Builder diskCacheExtraOptions(int maxImageWidthForDiskCache, int maxImageHeightForDiskCache,
                                             BitmapProcessor processorForDiskCache) {
            this.mMaxImageWidthForDiskCache = maxImageWidthForDiskCache;
            this.mMaxImageHeightForDiskCache = maxImageHeightForDiskCache;
            this.mProcessorForDiskCache = processorForDiskCache;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.mThreadPoolSize = threadPoolSize;
            return this;
        }

        /** Only the last size shown of an image stays in memory. */
        public Builder denyCacheImageMultipleSizesInMemory() {
            this.mDenyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public Builder diskCacheFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.mDiskCacheFileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions defaultDisplayImageOptions) {
            this.mDefaultDisplayImageOptions = defaultDisplayImageOptions;
            return this;
        }

        public ImageLoaderConfiguration build() {
            // Defaults must be filled in before the constructor copies the fields, or the
            // configuration would hold null caches, a null downloader and a null decoder.
            initEmptyFieldsWithDefaultValues();
            return new ImageLoaderConfiguration(this);
        }

        /**
         * Memory cache: an eighth of the heap. Disk cache: "uil-images" in the external cache
         * folder, or in the internal one when there is no external storage.
         */
        private void initEmptyFieldsWithDefaultValues() {
            if (mDiskCache == null) {
                if (mDiskCacheFileNameGenerator == null) {
                    mDiskCacheFileNameGenerator = new FileNameLastModifiedCenerator();
                }
                File cacheDir = mContext.getExternalCacheDir();
                if (cacheDir == null) {
                    cacheDir = mContext.getCacheDir();
                }
                // The cache folder is a subfolder of whichever cache directory was found, and
                // UnlimitedDiskCache gets the name generator chosen above.
                mDiskCache = new UnlimitedDiskCache(new File(cacheDir, DISK_CACHE_DIR), mDiskCacheFileNameGenerator);
            }
            if (mMemoryCache == null) {
                // maxMemory() returns bytes, so a 256 MB heap yields 33554432; the int cast holds
                // for any heap below 16 GiB.
                int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
                mMemoryCache = new LruMemoryCache(memoryCacheSize);
            }
            // Runs after the default is set, so the fuzzy-key wrapper always wraps a non-null
            // cache; the comparator from MemoryCacheUtils decides which keys count as the same
            // image.
            if (mDenyCacheImageMultipleSizesInMemory) {
                mMemoryCache = new FuzzyKeyMemoryCache(mMemoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
            }
            if (mDownloader == null) {
                mDownloader = new BaseImageDownloader(mContext);
            }
            if (mDecoder == null) {
                mDecoder = new BaseImageDecoder();
            }
            if (mDefaultDisplayImageOptions == null) {
                // An options object with all builder defaults: no placeholders, no caching and
                // SimpleBitmapDisplayer.
                mDefaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
            }
        }
    }
}
