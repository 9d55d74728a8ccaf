package net.zenvotro.imageloader.core.process;

import android.graphics.Bitmap;

/**
 * Changes a decoded bitmap, e.g. before it is displayed or written to the disk cache.
 */
public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
