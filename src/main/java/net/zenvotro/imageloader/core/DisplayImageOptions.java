/*
 * Carries the display settings of one request, read by the load and display tasks: which
 * placeholder resources to show, whether to cache in memory or on disk, how to scale and decode,
 * and which processor and displayer to use. A Builder collects values on top of its defaults, and
 * build() copies every builder field into final fields of the new object. A resource id of 0 means
 * no drawable, and both the shouldShow checks and the getImage methods rely on that.
 */
package net.zenvotro.imageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import net.zenvotro.imageloader.core.display.BitmapDisplayer;
import net.zenvotro.imageloader.core.display.SimpleBitmapDisplayer;
import net.zenvotro.imageloader.core.process.BitmapProcessor;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;

/**
 * How one image is shown: placeholders, caching, decoding and the displayer. Built with
 * {@link Builder}; nothing changes after build.
 */
public final class DisplayImageOptions {

    private final int mImageResOnLoading;
    private final int mImageResForEmptyUri;
    private final int mImageResOnFail;
    private final boolean mResetViewBeforeLoading;
    private final boolean mCacheInMemory;
    private final boolean mCacheOnDisk;
    private final ImageScaleType mImageScaleType;
    private final BitmapFactory.Options mDecodingOptions;
    private final boolean mConsiderExifParams;
    private final BitmapProcessor mPostProcessor;
    private final BitmapDisplayer mDisplayer;
    private final Handler mHandler;
    private final boolean mIsSyncLoading;

    /**
     * Copies each builder field as it is, so object fields such as the decoding Options, the
     * processor and the displayer keep their references.
     */
    private DisplayImageOptions(Builder builder) {
        mImageResOnLoading = builder.mImageResOnLoading;
        mImageResForEmptyUri = builder.mImageResForEmptyUri;
        mImageResOnFail = builder.mImageResOnFail;
        mResetViewBeforeLoading = builder.mResetViewBeforeLoading;
        mCacheInMemory = builder.mCacheInMemory;
        mCacheOnDisk = builder.mCacheOnDisk;
        mImageScaleType = builder.mImageScaleType;
        mDecodingOptions = builder.mDecodingOptions;
        mConsiderExifParams = builder.mConsiderExifParams;
        mPostProcessor = builder.mPostProcessor;
        mDisplayer = builder.mDisplayer;
        mHandler = builder.mHandler;
        mIsSyncLoading = builder.mIsSyncLoading;
    }

    /**
     * A resource id of 0 is the unset value, so any non-zero id counts as set.
     */
    public boolean shouldShowImageOnLoading() {
        return mImageResOnLoading != 0;
    }

    public boolean shouldShowImageForEmptyUri() {
        return mImageResForEmptyUri != 0;
    }

    public boolean shouldShowImageOnFail() {
        return mImageResOnFail != 0;
    }

    /**
     * True only when a processor is present; LoadAndDisplayImageTask then runs it on each bitmap
     * before display, including bitmaps taken from the memory cache.
     */
    public boolean shouldPostProcess() {
        return mPostProcessor != null;
    }

    /**
     * Returns null for id 0 without touching res. Otherwise the drawable is fetched from res on
     * each call, so res must not be null then.
     */
    public Drawable getImageOnLoading(Resources res) {
        return mImageResOnLoading != 0 ? res.getDrawable(mImageResOnLoading) : null;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return mImageResForEmptyUri != 0 ? res.getDrawable(mImageResForEmptyUri) : null;
    }

    public Drawable getImageOnFail(Resources res) {
        return mImageResOnFail != 0 ? res.getDrawable(mImageResOnFail) : null;
    }

    public boolean isResetViewBeforeLoading() {
        return mResetViewBeforeLoading;
    }

    public boolean isCacheInMemory() {
        return mCacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return mCacheOnDisk;
    }

    public ImageScaleType getImageScaleType() {
        return mImageScaleType;
    }

    public BitmapFactory.Options getDecodingOptions() {
        return mDecodingOptions;
    }

    public boolean isConsiderExifParams() {
        return mConsiderExifParams;
    }

    public BitmapProcessor getPostProcessor() {
        return mPostProcessor;
    }

    public BitmapDisplayer getDisplayer() {
        return mDisplayer;
    }

    /** No handler is set through the builder, so results go to the caller's main thread. */
    public Handler getHandler() {
        return mHandler;
    }

    /** Loading always runs on the engine's threads here. */
    public boolean isSyncLoading() {
        return mIsSyncLoading;
    }

    public static class Builder {
        /**
         * All three ids default to 0, so built options show no loading, empty-uri or fail image
         * unless the matching setter is called.
         */
        private int mImageResOnLoading = 0;
        private int mImageResForEmptyUri = 0;
        private int mImageResOnFail = 0;
        private boolean mResetViewBeforeLoading = false;
        /**
         * Both caches are off by default. The load task stores in memory only when cacheInMemory
         * is true, and it downloads through the disk cache only when cacheOnDisk is true.
         */
        private boolean mCacheInMemory = false;
        private boolean mCacheOnDisk = false;
        /**
         * Default scale type for decoding; resizeAndSaveImage in the load task builds its own
         * options with IN_SAMPLE_INT instead.
         */
        private ImageScaleType mImageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        /**
         * Starts from a fresh BitmapFactory.Options with platform defaults; only bitmapConfig
         * changes it.
         */
        private BitmapFactory.Options mDecodingOptions = new BitmapFactory.Options();
        private boolean mConsiderExifParams = false;
        private BitmapProcessor mPostProcessor = null;
        /**
         * Used when displayer() is never called; it cannot become null, because displayer()
         * rejects null.
         */
        private BitmapDisplayer mDisplayer = new SimpleBitmapDisplayer();
        private Handler mHandler = null;
        private boolean mIsSyncLoading = false;

        /** 0 shows no placeholder while loading. */
        public Builder showImageOnLoading(int imageRes) {
            mImageResOnLoading = imageRes;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            mImageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            mImageResOnFail = imageRes;
            return this;
        }

        public Builder resetViewBeforeLoading(boolean resetViewBeforeLoading) {
            mResetViewBeforeLoading = resetViewBeforeLoading;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            mCacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            mCacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            mImageScaleType = imageScaleType;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            if (bitmapConfig == null) throw new IllegalArgumentException("bitmapConfig can't be null");
            // Writes into the Options object held by the builder, which is the same object that
            // options already built from this builder hold, so they change too.
            mDecodingOptions.inPreferredConfig = bitmapConfig;
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            mConsiderExifParams = considerExifParams;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            if (displayer == null) throw new IllegalArgumentException("displayer can't be null");
            mDisplayer = displayer;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values; the builder can still be
         * changed afterwards.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
