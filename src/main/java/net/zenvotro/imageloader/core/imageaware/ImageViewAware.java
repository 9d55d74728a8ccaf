/*
 * Adapts an ImageView to the ImageAware target through a weak reference, so each accessor re-reads
 * the reference first and falls back to a neutral value once the view is gone. Sizes come from the
 * laid-out size, then the layout params, then the view's maximum, and can still end as 0, which
 * ImageSizeUtils.defineTargetSizeForView replaces with its maximum size. Images are set only on
 * the main thread; other threads get false and a logged warning.
 */
package net.zenvotro.imageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import net.zenvotro.imageloader.core.assist.ViewScaleType;
import net.zenvotro.imageloader.utils.L;

/**
 * Wraps an ImageView by a weak reference, so a pending task does not keep the view alive.
 */
public class ImageViewAware implements ImageAware {

    private static final String WARN_CANT_SET_DRAWABLE = "Can't set a drawable into view. You should call ImageLoader on UI thread for it.";
    private static final String WARN_CANT_SET_BITMAP = "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.";

    /**
     * The only link to the view; it is set once in the constructor and is cleared by the
     * collector, not by this class.
     */
    private final Reference<ImageView> mViewRef;

    public ImageViewAware(ImageView imageView) {
        if (imageView == null) throw new IllegalArgumentException("view must not be null");
        this.mViewRef = new WeakReference<ImageView>(imageView);
    }

    /**
     * The laid-out width, else the width of the layout params, else the view's maximum width.
     */
    @Override
    public int getWidth() {
        ImageView view = mViewRef.get();
        int width = 0;
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // With WRAP_CONTENT the current width is not used, and params.width is then negative,
            // so the next step also fails and the maximum width decides. Example: a view with
            // MATCH_PARENT laid out at 300 gives 300, and a view not yet laid out with
            // params.width 200 gives 200.
            if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }
            if (width <= 0 && params != null) width = params.width;
            if (width <= 0) width = getMaxValue(view.getMaxWidth());
        }
        return width;
    }

    @Override
    public int getHeight() {
        ImageView view = mViewRef.get();
        int height = 0;
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            }
            if (height <= 0 && params != null) height = params.height;
            if (height <= 0) height = getMaxValue(view.getMaxHeight());
        }
        return height;
    }

    /** An unset maximum is Integer.MAX_VALUE and counts as unknown. */
    private static int getMaxValue(int value) {
        return value > 0 && value < Integer.MAX_VALUE ? value : 0;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = mViewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        // A collected view has no scale type to read, so CROP is returned.
        return ViewScaleType.CROP;
    }

    @Override
    public ImageView getWrappedView() {
        return mViewRef.get();
    }

    @Override
    public boolean isCollected() {
        return mViewRef.get() == null;
    }

    @Override
    public int getId() {
        View view = mViewRef.get();
        // Once the view is collected, the id comes from this wrapper's own hash instead of the
        // view's.
        return view == null ? super.hashCode() : view.hashCode();
    }

    /**
     * Views may only be touched on the main thread; elsewhere nothing is set and false is
     * returned.
     */
    @Override
    public boolean setImageDrawable(Drawable drawable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ImageView view = mViewRef.get();
            if (view != null) {
                view.setImageDrawable(drawable);
                return true;
            }
        } else {
            L.warn(WARN_CANT_SET_DRAWABLE);
        }
        // Reached both off the main thread and on it when the view has been collected.
        return false;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ImageView view = mViewRef.get();
            if (view != null) {
                view.setImageBitmap(bitmap);
                return true;
            }
        } else {
            L.warn(WARN_CANT_SET_BITMAP);
        }
        return false;
    }
}
