/*
 * Adapts the app-facing image-loader interface onto an internal loading engine. The constructor
 * builds one screen-sized configuration and initializes the engine once. Every display or load
 * call converts the caller's options into display options and funnels into the private
 * five-argument displayImage. That method settles empty URIs at once, serves bitmaps found in the
 * memory cache, and otherwise runs or submits a load task. mConfiguration and mEengine are set
 * together by init and cleared together by destroy; afterwards every method that calls
 * checkConfiguration throws IllegalStateException.
 */
package net.zenvotro.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.zenvotro.imageloader.cache.disc.DiskCache;
import net.zenvotro.imageloader.cache.disc.naming.FileNameLastModifiedCenerator;
import net.zenvotro.imageloader.core.DisplayImageOptions;
import net.zenvotro.imageloader.core.ImageLoaderConfiguration;
import net.zenvotro.imageloader.core.ImageLoaderEngine;
import net.zenvotro.imageloader.core.ImageLoadingInfo;
import net.zenvotro.imageloader.core.LoadAndDisplayImageTask;
import net.zenvotro.imageloader.core.ProcessAndDisplayImageTask;
import net.zenvotro.imageloader.core.assist.LoadedFrom;
import net.zenvotro.imageloader.core.assist.ViewScaleType;
import net.zenvotro.imageloader.core.display.RectBitmapDisplayer;
import net.zenvotro.imageloader.core.display.RoundedBitmapDisplayer;
import net.zenvotro.imageloader.core.display.SimpleBitmapDisplayer;
import net.zenvotro.imageloader.core.download.BaseImageDownloader;
import net.zenvotro.imageloader.core.imageaware.ImageAware;
import net.zenvotro.imageloader.core.imageaware.ImageViewAware;
import net.zenvotro.imageloader.core.imageaware.NonViewAware;
import net.zenvotro.imageloader.utils.ImageSizeUtils;
import net.zenvotro.imageloader.utils.L;
import net.zenvotro.imageloader.utils.MemoryCacheUtils;
import net.zenvotro.imageloader.utils.WinUtils;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingProgressListener;
import net.zenvotro.winbase.libadapter.winimageloader.ISimpleImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.IWinImageLoader;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.libadapter.winimageloader.WinImageLoaderHelper;
import net.zenvotro.winbase.winlog.WinLog;

@Keep
public class WinImageLoaderImpl implements IWinImageLoader {

    public static final String TAG = WinImageLoaderImpl.class.getSimpleName();

    static final String LOG_INIT_CONFIG = "Initialize ImageLoader with configuration";
    static final String LOG_DESTROY = "Destroy ImageLoader";
    static final String LOG_LOAD_IMAGE_FROM_MEMORY_CACHE = "Load image from memory cache [%s]";

    private static final String WARNING_RE_INIT_CONFIG = "Try to initialize ImageLoader which had already been initialized before. " + "To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.";
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "ImageLoader configuration can not be initialized with null";
    private static final String ERROR_NOT_INIT = "ImageLoader must be init with configuration before using";
    private static final String ERROR_WRONG_ARGUMENTS = "Wrong arguments were passed to displayImage() method (ImageView reference must not be null)";

    /**
     * Null means not initialized. It is set only by init and cleared only by destroy, and isInited
     * and checkConfiguration both test it.
     */
    private ImageLoaderConfiguration mConfiguration;
    /**
     * Created from the configuration in init. It runs submitted tasks, records which cache key
     * each view is waiting for, and hands out per-URI locks.
     */
    private ImageLoaderEngine mEengine;

    /**
     * Substituted for a null listener so the display path can fire callbacks without null checks.
     */
    private final IImageLoadingListener mEmptyListener = new ISimpleImageLoadingListener();

    private Context mContext;

    /**
     * Screen width and height from the application's display metrics cap the size of images kept
     * in the memory and disk caches.
     */
    public WinImageLoaderImpl() {
        mContext = WinBase.getApplication();

        int desiredWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int desiredHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        // The defaults use RGB_565 at 2 bytes per pixel. A 1080x1920 bitmap therefore takes
        // 4,147,200 bytes instead of the 8,294,400 bytes ARGB_8888 would need.
        DisplayImageOptions mDefaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext)
                .memoryCacheExtraOptions(desiredWidth, desiredHeight)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheExtraOptions(desiredWidth, desiredHeight, null)
                .defaultDisplayImageOptions(mDefaultDisplayImageOptions)
                .diskCacheFileNameGenerator(new FileNameLastModifiedCenerator())
                .threadPoolSize(WinImageLoaderHelper.getImagePoolSize());

        // The only call to init, so each instance is configured exactly once, at construction.
        init(builder.build());
    }

    /**
     * Synchronized so two concurrent callers cannot both see a null configuration and create two
     * engines. A second non-null configuration only logs a warning and leaves the first one in
     * place. A null configuration throws before any state changes.
     */
    private synchronized void init(ImageLoaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        if (mConfiguration == null) {
            L.debug(LOG_INIT_CONFIG);
            mEengine = new ImageLoaderEngine(configuration);
            mConfiguration = configuration;
        } else {
            L.warn(WARNING_RE_INIT_CONFIG);
        }
    }

    @Override
    public boolean isInited() {
        return mConfiguration != null;
    }

    @Override
    public void displayImage(String imgUrl, ImageView imageView) {
        displayImage(imgUrl, new ImageViewAware(imageView), null, null, null);
    }

    /**
     * Copies the caller's options field by field, but always uses a SimpleBitmapDisplayer and
     * resets the view before loading. With null options the configuration's defaults apply.
     */
    @Override
    public void displayImage(String imgUrl, ImageView imageView, ImageOptions options) {
        if (options != null) {
            DisplayImageOptions optionsLoader = new DisplayImageOptions.Builder()
                    .showImageOnLoading(options.getImageResOnLoading())
                    .showImageForEmptyUri(options.getImageResForEmptyUri())
                    .showImageOnFail(options.getImageResOnFail())
                    .considerExifParams(options.isConsiderExifParams())
                    .cacheOnDisk(options.isCacheOnDisk())
                    .cacheInMemory(options.isCacheInMemory())
                    .imageScaleType(options.getImageSelectType())
                    .bitmapConfig(options.getDecodingOptions().inPreferredConfig)
                    .displayer(new SimpleBitmapDisplayer())
                    .resetViewBeforeLoading(true)
                    .build();
            displayImage(imgUrl, new ImageViewAware(imageView), optionsLoader, null, null);
        } else {
            displayImage(imgUrl, new ImageViewAware(imageView), null, null, null);
        }
    }

    /**
     * Delegates to imgOptToDisImgOpt so roundAngle takes effect. When options is null, roundAngle
     * is ignored and the default simple displayer is used.
     */
    @Override
    public void displayImage(String imgUrl, ImageView imageView, ImageOptions options, int roundAngle) {
        if (options != null) {
            DisplayImageOptions optionsLoader = imgOptToDisImgOpt(options, roundAngle);
            displayImage(imgUrl, new ImageViewAware(imageView), optionsLoader, null, null);
        } else {
            displayImage(imgUrl, new ImageViewAware(imageView), null, null, null);
        }
    }

    @Override
    public void displayImage(String imgUrl, ImageView imageView, ImageOptions options, IImageLoadingListener imageLoadingListener, int roundAngle) {
        if (options != null) {
            DisplayImageOptions optionsLoader = imgOptToDisImgOpt(options, roundAngle);
            displayImage(imgUrl, new ImageViewAware(imageView), optionsLoader, imageLoadingListener, null);
        } else {
            displayImage(imgUrl, new ImageViewAware(imageView), null, imageLoadingListener, null);
        }
    }

    @Override
    public void displayImage(String imgUrl, ImageView imageView, IImageLoadingListener imageLoadingListener) {
        displayImage(imgUrl, new ImageViewAware(imageView), null, imageLoadingListener, null);
    }

    /**
     * Reaches the core path through displayImages, which only wraps the view, so the result
     * matches the other overloads.
     */
    @Override
    public void displayImage(String imgUrl, ImageView imageView, ImageOptions options, IImageLoadingListener imageLoadingListener) {
        if (options != null) {
            DisplayImageOptions optionsLoader = new DisplayImageOptions.Builder()
                    .showImageOnLoading(options.getImageResOnLoading())
                    .showImageForEmptyUri(options.getImageResForEmptyUri())
                    .showImageOnFail(options.getImageResOnFail())
                    .considerExifParams(options.isConsiderExifParams())
                    .cacheOnDisk(options.isCacheOnDisk())
                    .cacheInMemory(options.isCacheInMemory())
                    .imageScaleType(options.getImageSelectType())
                    .bitmapConfig(options.getDecodingOptions().inPreferredConfig)
                    .displayer(new SimpleBitmapDisplayer())
                    .resetViewBeforeLoading(true)
                    .build();
            displayImages(imgUrl, imageView, optionsLoader, imageLoadingListener, null);
        } else {
            displayImages(imgUrl, imageView, null, imageLoadingListener, null);
        }
    }

    @Override
    public void displayImage(String url, ImageView imageView, ImageOptions options, IImageLoadingListener imageLoadingListener, IImageLoadingProgressListener imageLoadingProgressListener) {
        if (options != null) {
            DisplayImageOptions optionsLoader = new DisplayImageOptions.Builder()
                    .showImageOnLoading(options.getImageResOnLoading())
                    .showImageForEmptyUri(options.getImageResForEmptyUri())
                    .showImageOnFail(options.getImageResOnFail())
                    .considerExifParams(options.isConsiderExifParams())
                    .cacheOnDisk(options.isCacheOnDisk())
                    .cacheInMemory(options.isCacheInMemory())
                    .imageScaleType(options.getImageSelectType())
                    .bitmapConfig(options.getDecodingOptions().inPreferredConfig)
                    .displayer(new SimpleBitmapDisplayer())
                    .resetViewBeforeLoading(true)
                    .build();
            displayImage(url, new ImageViewAware(imageView), optionsLoader, imageLoadingListener, imageLoadingProgressListener);
        } else {
            displayImage(url, new ImageViewAware(imageView), null, imageLoadingListener, imageLoadingProgressListener);
        }
    }

    /**
     * All display and load requests end here. The outcome is one of three: an empty-URI result, a
     * memory-cache hit, or a load task.
     */
    private void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, IImageLoadingListener listener, IImageLoadingProgressListener progressListener) {
        // Fails with IllegalStateException before touching the engine if init never ran or destroy
        // has run.
        checkConfiguration();
        if (imageAware == null) {
            throw new IllegalArgumentException(ERROR_WRONG_ARGUMENTS);
        }
        if (listener == null) {
            listener = mEmptyListener;
        }
        if (options == null) {
            options = mConfiguration.defaultDisplayImageOptions;
        }

        // A null or empty URI cancels any pending task for this view, so a late result cannot
        // overwrite it. It then reports start and completion with a null bitmap, on the calling
        // thread and without any task.
        if (TextUtils.isEmpty(uri)) {
            mEengine.cancelDisplayTaskFor(imageAware);
            listener.onLoadingStarted(uri, imageAware.getWrappedView());
            if (options.shouldShowImageForEmptyUri()) {
                imageAware.setImageDrawable(options.getImageForEmptyUri(mConfiguration.resources));
            } else {
                imageAware.setImageDrawable(null);
            }
            listener.onLoadingComplete(uri, imageAware.getWrappedView(), null);
            return;
        }

        // The target size comes from the view, capped by the configuration's maximum image size.
        // The key is built from both URI and size, so the same URI at two sizes yields two keys.
        ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, mConfiguration.getMaxImageSize());
        String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
        // Registered before any callback or task, so the engine knows which key this view now
        // expects.
        mEengine.prepareDisplayTaskFor(imageAware, memoryCacheKey);
        listener.onLoadingStarted(uri, imageAware.getWrappedView());

        Bitmap bmp = mConfiguration.memoryCache.get(memoryCacheKey);
        // A recycled bitmap cannot be drawn, so it is treated as a cache miss and loaded again.
        if (bmp != null && !bmp.isRecycled()) {
            L.debug(LOG_LOAD_IMAGE_FROM_MEMORY_CACHE, memoryCacheKey);

            // Even a cache hit goes through a task when post-processing is requested. Synchronous
            // loading runs it on the calling thread; otherwise the engine runs it.
            if (options.shouldPostProcess()) {
                ImageLoadingInfo imageLoadingInfo = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options, listener, progressListener, mEengine.getLockForUri(uri));
                ProcessAndDisplayImageTask displayTask = new ProcessAndDisplayImageTask(mEengine, bmp, imageLoadingInfo, defineHandler(options));
                if (options.isSyncLoading()) {
                    displayTask.run();
                } else {
                    mEengine.submit(displayTask);
                }
            } else {
                // Without post-processing, a hit is displayed and completion is reported
                // immediately on the calling thread.
                options.getDisplayer().display(bmp, imageAware, LoadedFrom.MEMORY_CACHE);
                listener.onLoadingComplete(uri, imageAware.getWrappedView(), bmp);
            }
        } else {
            // On a miss, the loading placeholder takes precedence. The view is cleared only when
            // there is no placeholder and reset-before-loading is set.
            if (options.shouldShowImageOnLoading()) {
                imageAware.setImageDrawable(options.getImageOnLoading(mConfiguration.resources));
            } else if (options.isResetViewBeforeLoading()) {
                imageAware.setImageDrawable(null);
            }

            // The engine's lock for this URI is passed in so tasks for the same URI can coordinate
            // with each other.
            ImageLoadingInfo imageLoadingInfo = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options, listener, progressListener, mEengine.getLockForUri(uri));
            LoadAndDisplayImageTask displayTask = new LoadAndDisplayImageTask(mEengine, imageLoadingInfo, defineHandler(options));
            if (options.isSyncLoading()) {
                displayTask.run();
            } else {
                mEengine.submit(displayTask);
            }
        }
    }

    /**
     * Only wraps the view in an ImageViewAware before the core display path.
     */
    private void displayImages(String uri, ImageView imageView, DisplayImageOptions options, IImageLoadingListener listener, IImageLoadingProgressListener progressListener) {
        displayImage(uri, new ImageViewAware(imageView), options, listener, progressListener);
    }

    @Override
    public void loadImage(String uri, IImageLoadingListener listener) {
        loadImage(uri, null, null, listener, null);
    }

    @Override
    public void loadImage(String uri, ImageOptions options, IImageLoadingListener listener) {
        if (options != null) {
            DisplayImageOptions optionsLoader = new DisplayImageOptions.Builder()
                    .showImageOnLoading(options.getImageResOnLoading())
                    .showImageForEmptyUri(options.getImageResForEmptyUri())
                    .showImageOnFail(options.getImageResOnFail())
                    .considerExifParams(options.isConsiderExifParams())
                    .cacheOnDisk(options.isCacheOnDisk())
                    .cacheInMemory(options.isCacheInMemory())
                    .imageScaleType(options.getImageSelectType())
                    .bitmapConfig(options.getDecodingOptions().inPreferredConfig)
                    .displayer(new SimpleBitmapDisplayer())
                    .resetViewBeforeLoading(true)
                    .build();
            loadImage(uri, null, optionsLoader, listener, null);
        } else {
            loadImage(uri, null, null, listener, null);
        }
    }

    @Override
    public void loadImage(String uri, ImageSize targetImageSize, IImageLoadingListener listener) {
        loadImage(uri, targetImageSize, null, listener, null);
    }

    @Override
    public void loadImage(String uri, ImageSize targetImageSize, ImageOptions options, IImageLoadingListener listener) {
        if (options != null) {
            DisplayImageOptions optionsLoader = new DisplayImageOptions.Builder()
                    .showImageOnLoading(options.getImageResOnLoading())
                    .showImageForEmptyUri(options.getImageResForEmptyUri())
                    .showImageOnFail(options.getImageResOnFail())
                    .considerExifParams(options.isConsiderExifParams())
                    .cacheOnDisk(options.isCacheOnDisk())
                    .cacheInMemory(options.isCacheInMemory())
                    .imageScaleType(options.getImageSelectType())
                    .bitmapConfig(options.getDecodingOptions().inPreferredConfig)
                    .displayer(new SimpleBitmapDisplayer())
                    .resetViewBeforeLoading(true)
                    .build();
            loadImage(uri, targetImageSize, optionsLoader, listener, null);
        } else {
            loadImage(uri, targetImageSize, null, listener, null);
        }
    }

    private void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, IImageLoadingListener listener) {
        loadImage(uri, targetImageSize, options, listener, null);
    }

    /**
     * Loads without a view. A null target size becomes the configuration's maximum image size. A
     * NonViewAware carrying that size and CROP scale feeds the same display path, so the bitmap
     * reaches the caller only through the listener.
     */
    private void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, IImageLoadingListener listener, IImageLoadingProgressListener progressListener) {
        checkConfiguration();
        if (targetImageSize == null) {
            targetImageSize = mConfiguration.getMaxImageSize();
        }
        if (options == null) {
            options = mConfiguration.defaultDisplayImageOptions;
        }

        NonViewAware imageAware = new NonViewAware(uri, targetImageSize, ViewScaleType.CROP);
        displayImage(uri, imageAware, options, listener, progressListener);
    }

    /**
     * Bypasses the engine and both caches, building a new downloader per call with the given
     * timeouts. An IOException is logged and null is returned, so callers must check for null;
     * closing a returned stream is up to the caller.
     */
    @Override
    public InputStream downloaderImage(Context context, String url, int connectTimeout, int readTimeout) {
        BaseImageDownloader baseImageDownloader = new BaseImageDownloader(context, connectTimeout, readTimeout);
        InputStream stream = null;
        try {
            stream = baseImageDownloader.getStream(url, null);
        } catch (IOException ex) {
            WinLog.e(ex);
        }
        return stream;
    }

    /**
     * Wraps the view in a fresh ImageViewAware and asks the engine to cancel its pending display.
     * There is no configuration check, so this relies on mEengine being set.
     */
    @Override
    public void cancelDisplayTask(ImageView imageView) {
        mEengine.cancelDisplayTaskFor(new ImageViewAware(imageView));
    }

    @Override
    public String getFileUri(String imagePath) {
        return WinUtils.getFileUri(imagePath);
    }

    @Override
    public String getResourcesUri(int resId) {
        return WinUtils.getResourcesUri(resId);
    }

    @Override
    public ImageSize getImageSize(Resources res, String path) {
        return WinUtils.getImageSize(res, path);
    }

    @Override
    public ImageSize getImageSize(Resources res, int width, int resId) {
        return WinUtils.getImageSize(res, width, resId);
    }

    @Override
    public ImageSize getImageSize(Resources res, int width, String path) {
        return WinUtils.getImageSize(res, width, path);
    }

    /**
     * Looks the URL up in the disk cache through getDiskCache, which throws if the loader is not
     * initialized.
     */
    @Override
    public File getImageFile(String url) {
        return getDiskCache().get(url);
    }

    @Override
    public void clearMemoryCache() {
        checkConfiguration();
        mConfiguration.memoryCache.clear();
    }

    @Override
    public void clearDiskCache() {
        checkConfiguration();
        mConfiguration.diskCache.clear();
    }


    /**
     * Forwards to the engine with no configuration check. pause and resume below do the same.
     */
    @Override
    public void stop() {
        mEengine.stop();
    }

    /**
     * Once recycled, a bitmap still held by the memory cache is treated as a miss by the display
     * path and loaded again.
     */
    @Override
    public void recycleBitMap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void pause() {
        mEengine.pause();
    }

    @Override
    public void resume() {
        mEengine.resume();
    }

    /**
     * Guards methods that read mConfiguration, turning use before init or after destroy into a
     * clear IllegalStateException.
     */
    private void checkConfiguration() {
        if (mConfiguration == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    public DiskCache getDiskCache() {
        checkConfiguration();
        return mConfiguration.diskCache;
    }

    /**
     * Stops the engine, closes the disk cache, and then clears both fields. Because init is
     * private and called only from the constructor, nothing re-initializes this instance
     * afterwards. A second call is a no-op.
     */
    public void destroy() {
        if (mConfiguration != null) {
            L.debug(LOG_DESTROY);
            stop();
            mConfiguration.diskCache.close();
            mEengine = null;
            mConfiguration = null;
        }
    }

    /**
     * Keeps the bitmap from the latest completed load so a caller can read it back after loading
     * finishes. Started and failed events are left to the parent listener.
     */
    private static class SyncImageLoadingListener extends ISimpleImageLoadingListener {

        private Bitmap mLoadedImage;

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.mLoadedImage = loadedImage;
        }

        public Bitmap getLoadedBitmap() {
            return mLoadedImage;
        }
    }

    /**
     * Synchronous loading gets no handler, so display happens on the current thread. Otherwise an
     * explicit handler from the options wins. With none, a new Handler is created only when called
     * on the main thread, tying callbacks to the main looper. From a background thread it stays
     * null.
     */
    private static Handler defineHandler(DisplayImageOptions options) {
        Handler handler = options.getHandler();
        if (options.isSyncLoading()) {
            handler = null;
        } else if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Unlike the other conversions, this one does not set reset-before-loading, and it chooses a
     * corner-drawing displayer. The rect flag selects RectBitmapDisplayer with getConers.
     * Otherwise a positive getConers selects RoundedBitmapDisplayer with it, and zero or less
     * rounds by angle alone. Example: getIsRect false and getConers 3 give
     * RoundedBitmapDisplayer(roundAngle, 3).
     */
    private DisplayImageOptions imgOptToDisImgOpt(ImageOptions options, int roundAngle) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(options.getImageResOnLoading())
                .showImageForEmptyUri(options.getImageResForEmptyUri())
                .showImageOnFail(options.getImageResOnFail())
                .cacheInMemory(options.isCacheInMemory())
                .cacheOnDisk(options.isCacheOnDisk())
                .considerExifParams(options.isConsiderExifParams())
                .imageScaleType(options.getImageSelectType())
                .bitmapConfig(options.getDecodingOptions().inPreferredConfig);
        DisplayImageOptions optionsLoader;
        if (options.getIsRect()) {
            optionsLoader = builder.displayer(new RectBitmapDisplayer(roundAngle, options.getConers())).build();
        } else if (options.getConers() > 0) {
            optionsLoader = builder.displayer(new RoundedBitmapDisplayer(roundAngle, options.getConers())).build();
        } else {
            optionsLoader = builder.displayer(new RoundedBitmapDisplayer(roundAngle)).build();
        }
        return optionsLoader;
    }

}
