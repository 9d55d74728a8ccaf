package net.zenvotro.imageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import net.zenvotro.imageloader.core.assist.ViewScaleType;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;

/**
 * Target of loadImage: only a size, no view. The image is handed to the listener and nothing is
 * displayed.
 */
public class NonViewAware implements ImageAware {

    protected final String mImageUri;
    protected final ImageSize mImageSize;
    protected final ViewScaleType mScaleType;

    public NonViewAware(String imageUri, ImageSize imageSize, ViewScaleType scaleType) {
        if (imageSize == null) throw new IllegalArgumentException("imageSize must not be null");
        if (scaleType == null) throw new IllegalArgumentException("scaleType must not be null");

        this.mImageUri = imageUri;
        this.mImageSize = imageSize;
        this.mScaleType = scaleType;
    }

    @Override
    public int getWidth() {
        return mImageSize.getWidth();
    }

    @Override
    public int getHeight() {
        return mImageSize.getHeight();
    }

    @Override
    public ViewScaleType getScaleType() {
        return mScaleType;
    }

    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    /**
     * Requests for the same URI share an id, so a newer one replaces the older in the engine.
     */
    @Override
    public int getId() {
        return TextUtils.isEmpty(mImageUri) ? super.hashCode() : mImageUri.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        return true;
    }
}
