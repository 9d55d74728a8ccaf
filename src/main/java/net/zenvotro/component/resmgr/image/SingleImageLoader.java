/*
 * Loads one image as a Bitmap for a callback. The URL may first be rewritten to a
 * language-specific name; a local copy is used if ResourceImageHelper finds one, and otherwise the
 * image is downloaded on a new thread into the business resource directory and loaded from there.
 * Local loads go through ImageManager, whose listener reports a Bitmap or null to the callback
 * through a weak reference, so a callback that has been collected receives nothing. The listeners
 * read the callback field at report time, so a later loadImageByUrl on the same instance changes
 * which callback earlier loads report to.
 */
package net.zenvotro.component.resmgr.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

public class SingleImageLoader
{
    /**
     * Millisecond timeouts for ImageManager's downloader: 10 s to connect and 30 s to read.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private String mUri;
    private WeakReference<ISimpleImageLoaderCallback> mCallbackRef;
    private ImageOptions mOptions;
    private ImageSize mImageSize;

    /**
     * Counts reloads after a cancelled local load; it is only ever incremented, so the three
     * reloads it allows cover all calls made on one instance.
     */
    private int mRetry = 0;

    /**
     * On an empty URL, or when there is no local copy and no network, null goes to the callback at
     * once on the calling thread.
     */
    public void loadImageByUrl(String url, ImageSize size, ImageOptions options, ISimpleImageLoaderCallback callback)
    {
        if (TextUtils.isEmpty(url))
        {
            WinLog.t(url);

            callback.onLoadImageComplete(null);

            return;
        }

        // The rewrite happens before the cache lookup, so locale-specific images are cached under
        // their own file names.
        url = getUrlString(url);

        String imageUrl = ResourceImageHelper.getCachedImagePath(url);

        // Set before either branch so that both the local-load listeners and the download thread
        // see this call's callback.
        mCallbackRef = new WeakReference<ISimpleImageLoaderCallback>(callback);

        if (!TextUtils.isEmpty(imageUrl))
        {
            loadLocalImage(imageUrl, size, options);
        }
        else
        {
            // Connectivity is checked only when no local file exists.
            if (!UtilsNetwork.isNetworkConnected(WinBase.getApplicationContext()))
            {
                WinLog.t(url);

                callback.onLoadImageComplete(null);

                return;
            }

            // Kept in fields because the listeners read them. A later call on the same instance
            // replaces them, so the download thread works from its own copies.
            mUri = url;
            mOptions = options;
            mImageSize = size;

            final String sFinalUrl = url;
            final ImageSize sFinalSize = size;
            final ImageOptions sFinalOptions = options;
            final WeakReference<ISimpleImageLoaderCallback> sFinalCallbackRef = mCallbackRef;

            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Lowering the priority can throw; the error is logged and the download
                        // still runs.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    }
                    catch (Exception ex)
                    {
                        WinLog.e(ex);
                    }

                    InputStream in = null;
                    OutputStream out = null;
                    File file = null;
                    boolean saved = false;

                    try
                    {
                        in = ImageManager.getInstance().downloaderImage(WinBase.getApplication(), sFinalUrl, CONNECT_TIMEOUT, READ_TIMEOUT);

                        // The target is the same path getCachedImagePath checks, so a finished
                        // download is found locally on the next call for this URL.
                        file = new File(ResourceImageHelper.getImagePath(sFinalUrl));
                        out = new FileOutputStream(file);
                        
                        byte[] buffer = new byte[4 * 1024]; // 4KB

                        int len;
                        // read returns -1 at the end of the stream; each chunk of up to 4 KB is
                        // written as soon as it is read.
                        while ((len = in.read(buffer)) != -1)
                        {
                            out.write(buffer, 0, len);
                        }

                        out.flush();
                        // Marks the file as complete, so if the local load below throws, the catch
                        // block keeps the file.
                        saved = true;

                        WinLog.t("save file: " + ResourceImageHelper.getImagePath(sFinalUrl) + " success !!");
                        WinLog.t();

                        String localUrl = ResourceImageHelper.getImagePath(sFinalUrl);
                        // The local load starts on this download thread, and its result comes back
                        // through the ImageManager listener.
                        loadLocalImage(localUrl, sFinalSize, sFinalOptions);
                    }
                    catch (Exception ex)
                    {
                        WinLog.e(ex);

                        // A partly written file is closed, then deleted, so that a later lookup
                        // does not treat it as cached; finally runs only after the delete, so it
                        // is too late to close the stream first.
                        if (!saved && file != null)
                        {
                            UtilsClose.close(out);
                            file.delete();
                        }

                        ISimpleImageLoaderCallback cb = sFinalCallbackRef.get();
                        if (cb != null)
                        {
                            WinLog.t(sFinalUrl);
                            
                            cb.onLoadImageComplete(null);
                        }
                    }
                    finally
                    {
                        UtilsClose.close(out);
                        UtilsClose.close(in);
                    }
                }
            }).start();
        }
    }

    @NonNull
    private String getUrlString(String url)
    {
        // With a non-Chinese default language the URL becomes NaviHelper's square URL plus
        // language code, underscore and the original file name. For example, "en" and "banner.png"
        // give the square URL followed by "en_banner.png". Without a square URL the original URL
        // is kept.
        if (!Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()))
        {
            StringBuilder sb = new StringBuilder();

            String queryUrl = NaviHelper.getInstance(null).getSquareUrl();
            if (!TextUtils.isEmpty(queryUrl))
            {
                sb.append(queryUrl);

                sb.append(Locale.getDefault().getLanguage()).append("_");

                String imgName = getImageName(url);

                sb.append(imgName);
            }
            else
            {
                sb.append(url);
            }

            url = sb.toString();
        }
        return url;
    }

    /**
     * The URL's last path segment, or null when it has none.
     */
    private String getImageName(String url)
    {
        Uri uri = Uri.parse(url);
        String lastSegment = uri.getLastPathSegment();

        return lastSegment;
    }

    /**
     * Size choice: a height of 0 asks ImageManager to derive a size from the requested width, a
     * non-zero height is used as given, and no size asks ImageManager for one based on the file.
     * Any resulting width above the screen width is then recomputed.
     */
    private void loadLocalImage(final String imageUrl, final ImageSize imagesize, final ImageOptions options)
    {
        String loadingurl = ImageManager.getInstance().getFileUri(imageUrl);
        WinLog.t("loading url:" + loadingurl);

        ImageSize localSize = null;
        if (imagesize != null)
        {
            if (imagesize.getHeight() == 0)
            {
                localSize = ImageManager.getInstance().getImageSize(WinBase.getApplication().getResources(), imagesize.getWidth(), imageUrl);
            }
            else
            {
                localSize = imagesize;
            }
        }
        else
        {
            localSize = ImageManager.getInstance().getImageSize(WinBase.getApplication().getResources(), imageUrl);
        }

        // Example: a requested width of 2000 on a 1080-pixel-wide screen is recomputed for width
        // 1080.
        if (localSize.getWidth() > UtilsScreen.getScreenWidth(WinBase.getApplicationContext()))
        {
            localSize = ImageManager.getInstance().getImageSize(WinBase.getApplication().getResources(), UtilsScreen.getScreenWidth(WinBase.getApplicationContext()), imageUrl);
        }

        // The two branches differ only in whether options are passed to ImageManager; their
        // listeners behave the same way.
        if (options == null)
        {
            ImageManager.getInstance().loadImage(loadingurl, localSize, new IImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    // A failed load reports null, provided the callback is still reachable.
                    ISimpleImageLoaderCallback cb = mCallbackRef.get();
                    if (cb != null)
                    {
                        WinLog.t(imageUri);
                        
                        cb.onLoadImageComplete(null);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    WinLog.t(imageUri);
                    ISimpleImageLoaderCallback cb = mCallbackRef.get();
                    if (cb != null)
                    {
                        WinLog.t(imageUri);
                        
                        cb.onLoadImageComplete(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {
                    WinLog.t(imageUri);

                    // Post-increment: the test passes while the count is 0, 1 or 2, so there are
                    // at most three reloads. After that, a cancellation reports nothing to the
                    // callback.
                    if (mRetry++ <= 2)
                    {
                        // Passes null options so that the reload stays on this branch.
                        loadLocalImage(imageUrl, imagesize, null);
                    }
                }
            });
        }
        else
        {
            ImageManager.getInstance().loadImage(loadingurl, localSize, options, new IImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    ISimpleImageLoaderCallback cb = mCallbackRef.get();
                    if (cb != null)
                    {
                        WinLog.t(imageUri);
                        
                        cb.onLoadImageComplete(null);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    WinLog.t(imageUri);
                    ISimpleImageLoaderCallback cb = mCallbackRef.get();
                    if (cb != null)
                    {
                        WinLog.t(imageUri);
                        
                        cb.onLoadImageComplete(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {
                    WinLog.t(imageUri);

                    // Same limit as the branch above; the reload re-uses the caller's options.
                    if (mRetry++ <= 2)
                    {
                        loadLocalImage(imageUrl, imagesize, options);
                    }
                }
            });
        }
    }
}
