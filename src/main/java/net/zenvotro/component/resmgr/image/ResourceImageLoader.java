/*
 * Loads resource images into memory for ResourceObject entries and reports progress to an
 * IImageLoaderCallback on the main thread. Each request turns image URLs into language-specific
 * ones and registers them in a record map keyed by file name. A load starts only for names that
 * are new or that failed before. A cached file is decoded through ImageManager; otherwise, if the
 * network is up, an ImageDownloadThread saves the file and then decodes it. The shared listener
 * updates each record's status and bitmap, and once no record is pending the loader posts one
 * job-complete result and moves to its finished state.
 */
package net.zenvotro.component.resmgr.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import net.zenvotro.component.resmgr.image.ResourceImageHelper.ResourceImageType;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

public class ResourceImageLoader {

    /**
     * Result codes passed to the callback share a base of 150, so success is 150, failure 151,
     * busy 160, no network 161, download finished 162 and no valid image 163.
     */
    public static final int RESULT_LOAD_BASE = 150;

    public static final int RESULT_LOAD_IMAGE_SUCCESS = RESULT_LOAD_BASE;

    public static final int RESULT_LOAD_IMAGE_FAILED = RESULT_LOAD_BASE + 1;

    public static final int RESULT_LOAD_LOADER_BUSY = RESULT_LOAD_BASE + 10;

    public static final int RESULT_LOAD_NO_NETWORK = RESULT_LOAD_BASE + 11;

    public static final int RESULT_LOAD_DOWNLOAD_FINISH = RESULT_LOAD_BASE + 12;

    public static final int RESULT_LOAD_NO_VALID_IMAGE = RESULT_LOAD_BASE + 13;

    /**
     * Receiver of per-image and per-job results; every call to it is posted to the main thread and
     * null-checked there, so release() clearing it drops results that are still queued.
     */
    private IImageLoaderCallback mCallback;

    private Context mContext;

    protected ImageManager mImageManager;

    /**
     * Serializes batch requests, checkJob and the updates of mLoaderState. When both monitors are
     * held, this one is taken first and mLoadedRecords second; the shown code only nests them in
     * that order.
     */
    private final Object mLock = new Object();

    /**
     * Timeouts in milliseconds handed to ImageManager.downloaderImage: 10 seconds to connect and
     * 30 seconds to read.
     */
    private final static int CONNECT_TIMEOUT = 10 * 1000;

    private final static int READ_TIMEOUT = 30 * 1000;

    /**
     * Per-image states. The order matters: isFinished treats any status whose ordinal is below
     * RES_IMAGE_LOADING_FAILED as still pending, so the two terminal states must stay last.
     */
    public enum ResImageLoadingStatus {
        RES_IMAGE_DOWNLOAD_BASE,
        RES_IMAGE_BEFORE_LOADING,
        RES_IMAGE_LOADING,
        RES_IMAGE_LOADING_FAILED,
        RES_IMAGE_LOADING_SUCCESS
    }

    /**
     * Loader-wide state: IDLE at construction, LOADING once a batch starts any load, FINISH after
     * a job-complete result has been posted. checkJob and the listener test FINISH so that
     * completion is not posted twice.
     */
    enum ResLoaderState {
        RES_LOAD_STATE_BASE,
        RES_LOAD_STATE_IDLE,
        RES_LOAD_STATE_LOADING,
        RES_LOAD_STATE_FINISH
    }

    /**
     * Holds one image's status and decoded bitmap under its file-name key in mLoadedRecords.
     */
    private static class ImageFileLoadRecoder {

        private ResImageLoadingStatus mStatus;

        private Bitmap mBmp;

        public ImageFileLoadRecoder() {
        }

        public ResImageLoadingStatus getFileStatus() {
            return mStatus;
        }

        public void setFileStatus(ResImageLoadingStatus status) {
            mStatus = status;
        }

        public Bitmap getLoadedImage() {
            return mBmp;
        }

        /**
         * Replacing the bitmap recycles the previous one unless it is already recycled, so a
         * bitmap must not be used after a new one is stored for the same name.
         */
        public void setLoadedImage(Bitmap bmp) {
            Bitmap oldbmp = mBmp;
            mBmp = bmp;
            if (oldbmp != null && !oldbmp.isRecycled()) {
                oldbmp.recycle();
            }
        }
    }

    /**
     * Keyed by UtilsFile.getFileName of the language-adjusted URL, so two URLs ending in the same
     * file name share one record.
     */
    private final HashMap<String, ImageFileLoadRecoder> mLoadedRecords = new HashMap<>();

    private ResLoaderState mLoaderState;

    public ResourceImageLoader(Context context) {
        // Only the application context is kept, not the context passed in.
        mContext = context.getApplicationContext();
        mImageManager = ImageManager.getInstance();
        mLoaderState = ResLoaderState.RES_LOAD_STATE_IDLE;
    }

    /**
     * Reads the source through FileHelper using the global application context from WinBase rather
     * than mContext.
     */
    private static String copyFile(String oldpash, String newpath) {

        return copyFile(FileHelper.getFileInputStream(WinBase.getApplicationContext(),
                oldpash), new File(newpath));
    }

    /**
     * Copies a stream into targetFile and returns its absolute path. The first read of up to 1024
     * bytes passes through UtilsCrypto.xorEncryptBytes with a fixed key, and only count bytes of
     * the result are written. The rest is copied unchanged in 5 KB chunks. An IOException is
     * logged, both streams are closed, and the path is still returned, so the return value does
     * not show whether the copy was complete.
     */
    private static String copyFile(InputStream fosfrom, File targetFile) {
        String targetPath = targetFile.getAbsolutePath();
        BufferedInputStream fosfrombuff = null;
        BufferedOutputStream fostobuff = null;
        try {
            fosfrombuff = new BufferedInputStream(fosfrom);
            fostobuff = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] bt = new byte[1024];
            int count = fosfrombuff.read(bt);
            // An empty source, where read returns -1, skips the transform and leaves an empty
            // target file.
            if(count != -1){
                //first read module
                bt = UtilsCrypto.xorEncryptBytes(bt,
                        "01234567890123450123456789012345012345678901234501234567890123450123456789012345012345678901234501234567890123450123456789012345");
                WinLog.t("read "+count+"byte content!! total "+bt.length+"byte after encrypt");
                fostobuff.write(bt, 0, count);
            }
            bt = new byte[1024*5];
            while ((count = fosfrombuff.read(bt)) != -1) {
                fostobuff.write(bt, 0, count);
            }
            fostobuff.flush();
        } catch (IOException e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(fosfrombuff);
            UtilsClose.close(fostobuff);
        }
        return targetPath;
    }

    /**
     * Removes the first occurrence of the current language plus an underscore, undoing the prefix
     * getUrlString adds. With language "en", ".../en_logo.png" becomes ".../logo.png". The split
     * stops at the first match, so any later occurrence stays.
     */
    private String decodeUriWithOutLan(String uri){
        String language = Locale.getDefault().getLanguage();
        boolean bSquare = uri.contains(language + "_");
        if (bSquare) {
            String[] outter = uri.split(language + "_", 2);
            StringBuilder build = new StringBuilder();
            build.append(outter[0]);
            build.append(outter[1]);
            uri = build.toString();
        }
        return uri;
    }

    public void setImageLoaderCallback(IImageLoaderCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Shows only an already-cached copy, through the caller's listener. When no cached file exists
     * for the adjusted URL, nothing is displayed and the listener is never called.
     */
    public void displayImage(String uri, ImageView imageView, ImageOptions imageOptions,
            IImageLoadingListener listener) {
        if (!TextUtils.isEmpty(uri)) {
            String urlString = getUrlString(uri);
            final String srcFile = ResourceImageHelper.getCachedImagePath(urlString);
            if (!TextUtils.isEmpty(srcFile)) {
                String newdes = mImageManager.getFileUri(srcFile);
                mImageManager.displayImage(newdes, imageView, imageOptions, listener);
            }
        }
    }

    /**
     * Prefers the cached file and otherwise hands the adjusted URL to ImageManager directly. Both
     * paths report to mImageLoadingListener, which changes a record only if one already exists
     * under the same file name.
     */
    public void displayImage(final String uri, final ImageView imageView, ImageOptions imageOptions) {
        if (!TextUtils.isEmpty(uri)) {
            String urlString = getUrlString(uri);
            final String srcFile = ResourceImageHelper.getCachedImagePath(urlString);
            if (!TextUtils.isEmpty(srcFile)) {
                String newdes = mImageManager.getFileUri(srcFile);
                mImageManager.displayImage(newdes, imageView, imageOptions, mImageLoadingListener);
            } else {
                mImageManager.displayImage(urlString, imageView, imageOptions, mImageLoadingListener);
            }
        }
    }

    /**
     * Loads one image type. The load starts only when addRecorde accepts the URL, and checkJob
     * then decides whether completion must be posted at once.
     */
    public void loadImageByType(ResourceObject resobj, ResourceImageType type, ImageSize imagesize,
            ImageOptions imageOptions) {
        String url = getImageUrl(resobj, type);
        synchronized (mLock) {
            WinLog.t();
            boolean hasnew = false;
            if (addRecorde(url)) {
                //只有加入的记录
                loadImageByUrl(url, imagesize, imageOptions);
                hasnew = true;
                mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
            }
            WinLog.t();
            // Runs even when nothing new was added, so a request for an image that is already
            // loaded still gets a job-complete result.
            checkJob(hasnew);
        }
    }

    /**
     * Decides whether a job-complete result must be posted now. The locked branch fires when no
     * record is pending and FINISH was not yet reached. Otherwise, when this call added nothing
     * and the loader is already FINISH, DOWNLOAD_FINISH is posted again so the repeat request is
     * answered. If the record map is empty it posts NO_VALID_IMAGE. While loads are still pending
     * nothing is posted here, and the listener or the download thread posts completion later.
     */
    private void checkJob(boolean hasnew) {

        synchronized (mLock) {
            // Example: with two records, where the first already succeeded and the second is
            // LOADING, isFinished is false, so this branch is skipped.
            if (isFinished() && mLoaderState != ResLoaderState.RES_LOAD_STATE_FINISH) {
                //所有任务都完成了，且不是重复的
                UtilsThread.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onLoadJobComplete(RESULT_LOAD_DOWNLOAD_FINISH);
                            WinLog.t();
                        }
                    }
                });
                mLoaderState = ResLoaderState.RES_LOAD_STATE_FINISH;
                return;
            }
        }
        //避免两个连续请求图片
        if (!hasnew && mLoaderState == ResLoaderState.RES_LOAD_STATE_FINISH) {
            WinLog.t();

            UtilsThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    WinLog.t();
                    if (mCallback != null) {
                        mCallback.onLoadJobComplete(RESULT_LOAD_DOWNLOAD_FINISH);
                        WinLog.t();
                    }
                }
            });

            mLoaderState = ResLoaderState.RES_LOAD_STATE_FINISH;
        } else {
            if (!isValidJob()) {
                WinLog.t();

                UtilsThread.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        WinLog.t();
                        if (mCallback != null) {
                            mCallback.onLoadJobComplete(RESULT_LOAD_NO_VALID_IMAGE);
                            WinLog.t();
                        }
                    }
                });

                mLoaderState = ResLoaderState.RES_LOAD_STATE_FINISH;
            }
            WinLog.t();
        }
    }

    /**
     * Requests every type from res through all, in enum order, and skips types without a URL. All
     * URLs are registered before any load starts. This means isFinished cannot see a map with
     * nothing pending while later URLs of the same batch are still unregistered.
     */
    public void loadAllImage(ResourceObject resobj, ImageSize imagesize,
            ImageOptions imageOptions) {
        final EnumSet<ResourceImageType> es = EnumSet.range(ResourceImageType.res,
                ResourceImageType.all);
        ArrayList<String> urls = new ArrayList<>();

        synchronized (mLock) {
            WinLog.t();
            boolean hasnew = false;
            for (ResourceImageType rit : es) {
                String url = getImageUrl(resobj, rit);
                if (!TextUtils.isEmpty(url) && addRecorde(url)) {
                    urls.add(url);
                    WinLog.t();
                }
            }
            WinLog.t();
            for (String url : urls) {
                loadImageByUrl(url, imagesize, imageOptions);
                hasnew = true;
                mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
                WinLog.t();
            }
            checkJob(hasnew);
        }
    }

    /**
     * Each type's size comes from sizemap keyed by the type's ordinal. A missing entry gives a
     * null size, and loadLocalImage then asks ImageManager for the file's own size. Loads start in
     * HashMap order, not enum order.
     */
    public void loadAllImage(ResourceObject resobj, SparseArray<ImageSize> sizemap,
            ImageOptions imageOptions) {
        final EnumSet<ResourceImageType> es = EnumSet.range(ResourceImageType.res,
                ResourceImageType.all);

        synchronized (mLock) {
            HashMap<String, ImageSize> map = new HashMap<>();
            WinLog.t();
            boolean hasnew = false;
            for (ResourceImageType rit : es) {
                String url = getImageUrl(resobj, rit);

                if (!TextUtils.isEmpty(url) && addRecorde(url)) {
                    ImageSize size = sizemap.get(rit.ordinal());
                    map.put(url, size);
                }
            }
            WinLog.t();
            for (Map.Entry<String, ImageSize> entry : map.entrySet()) {
                String url = entry.getKey();
                ImageSize size = entry.getValue();
                loadImageByUrl(url, size, imageOptions);
                hasnew = true;
                mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
            }

            checkJob(hasnew);
        }
    }

    /**
     * Resolves each child tree code through ResourceObject.get. A child that throws JSONException
     * or NotExistInDBException is logged and skipped, and the remaining children are still
     * processed.
     */
    public void loadAllChildsImage(ResourceObject resobj, ResourceImageType type,
            ImageSize imagesize, ImageOptions imageOptions) {
        WinLog.t();
        synchronized (mLock) {
            ArrayList<String> urls = new ArrayList<>();
            boolean hasnew = false;
            for (String childtreecode : resobj.getAllChilds()) {
                try {
                    WinLog.t();
                    ResourceObject childresobj = ResourceObject.get(childtreecode);
                    String url = getImageUrl(childresobj, type);
                    WinLog.t(url);
                    if (!TextUtils.isEmpty(url)) {
                        WinLog.t();
                        if (addRecorde(url)) {
                            WinLog.t();
                            urls.add(url);
                        }
                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                } catch (NotExistInDBException e) {
                    WinLog.e(e);
                }
            }

            WinLog.t();
            for (String url : urls) {
                WinLog.t(url);
                loadImageByUrl(url, imagesize, imageOptions);
                hasnew = true;
                mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
            }

            checkJob(hasnew);
        }
    }

    /**
     * Handles only the normal and pressed action images. URLs are resolved before mLock is taken,
     * and the iterator drops any URL that addRecorde rejects.
     */
    public void loadAllActionImage(ResourceObject resobj, ImageSize imagesize,
            ImageOptions imageOptions) {
        ArrayList<String> urls = new ArrayList<>();

        String nor = getImageUrl(resobj, ResourceImageType.action_normal);
        if (!TextUtils.isEmpty(nor)) urls.add(nor);

        String prs = getImageUrl(resobj, ResourceImageType.action_pressed);
        if (!TextUtils.isEmpty(prs)) urls.add(prs);

        synchronized (mLock) {
            WinLog.t();
            boolean hasnew = false;
            Iterator<String> iterator = urls.iterator();
            while (iterator.hasNext()) {

                if (!addRecorde(iterator.next())) {
                    iterator.remove();
                }
            }

            WinLog.t();
            for (String url : urls) {
                loadImageByUrl(url, imagesize, imageOptions);
                hasnew = true;
                mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
            }

            checkJob(hasnew);

        }

    }

    /**
     * Walks the children by index up to getAllChilds().size() and registers both action URLs of
     * each child. A failing child lookup skips only that child.
     */
    public void loadAllChildsActionImage(ResourceObject resobj, ImageSize imagesize,
            ImageOptions imageOptions) {
        final int size = resobj.getAllChilds().size();

        ArrayList<String> urls = new ArrayList<>();

        synchronized (mLock) {
            WinLog.t();
            boolean hasnew = false;
            for (int i = 0; i < size; i++) {
                String tc = resobj.getChild(i);
                try {
                    ResourceObject ro = ResourceObject.get(tc);

                    String nor = getImageUrl(ro, ResourceImageType.action_normal);
                    if (!TextUtils.isEmpty(nor) && addRecorde(nor)) urls.add(nor);

                    String prs = getImageUrl(ro, ResourceImageType.action_pressed);
                    if (!TextUtils.isEmpty(prs) && addRecorde(prs)) urls.add(prs);
                } catch (NotExistInDBException e) {
                    WinLog.e(e);
                } catch (JSONException e) {
                    WinLog.e(e);
                }
            }
            WinLog.t();
            for (String url : urls) {
                loadImageByUrl(url, imagesize, imageOptions);
                hasnew = true;
                mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
            }

            checkJob(hasnew);

        }
    }

    /**
     * Takes options before size, unlike the list overloads. It wraps the URL in a list so the
     * request goes through the path that re-announces already loaded images.
     */
    public void loadImageByUrl(String url, ImageOptions imageOptions, ImageSize imageSize) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        loadImageByUrl(urls, imageSize, imageOptions);
    }

    /**
     * Uses addRecorde with the success flag, so a URL whose image is already loaded gets an
     * immediate onLoadImageComplete with the stored bitmap instead of a second load. A null or
     * empty list does nothing, not even checkJob.
     */
    public void loadImageByUrl(ArrayList<String> urls, ImageSize imageSize,
            ImageOptions imageOptions) {
        if (!UtilsCollections.isEmpty(urls)) {
            ArrayList<String> newUrls = new ArrayList<>();
            boolean hasnew = false;
            synchronized (mLock) {
                WinLog.t();
                for (String url : urls) {
                    if (addRecorde(url, true)) {
                        newUrls.add(url);
                    }
                }
                WinLog.t();
                for (String url : newUrls) {
                    loadImageByUrl(url, imageSize, imageOptions);
                    hasnew = true;
                    mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
                }
                checkJob(hasnew);
            }
        }
    }

    /**
     * imagesizes is read at the same index as urls, so it needs at least as many entries. When two
     * URLs share a file name, only the first is accepted. Loads start in HashMap order.
     */
    public void loadImageByUrl(ArrayList<ImageSize> imagesizes, ArrayList<String> urls,
            ImageOptions imageOptions) {
        if (!UtilsCollections.isEmpty(urls)) {
            HashMap<String, ImageSize> map = new HashMap<>();
            boolean hasnew = false;
            synchronized (mLock) {
                WinLog.t();
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    if (addRecorde(url)) {
                        map.put(urls.get(i), imagesizes.get(i));
                    }
                }
                WinLog.t();
                for (Map.Entry<String, ImageSize> entry : map.entrySet()) {
                    String url = entry.getKey();
                    ImageSize size = entry.getValue();
                    loadImageByUrl(url, size, imageOptions);
                    hasnew = true;
                    mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
                }
                checkJob(hasnew);
            }
        }
    }

    /**
     * Starts one load. The record is set to LOADING before any branch, so isFinished counts it as
     * pending. A cached file is decoded locally. With no network the record is marked failed at
     * once. Otherwise a new download thread starts for this URL.
     */
    private void loadImageByUrl(String url, ImageSize imageSize,
            ImageOptions imageOptions) {
        if (!TextUtils.isEmpty(url)) {
            String urlString = getUrlString(url);
            String srcFile = ResourceImageHelper.getCachedImagePath(urlString);
            //先设置一个默认loading状态
            changeStatus(urlString, ResImageLoadingStatus.RES_IMAGE_LOADING, null);
            if (!TextUtils.isEmpty(srcFile)) {
                loadLocalImage(srcFile, imageSize,imageOptions);
            } else {
                //先没有网络，返回
                if (!UtilsNetwork.isNetworkConnected(mContext.getApplicationContext())) {
                    changeStatus(urlString, ResImageLoadingStatus.RES_IMAGE_LOADING_FAILED, null);
                    WinLog.t();
                    synchronized (mLock) {
                        if (isFinished()) {
                            WinLog.t();

                            UtilsThread.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    WinLog.t();
                                    if (mCallback != null)
                                        mCallback.onLoadJobComplete(RESULT_LOAD_NO_NETWORK);
                                }
                            });
                            WinLog.t();

                            mLoaderState = ResLoaderState.RES_LOAD_STATE_FINISH;
                        }
                    }
                } else {
                    //有网络，才去下载
                    new ImageDownloadThread(urlString, imageSize, imageOptions).start();
                }


            }


        }
    }

    /**
     * Shared listener for every decode started here. Each terminal event updates the record and
     * posts a per-image result to the callback. Then, under mLock, it posts DOWNLOAD_FINISH once
     * no record remains pending, unless FINISH was already set.
     */
    protected IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            WinLog.t("loaded started image uri is: " + imageUri);
        }

        @Override
        public void onLoadingFailed(final String imageUri, View view, FailReason failReason) {
            WinLog.t("loaded failed image uri is: " + imageUri);
            changeStatus(imageUri, ResImageLoadingStatus.RES_IMAGE_LOADING_FAILED,
                    null);
            WinLog.t();

            UtilsThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    WinLog.t(imageUri);
                    if (mCallback != null)
                        mCallback.onLoadImageComplete(RESULT_LOAD_IMAGE_FAILED,
                                decodeUriWithOutLan(imageUri),null);
                }
            });
            WinLog.t();

            synchronized (mLock) {
                if (isFinished()) {
                    if (mLoaderState != ResLoaderState.RES_LOAD_STATE_FINISH) {

                        UtilsThread.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                WinLog.t();
                                if(mCallback != null)
                                    mCallback.onLoadJobComplete(RESULT_LOAD_DOWNLOAD_FINISH);
                            }
                        });

                        mLoaderState = ResLoaderState.RES_LOAD_STATE_FINISH;
                    }
                }
            }
        }

        @Override
        public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
            WinLog.t("loaded success image uri is: " + imageUri);
            changeStatus(imageUri, ResImageLoadingStatus.RES_IMAGE_LOADING_SUCCESS,
                    loadedImage);
            WinLog.t(imageUri);

            UtilsThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    WinLog.t(imageUri);
                    if (mCallback != null) {
                        WinLog.t(imageUri);
                        String uri = decodeUriWithOutLan(imageUri);
                        mCallback.onLoadImageComplete(RESULT_LOAD_IMAGE_SUCCESS, uri, getLoadedImage(uri));
                    }
                }
            });
            WinLog.t();

            synchronized (mLock) {
                if (isFinished()) {
                    if (mLoaderState != ResLoaderState.RES_LOAD_STATE_FINISH) {
                        WinLog.t(imageUri);

                        UtilsThread.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                WinLog.t(imageUri);
                                if (mCallback != null)
                                    mCallback.onLoadJobComplete(RESULT_LOAD_DOWNLOAD_FINISH);
                            }
                        });

                        mLoaderState = ResLoaderState.RES_LOAD_STATE_FINISH;
                    }

                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            WinLog.t("loaded cancelled image uri is: " + imageUri);
        }
    };

    /**
     * Example: under a non-Chinese locale with language "en" and a url ending in
     * "/icons/logo.png", a non-empty square base B from NaviHelper gives B + "en_" + "logo.png".
     * The directories of the original URL are dropped. An empty base, or a Chinese locale, leaves
     * the URL unchanged.
     */
    @NonNull
    private String getUrlString(String url) {
        String language = Locale.getDefault().getLanguage();
        String needLoadUrl = url;
        if (!Locale.CHINESE.getLanguage().equals(language)) {
            StringBuilder build = new StringBuilder();
            String sSquareUrl = NaviHelper.getInstance(mContext).getSquareUrl();
            if(!TextUtils.isEmpty(sSquareUrl))
            {
                build.append(sSquareUrl);
                build.append(language).append("_");
                String name = getImageName(url);
                build.append(name);
            } else
            {
                build.append(url);
            }

            needLoadUrl = build.toString();
        }
        return needLoadUrl;
    }

    /**
     * Returns the last path segment as android.net.Uri parses it.
     */
    private String getImageName(String url) {
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }

    public String getImageUrl(ResourceObject resobj, ResourceImageType type) {
        return ResourceImageHelper.getImageUrl(resobj, type);
    }

    /**
     * Looks up the same file-name key that addRecorde uses. Returns null for empty input, for
     * unknown names, or for a record whose bitmap is not yet set.
     */
    public Bitmap getLoadedImage(String uri) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(uri)) {
            String url = getUrlString(uri);
            String name = UtilsFile.getFileName(url);
            WinLog.t(name);
            synchronized (mLoadedRecords) {
                if (mLoadedRecords.containsKey(name)) {
                    WinLog.t();
                    ImageFileLoadRecoder record = mLoadedRecords.get(name);
                    return record.getLoadedImage();
                }
                WinLog.t();
            }
        }
        return bitmap;
    }

    /**
     * Picks the decode size. A zero height in imageSize asks ImageManager for a size derived from
     * the requested width and the file. Any width wider than the screen is recomputed at screen
     * width. Example: 2000x0 on a 1080-wide screen first yields a size for width 2000, which
     * exceeds 1080 and is replaced by one for width 1080. Null options use the ImageManager
     * overload without options.
     */
    private void loadLocalImage(String path, ImageSize imageSize,
            ImageOptions imageOptions) {
        String loadingurl = mImageManager.getFileUri(path);
        WinLog.t("loading url:" + loadingurl);
        if (imageSize != null) {
            ImageSize localsize;
            if (imageSize.getHeight() == 0) {
                localsize = mImageManager.getImageSize(mContext.getResources(),
                        imageSize.getWidth(), path);
            } else {
                localsize = imageSize;
            }
            if (localsize.getWidth() > UtilsScreen.getScreenWidth(mContext)) {
                localsize = mImageManager.getImageSize(mContext.getResources(),
                        UtilsScreen.getScreenWidth(mContext), path);
            }
            if (imageOptions == null) {
                mImageManager.loadImage(loadingurl, localsize, mImageLoadingListener);
            } else {
                mImageManager.loadImage(loadingurl, localsize, imageOptions, mImageLoadingListener);
            }

        } else {
            ImageSize dsize = mImageManager.getImageSize(mContext.getResources(), path);
            if (dsize.getWidth() > UtilsScreen.getScreenWidth(mContext)) {
                dsize = mImageManager.getImageSize(mContext.getResources(),
                        UtilsScreen.getScreenWidth(mContext), path);
            }
            if (imageOptions == null) {
                mImageManager
                        .loadImage(loadingurl, dsize, mImageLoadingListener);
            } else {
                mImageManager.loadImage(loadingurl, dsize, imageOptions,
                        mImageLoadingListener);
            }
        }

    }

    /**
     * Downloads one adjusted URL to the path ResourceImageHelper.getImagePath gives for it, on its
     * own thread. It then decodes the saved file through loadLocalImage, so success is reported by
     * the shared listener.
     */
    public class ImageDownloadThread extends Thread {

        private String mUri;

        private ImageOptions mOptions;

        private ImageSize mImageSize;

        public ImageDownloadThread(String uri, ImageSize imageSize, ImageOptions imageOptions) {
            mUri = uri;
            mOptions = imageOptions;
            mImageSize = imageSize;
        }

        @Override
        public void run() {
            try {
                // A failure to change priority is only logged, and the download goes on at the
                // thread's current priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                WinLog.e(e);
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = mImageManager
                        .downloaderImage(mContext, mUri, CONNECT_TIMEOUT, READ_TIMEOUT);
                final File file = new File(ResourceImageHelper.getImagePath(mUri));
                os = new FileOutputStream(file);

                byte[] buffer = new byte[4096];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                // os is closed and nulled before decoding. The catch block then treats the file as
                // complete and does not delete it if loadLocalImage throws.
                os.flush();
                UtilsClose.close(os);
                os = null;
                WinLog.t("save file: " + ResourceImageHelper.getImagePath(mUri) + " success !!");
                WinLog.t();

                String path = ResourceImageHelper.getImagePath(mUri);
                loadLocalImage(path, mImageSize, mOptions);
            } catch (Exception e) {
                // Any failure, including a failed connect, marks the record failed. isFinished can
                // then still complete the job, and a later addRecorde will retry it.
                WinLog.e(e);
                if (os != null) {
                    UtilsClose.close(os);
                    os = null;
                    new File(ResourceImageHelper.getImagePath(mUri)).delete();
                }
                changeStatus(mUri, ResImageLoadingStatus.RES_IMAGE_LOADING_FAILED, null);
                synchronized (mLock) {
                    // When this was the last pending record, DOWNLOAD_FINISH is posted rather than
                    // NO_NETWORK.
                    if (isFinished()) {
                        WinLog.t();

                        UtilsThread.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                WinLog.t();
                                if(mCallback != null)
                                    mCallback.onLoadJobComplete(RESULT_LOAD_DOWNLOAD_FINISH);
                            }
                        });
                        WinLog.t();

                        mLoaderState = ResLoaderState.RES_LOAD_STATE_FINISH;
                    }
                }
            } finally {
                // After success os is already null, so only the input stream is still open here.
                UtilsClose.close(os);
                UtilsClose.close(is);
            }
        }

    }

    /**
     * Drops all records without recycling their bitmaps, so bitmaps already handed to callers stay
     * usable. Every image counts as new on the next request.
     */
    public void clearMemoryCache() {
        synchronized (mLoadedRecords) {
            mLoadedRecords.clear();
        }
    }

    /**
     * Clears the callback first so queued main-thread results are dropped, then recycles every
     * stored bitmap. Any bitmap a caller still holds becomes unusable.
     */
    public void release() {
        mCallback = null;
        synchronized (mLoadedRecords) {
            for (ImageFileLoadRecoder record : mLoadedRecords.values()) {
                Bitmap bmp = record.getLoadedImage();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            mLoadedRecords.clear();
        }
    }

    /**
     * Registers a URL under its file-name key and returns true when the caller should start a
     * load. A new name gets a BEFORE_LOADING record, and a failed one is reset to BEFORE_LOADING
     * for a retry. Names that are waiting, loading or loaded return false. When isSucessTipLogic
     * is set, an already loaded name also posts RESULT_LOAD_IMAGE_SUCCESS with its stored bitmap
     * and the unadjusted uri.
     */
    public boolean addRecorde(final String uri, boolean isSucessTipLogic) {
        boolean isValid = false;
        WinLog.t();
        if (TextUtils.isEmpty(uri)) {
            WinLog.t();
        } else {
            String sUrlString = getUrlString(uri);
            final String name = UtilsFile.getFileName(sUrlString);
            WinLog.t();
            synchronized (mLoadedRecords) {
                if (mLoadedRecords.containsKey(name)) {
                    final ImageFileLoadRecoder sLoadRecoder = mLoadedRecords.get(name);
                    if (sLoadRecoder.getFileStatus() == ResImageLoadingStatus.RES_IMAGE_LOADING_FAILED) {
                        sLoadRecoder.setFileStatus(ResImageLoadingStatus.RES_IMAGE_BEFORE_LOADING);
                        isValid = true;
                    }
                    else if(isSucessTipLogic && sLoadRecoder.getFileStatus() == ResImageLoadingStatus.RES_IMAGE_LOADING_SUCCESS)
                    {
                        UtilsThread.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mCallback != null)
                                    mCallback.onLoadImageComplete(RESULT_LOAD_IMAGE_SUCCESS, uri, sLoadRecoder.getLoadedImage());
                            }
                        });
                    }
                } else {
                    //如果没有就加入
                    WinLog.t();
                    ImageFileLoadRecoder record = new ImageFileLoadRecoder();
                    record.setFileStatus(ResImageLoadingStatus.RES_IMAGE_BEFORE_LOADING);
                    mLoadedRecords.put(name, record);
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    /**
     * Follows the same registration rules as the two-argument form, without the success
     * notification. An empty uri returns false without touching the map.
     */
    public boolean addRecorde(String uri) {

        boolean isValid = false;
        WinLog.t();
        if (TextUtils.isEmpty(uri)) {
            WinLog.t();
        } else {
            final String name = UtilsFile.getFileName(getUrlString(uri));
            WinLog.t();
            synchronized (mLoadedRecords) {
                if (mLoadedRecords.containsKey(name)) {
                    ImageFileLoadRecoder record = mLoadedRecords.get(name);
                    if (record.getFileStatus() == ResImageLoadingStatus.RES_IMAGE_LOADING_FAILED) {
                        record.setFileStatus(ResImageLoadingStatus.RES_IMAGE_BEFORE_LOADING);
                        return true;
                    }

                } else {
                    //如果没有就加入
                    WinLog.t();
                    ImageFileLoadRecoder record = new ImageFileLoadRecoder();
                    record.setFileStatus(ResImageLoadingStatus.RES_IMAGE_BEFORE_LOADING);
                    mLoadedRecords.put(name, record);
                    return true;
                }
            }
            WinLog.t();
        }
        return isValid;
    }

    /**
     * Unlike addRecorde, the key comes from uri as given, without getUrlString, so callers pass
     * the already adjusted URL. Unknown names are ignored, and the bitmap is stored only on
     * success.
     */
    public void changeStatus(String uri, ResImageLoadingStatus status, Bitmap bmp) {
        String name = UtilsFile.getFileName(uri);
        WinLog.t();
        synchronized (mLoadedRecords) {
            if (mLoadedRecords.containsKey(name)) {
                WinLog.t();
                ImageFileLoadRecoder record = mLoadedRecords.get(name);
                record.setFileStatus(status);
                if (status == ResImageLoadingStatus.RES_IMAGE_LOADING_SUCCESS) {
                    record.setLoadedImage(bmp);
                }
            }
        }
        WinLog.t();
    }

    /**
     * True when no record is BEFORE_LOADING or LOADING, which includes an empty map. Example:
     * SUCCESS with LOADING gives false; SUCCESS with FAILED gives true.
     */
    public boolean isFinished() {
        WinLog.t();
        synchronized (mLoadedRecords) {
            for (ImageFileLoadRecoder record : mLoadedRecords.values()) {
                if (record.getFileStatus().ordinal() <
                        ResImageLoadingStatus.RES_IMAGE_LOADING_FAILED.ordinal()) {
                    WinLog.t();
                    return false;
                }
            }
        }
        WinLog.t();
        return true;
    }

    /**
     * Reports only whether any record exists, whatever its status.
     */
    public boolean isValidJob() {
        WinLog.t();
        synchronized (mLoadedRecords) {
            WinLog.t();
            return !mLoadedRecords.isEmpty();
        }
    }

    /**
     * Only resolves the URL of the child at pos; nothing is registered or loaded. Returns null
     * when the child code is empty or its lookup throws.
     */
    public String getloadChildImageUri(ResourceObject resobj, ResourceImageType type,
            ImageSize imagesize, ImageOptions imageOptions, int pos) {
        WinLog.t();
        String childtreecode = resobj.getChild(pos);
        if (!TextUtils.isEmpty(childtreecode)) {
            try {
                WinLog.t();
                ResourceObject childresobj = ResourceObject.get(childtreecode);
                String url = getImageUrl(childresobj, type);
                WinLog.t(url);
                return url;
            } catch (JSONException e) {
                WinLog.e(e);
            } catch (NotExistInDBException e) {
                WinLog.e(e);
            }
            WinLog.t();
        }
        return null;
    }

    /**
     * Loads one child's image through the success-notification form of addRecorde. When the child
     * code at pos is empty, checkJob is not called, so that call posts no completion.
     */
    public void loadChildImage(ResourceObject resobj, ResourceImageType type, ImageSize imagesize,
            ImageOptions imageOptions, int pos) {
        WinLog.t();
        synchronized (mLock) {
            ArrayList<String> urls = new ArrayList<>();
            boolean hasnew = false;
            String childtreecode = resobj.getChild(pos);
            if (!TextUtils.isEmpty(childtreecode)) {
                try {
                    WinLog.t();
                    ResourceObject childresobj = ResourceObject.get(childtreecode);
                    String url = getImageUrl(childresobj, type);
                    WinLog.t(url);
                    if (!TextUtils.isEmpty(url)) {
                        WinLog.t();
                        if (addRecorde(url, true)) {
                            WinLog.t();
                            urls.add(url);
                        }
                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                } catch (NotExistInDBException e) {
                    WinLog.e(e);
                }
                WinLog.t();
                for (String url : urls) {
                    WinLog.t(url);
                    loadImageByUrl(url, imagesize, imageOptions);
                    hasnew = true;
                    mLoaderState = ResLoaderState.RES_LOAD_STATE_LOADING;
                }

                checkJob(hasnew);

            }
        }
    }

}
