/*
 * Turns an image URI into a bitmap near its target size by reading the same source twice. decode
 * opens a stream through the info's downloader, reads only the bounds and EXIF orientation into an
 * ImageFileInfo, closes it, then opens a fresh stream and decodes it with the sample size chosen
 * by prepareDecodingOptions. The decoded bitmap then goes through
 * considerExactScaleAndOrientatiton, which puts exact scaling, a horizontal flip and rotation into
 * one matrix. ImageFileInfo is what carries the first pass's results into the second.
 */
package net.zenvotro.imageloader.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import net.zenvotro.imageloader.core.download.ImageDownloader.Scheme;
import net.zenvotro.imageloader.utils.ImageSizeUtils;
import net.zenvotro.imageloader.utils.IoUtils;
import net.zenvotro.imageloader.utils.L;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;

/**
 * Decodes an image at about the target size: the bounds are read first, the stream is opened
 * again and decoded with a sample size, and the bitmap is then scaled and turned as its scale type
 * and EXIF say.
 */
public class BaseImageDecoder {

    protected static final String LOG_SUBSAMPLE_IMAGE = "Subsample original image (%1$s) to %2$s (scale = %3$d) [%4$s]";
    protected static final String LOG_SCALE_IMAGE = "Scale subsampled image (%1$s) to %2$s (scale = %3$.5f) [%4$s]";
    protected static final String LOG_ROTATE_IMAGE = "Rotate image on %1$d\u00B0 [%2$s]";
    protected static final String ERROR_CANT_DECODE_IMAGE = "Image can't be decoded [%s]";

    /**
     * Returns null when BitmapFactory cannot decode the data.
     */
    public Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException {
        Bitmap decodedBitmap;
        ImageFileInfo imageInfo;

        InputStream imageStream = getImageStream(decodingInfo);
        if (imageStream == null) {
            L.error(ERROR_CANT_DECODE_IMAGE, decodingInfo.getImageKey());
            return null;
        }
        try {
            // The stream is closed in finally even if reading the bounds throws, so a failed first
            // pass leaks nothing.
            imageInfo = defineImageSizeAndRotation(imageStream, decodingInfo);
        } finally {
            IoUtils.closeSilently(imageStream);
        }
        // The bounds pass has consumed the first stream, so the full decode needs a new stream
        // from the same URI.
        imageStream = getImageStream(decodingInfo);
        try {
            BitmapFactory.Options decodingOptions = prepareDecodingOptions(imageInfo.mImageSize, decodingInfo);
            decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);
        } finally {
            IoUtils.closeSilently(imageStream);
        }

        if (decodedBitmap == null) {
            L.error(ERROR_CANT_DECODE_IMAGE, decodingInfo.getImageKey());
        } else {
            decodedBitmap = considerExactScaleAndOrientatiton(decodedBitmap, decodingInfo, imageInfo.mRotation,
                    imageInfo.mFlipHorizontal);
        }
        return decodedBitmap;
    }

    protected InputStream getImageStream(ImageDecodingInfo decodingInfo) throws IOException {
        return decodingInfo.getDownloader().getStream(decodingInfo.getImageUri(), null);
    }

    protected ImageFileInfo defineImageSizeAndRotation(InputStream imageStream, ImageDecodingInfo decodingInfo) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth, outHeight and
        // outMimeType are filled in.
        BitmapFactory.decodeStream(imageStream, null, options);

        int rotation = 0;
        boolean flip = false;
        String imageUri = decodingInfo.getImageUri();
        if (decodingInfo.shouldConsiderExifParams() && canDefineExifParams(imageUri, options.outMimeType)) {
            try {
                // crop gives the plain file path, the same form getStreamFromFile passes to
                // FileInputStream.
                ExifInterface exif = new ExifInterface(Scheme.FILE.crop(imageUri));
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Each flipped case sets flip and then falls through into the case with its
                // rotation, e.g. TRANSPOSE gives flip true and rotation 270. Any orientation not
                // listed keeps rotation 0 and no flip.
                switch (exifOrientation) {
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        flip = true;
                    case ExifInterface.ORIENTATION_NORMAL:
                        rotation = 0;
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        flip = true;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        flip = true;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        flip = true;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            } catch (IOException e) {
                // A failure here is only logged; rotation and flip stay at 0 and false, and
                // decoding goes on.
                L.warn("Can't read EXIF tags from file [%s]", imageUri);
            }
        }
        return new ImageFileInfo(new ImageSize(options.outWidth, options.outHeight), rotation, flip);
    }

    /** EXIF is read only from JPEG files. */
    private boolean canDefineExifParams(String imageUri, String mimeType) {
        return "image/jpeg".equalsIgnoreCase(mimeType) && (Scheme.ofUri(imageUri) == Scheme.FILE);
    }

    /**
     * NONE never subsamples, NONE_SAFE uses a fixed 4096x4096 target, and every other type uses
     * the info's target size, rounding to a power of two only for IN_SAMPLE_POWER_OF_2.
     */
    protected BitmapFactory.Options prepareDecodingOptions(ImageSize imageSize, ImageDecodingInfo decodingInfo) {
        ImageScaleType scaleType = decodingInfo.getImageScaleType();
        int scale;
        if (scaleType == ImageScaleType.NONE) {
            scale = 1;
        } else if (scaleType == ImageScaleType.NONE_SAFE) {
            scale = ImageSizeUtils.computeImageSampleSize(imageSize, new ImageSize(4096, 4096),
                    decodingInfo.getViewScaleType(), false);
        } else {
            ImageSize targetSize = decodingInfo.getTargetSize();
            boolean powerOf2 = scaleType == ImageScaleType.IN_SAMPLE_POWER_OF_2;
            scale = ImageSizeUtils.computeImageSampleSize(imageSize, targetSize, decodingInfo.getViewScaleType(), powerOf2);
        }
        if (scale > 1) {
            // E.g. a 4000x3000 source with scale 4 is logged as going to 1000x750.
            L.debug(LOG_SUBSAMPLE_IMAGE, sizeText(imageSize), sizeText(new ImageSize(imageSize.getWidth() / scale,
                    imageSize.getHeight() / scale)), scale, decodingInfo.getImageKey());
        }

        // The info's own Options object is changed in place, so the sample size stays set on that
        // ImageDecodingInfo.
        BitmapFactory.Options decodingOptions = decodingInfo.getDecodingOptions();
        decodingOptions.inSampleSize = scale;
        return decodingOptions;
    }

    /**
     * EXACTLY and EXACTLY_STRETCHED scale the sampled bitmap to the target (the latter also up);
     * then EXIF flip and rotation are applied. The source bitmap is recycled when a new one was
     * made.
     */
    protected Bitmap considerExactScaleAndOrientatiton(Bitmap subsampledBitmap, ImageDecodingInfo decodingInfo,
                                                       int rotation, boolean flipHorizontal) {
        Matrix m = new Matrix();
        ImageScaleType scaleType = decodingInfo.getImageScaleType();
        // Only these two types rescale after decoding; the last argument lets EXACTLY_STRETCHED
        // scale up as well as down.
        if (scaleType == ImageScaleType.EXACTLY || scaleType == ImageScaleType.EXACTLY_STRETCHED) {
            ImageSize srcSize = new ImageSize(subsampledBitmap.getWidth(), subsampledBitmap.getHeight());
            float scale = ImageSizeUtils.computeImageScale(srcSize, decodingInfo.getTargetSize(), decodingInfo
                    .getViewScaleType(), scaleType == ImageScaleType.EXACTLY_STRETCHED);
            // A scale of exactly 1 leaves the matrix untouched, so no copy is made for it.
            if (Float.compare(scale, 1f) != 0) {
                m.setScale(scale, scale);
                // E.g. an 800x600 bitmap with scale 0.5 is logged as going to 400x300.
                L.debug(LOG_SCALE_IMAGE, sizeText(srcSize), sizeText(new ImageSize((int) (srcSize.getWidth() * scale),
                        (int) (srcSize.getHeight() * scale))), scale, decodingInfo.getImageKey());
            }
        }
        if (flipHorizontal) {
            // postScale and postRotate apply after what is already in the matrix, so the order is
            // scale, then flip, then rotate.
            m.postScale(-1, 1);
        }
        if (rotation != 0) {
            m.postRotate(rotation);
            L.debug(LOG_ROTATE_IMAGE, rotation, decodingInfo.getImageKey());
        }

        Bitmap finalBitmap = subsampledBitmap;
        // An identity matrix means nothing changed, and the decoded bitmap is returned without
        // copying.
        if (!m.isIdentity()) {
            finalBitmap = Bitmap.createBitmap(subsampledBitmap, 0, 0, subsampledBitmap.getWidth(), subsampledBitmap
                    .getHeight(), m, true);
            // The source is recycled only when createBitmap returned a different object, so the
            // returned bitmap is never the recycled one.
            if (finalBitmap != subsampledBitmap) {
                subsampledBitmap.recycle();
            }
        }
        return finalBitmap;
    }

    private static String sizeText(ImageSize size) {
        return size.getWidth() + "x" + size.getHeight();
    }

    /**
     * Results of the bounds pass: the full image size plus the EXIF rotation in degrees and flip
     * flag.
     */
    protected static class ImageFileInfo {

        public final ImageSize mImageSize;
        public final int mRotation;
        public final boolean mFlipHorizontal;

        protected ImageFileInfo(ImageSize imageSize, int rotation, boolean flipHorizontal) {
            this.mImageSize = imageSize;
            this.mRotation = rotation;
            this.mFlipHorizontal = flipHorizontal;
        }
    }
}
