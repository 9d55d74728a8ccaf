package net.zenvotro.imageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.zenvotro.imageloader.core.assist.ViewScaleType;

/**
 * A target of image loading: an ImageView, or only a size when there is no view.
 */
public interface ImageAware {

    /** Width to load the image at; 0 when it is not known yet. */
    int getWidth();

    /** Height to load the image at; 0 when it is not known yet. */
    int getHeight();

    ViewScaleType getScaleType();

    /** The view, or null when there is none or it was collected. */
    View getWrappedView();

    /** True when the view was collected, so nothing needs to be displayed any more. */
    boolean isCollected();

    /** Identifies the target in the engine; the same view always gives the same id. */
    int getId();

    boolean setImageDrawable(Drawable drawable);

    boolean setImageBitmap(Bitmap bitmap);
}
