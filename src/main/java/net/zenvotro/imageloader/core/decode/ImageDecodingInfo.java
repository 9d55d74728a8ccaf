/*
 * Holds everything BaseImageDecoder needs for one decode, fixed at construction: the key used in
 * log lines, the URI to stream, the target size and both scale types, the downloader, the EXIF
 * flag and a BitmapFactory.Options. Scale type and EXIF flag are read from the display options
 * once, here.
 */
package net.zenvotro.imageloader.core.decode;

import android.graphics.BitmapFactory;

import net.zenvotro.imageloader.core.DisplayImageOptions;
import net.zenvotro.imageloader.core.assist.ViewScaleType;
import net.zenvotro.imageloader.core.download.ImageDownloader;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;

/**
 * What one decode needs: the URI to read, the size to reach and how to get there.
 */
public class ImageDecodingInfo {

    private final String mImageKey;
    private final String mImageUri;
    private final String mOriginalImageUri;
    private final ImageSize mTargetSize;
    private final ImageScaleType mImageScaleType;
    private final ViewScaleType mViewScaleType;
    private final ImageDownloader mDownloader;
    private final boolean mConsiderExifParams;
    private final BitmapFactory.Options mDecodingOptions;

    /**
     * imageUri is what is read (often the disk cache file); originalImageUri is the URI the image
     * was asked for, whose scheme decides whether EXIF is read.
     */
    public ImageDecodingInfo(String imageKey, String imageUri, String originalImageUri, ImageSize targetSize,
                             ViewScaleType viewScaleType, ImageDownloader downloader, DisplayImageOptions displayOptions) {
        this.mImageKey = imageKey;
        this.mImageUri = imageUri;
        this.mOriginalImageUri = originalImageUri;
        this.mTargetSize = targetSize;

        this.mImageScaleType = displayOptions.getImageScaleType();
        this.mViewScaleType = viewScaleType;

        this.mDownloader = downloader;

        this.mConsiderExifParams = displayOptions.isConsiderExifParams();
        // A new Options object is made for each info instead of sharing the display options' one,
        // and only inPreferredConfig is copied; since BaseImageDecoder writes inSampleSize into
        // this object, that write stays with this one decode.
        this.mDecodingOptions = new BitmapFactory.Options();
        mDecodingOptions.inPreferredConfig = displayOptions.getDecodingOptions().inPreferredConfig;
    }

    public String getImageKey() {
        return mImageKey;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public String getOriginalImageUri() {
        return mOriginalImageUri;
    }

    public ImageSize getTargetSize() {
        return mTargetSize;
    }

    public ImageScaleType getImageScaleType() {
        return mImageScaleType;
    }

    public ViewScaleType getViewScaleType() {
        return mViewScaleType;
    }

    public ImageDownloader getDownloader() {
        return mDownloader;
    }

    public boolean shouldConsiderExifParams() {
        return mConsiderExifParams;
    }

    /**
     * The live object is returned, not a copy, so whatever a caller sets on it is what
     * BitmapFactory later receives.
     */
    public BitmapFactory.Options getDecodingOptions() {
        return mDecodingOptions;
    }
}
