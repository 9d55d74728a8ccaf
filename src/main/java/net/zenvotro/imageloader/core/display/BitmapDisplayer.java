package net.zenvotro.imageloader.core.display;

import android.graphics.Bitmap;

import net.zenvotro.imageloader.core.assist.LoadedFrom;
import net.zenvotro.imageloader.core.imageaware.ImageAware;

/**
 * Puts a loaded bitmap into its target. Runs on the main thread.
 */
public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
