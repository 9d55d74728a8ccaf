package net.zenvotro.imageloader.core.display;

import android.graphics.Bitmap;

import net.zenvotro.imageloader.core.assist.LoadedFrom;
import net.zenvotro.imageloader.core.imageaware.ImageAware;
import net.zenvotro.imageloader.core.imageaware.ImageViewAware;

/**
 * For views that show a cut of the image (ImageOptions.showIsRect): the bitmap fills the view and
 * is cut in the middle, and only the corners named in the mask are rounded, so a mask of 0 gives
 * a plain rectangle.
 */
public class RectBitmapDisplayer implements BitmapDisplayer {

    protected final int mCornerRadius;
    protected final int mCorners;

    public RectBitmapDisplayer(int cornerRadiusPixels, int corners) {
        this.mCornerRadius = cornerRadiusPixels;
        this.mCorners = corners;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, mCornerRadius, mCorners, true));
    }
}
