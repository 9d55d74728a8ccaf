/*
 * Sets the bitmap straight on any kind of ImageAware, with no drawable around it; loadedFrom makes
 * no difference.
 */
package net.zenvotro.imageloader.core.display;

import android.graphics.Bitmap;

import net.zenvotro.imageloader.core.assist.LoadedFrom;
import net.zenvotro.imageloader.core.imageaware.ImageAware;

/**
 * Sets the bitmap as it is.
 */
public final class SimpleBitmapDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
