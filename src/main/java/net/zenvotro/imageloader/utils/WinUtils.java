package net.zenvotro.imageloader.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import net.zenvotro.imageloader.core.download.ImageDownloader.Scheme;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;

/**
 * URIs and sizes for callers of the loader: the loader reads "file://" and "drawable://" URIs,
 * and the sizes are read from the image bounds without decoding the pixels.
 */
public final class WinUtils {

    private WinUtils() {
    }

    /** "/sdcard/a.png" becomes "file:///sdcard/a.png". */
    public static String getFileUri(String imagePath) {
        return Scheme.FILE.wrap(imagePath);
    }

    /** A drawable id becomes "drawable://" and the id. */
    public static String getResourcesUri(int resId) {
        return Scheme.DRAWABLE.wrap(String.valueOf(resId));
    }

    /**
     * The size of the image file; 0x0 (or -1 sides) when it cannot be read.
     */
    public static ImageSize getImageSize(Resources res, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * The size at the given width with the image's aspect ratio, e.g. a 400x300 image at width 200
     * gives 200x150. The resource is read at its raw size, without density scaling.
     */
    public static ImageSize getImageSize(Resources res, int width, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeResource(res, resId, options);
        return scaleToWidth(width, options.outWidth, options.outHeight);
    }

    public static ImageSize getImageSize(Resources res, int width, String path) {
        ImageSize size = getImageSize(res, path);
        return scaleToWidth(width, size.getWidth(), size.getHeight());
    }

    /** An image without a known width keeps height 0. */
    private static ImageSize scaleToWidth(int width, int imgWidth, int imgHeight) {
        int height = 0;
        if (imgWidth > 0 && imgHeight > 0) {
            height = (int) ((long) width * imgHeight / imgWidth);
        }
        return new ImageSize(width, height);
    }
}
