/*
 * Abstraction over an image loading library. It covers showing images in ImageViews with optional
 * options, listeners, a progress listener and corner rounding, and loading bitmaps without a view.
 * It also builds file and resource URIs, finds stored files, measures images, and controls caches
 * and running work. ImageManager forwards each of these calls to an instance that
 * WinImageLoaderHelper creates by reflection, so both classes must keep the same set of overloads.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 *
 * WinImageLoader 接口
 * 方便更换为其他第三方的图片加载
 */

public interface IWinImageLoader {

    public boolean isInited();

    /**
     * Only this overload and the one taking a listener accept roundAngle; the progress-listener
     * overload has none.
     */
    public void displayImage(String imageUrl, ImageView imageView, ImageOptions options, int roundAngle);

    public void displayImage(String imageUrl, ImageView imageView, ImageOptions options, IImageLoadingListener listener, int roundAngle);

    public void displayImage(String imageUrl, ImageView imageView);

    public void displayImage(String imageUrl, ImageView imageView, IImageLoadingListener listener);

    public void displayImage(String uri, ImageView imageView, ImageOptions options);

    public void displayImage(String uri, ImageView imageView, ImageOptions options, IImageLoadingListener listener);

    public void displayImage(String uri, ImageView imageView, ImageOptions options, IImageLoadingListener listener, IImageLoadingProgressListener progressListener);

    public void loadImage(String uri, IImageLoadingListener listener);

    public void loadImage(String uri, ImageOptions options, IImageLoadingListener listener);

    public void loadImage(String uri, ImageSize targetImageSize, IImageLoadingListener listener);

    public void loadImage(String uri, ImageSize targetImageSize, ImageOptions options, IImageLoadingListener listener);

    /**
     * ImageManager passes the timeouts through unchanged. The caller gets whatever stream, or
     * null, the implementation returns.
     */
    public InputStream downloaderImage(Context context, String imageUrl, int connectTimeout, int readTimeout);

    public String getFileUri(String imagePath);

    public String getResourcesUri(int imageResRes);

    public File getImageFile(String uri);

    /**
     * The three getImageSize overloads take either a path, or a width ratio with a resource id or
     * a path; how the ratio is applied is left to the implementation.
     */
    public ImageSize getImageSize(Resources res, String imagePath);

    public ImageSize getImageSize(Resources res, int widthRatio, int imageResRes);

    public ImageSize getImageSize(Resources res, int widthRatio, String imagePath);

    public void cancelDisplayTask(ImageView imageView);

    public void clearMemoryCache();

    public void clearDiskCache();

    public void stop();

    public void pause();

    public void resume();

    public void recycleBitMap(Bitmap bitmap);

}
