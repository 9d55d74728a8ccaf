/*
 * Wraps a bitmap in a RoundedDrawable and sets it on an ImageViewAware target; any other
 * ImageAware throws IllegalArgumentException. Each corner flag is one bit, so flags combine with
 * OR, e.g. CORNER_TOP_LEFT | CORNER_BOTTOM_RIGHT is 9. RoundedDrawable turns the mask into path
 * radii once, rebuilds the shader matrix and the rounded path whenever its bounds change, and draw
 * fills that path with the shader paint.
 */
package net.zenvotro.imageloader.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import net.zenvotro.imageloader.core.assist.LoadedFrom;
import net.zenvotro.imageloader.core.imageaware.ImageAware;
import net.zenvotro.imageloader.core.imageaware.ImageViewAware;

/**
 * Shows the bitmap with rounded corners. corners is a mask of the CORNER_* flags of ImageOptions
 * (top left 1, top right 2, bottom left 4, bottom right 8); the one-argument form rounds all four.
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer {

    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    /**
     * All four bits together, 15.
     */
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    protected final int mCornerRadius;
    protected final int mCorners;

    public RoundedBitmapDisplayer(int cornerRadiusPixels) {
        this(cornerRadiusPixels, CORNER_ALL);
    }

    public RoundedBitmapDisplayer(int cornerRadiusPixels, int corners) {
        this.mCornerRadius = cornerRadiusPixels;
        this.mCorners = corners;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        // centerCrop false means the bitmap is stretched to the view's bounds, with no crop.
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, mCornerRadius, mCorners, false));
    }

    /**
     * Draws the bitmap through a shader clipped to a rounded path. With centerCrop the bitmap is
     * scaled to cover the bounds and cut in the middle, so the corners lie on the bounds.
     */
    public static class RoundedDrawable extends Drawable {

        protected final Bitmap mBitmap;
        protected final float[] mRadii = new float[8];
        protected final boolean mCenterCrop;
        protected final RectF mBitmapRect;
        protected final BitmapShader mBitmapShader;
        protected final Paint mPaint;
        protected final Path mPath = new Path();

        public RoundedDrawable(Bitmap bitmap, int cornerRadius, int corners, boolean centerCrop) {
            mBitmap = bitmap;
            mCenterCrop = centerCrop;
            // radii go clockwise from the top left, x and y for each corner
            setRadius(0, (corners & CORNER_TOP_LEFT) != 0 ? cornerRadius : 0);
            // Bottom right is corner 2 and bottom left corner 3, the reverse of the flag order,
            // because the path walks the corners clockwise.
            setRadius(1, (corners & CORNER_TOP_RIGHT) != 0 ? cornerRadius : 0);
            setRadius(2, (corners & CORNER_BOTTOM_RIGHT) != 0 ? cornerRadius : 0);
            setRadius(3, (corners & CORNER_BOTTOM_LEFT) != 0 ? cornerRadius : 0);

            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setShader(mBitmapShader);
            mPaint.setFilterBitmap(true);
            mPaint.setDither(true);
        }

        private void setRadius(int corner, float radius) {
            // Corner n fills entries 2n and 2n+1 with the same value, so every rounded corner is
            // circular; e.g. corner 3 fills entries 6 and 7.
            mRadii[corner * 2] = radius;
            mRadii[corner * 2 + 1] = radius;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            RectF rect = new RectF(bounds);
            Matrix shaderMatrix = new Matrix();
            if (mCenterCrop) {
                // The larger ratio makes the bitmap cover both sides. E.g. 200x100 bounds and a
                // 100x100 bitmap give scale max(2, 1) = 2, a 200x200 image, and a y shift of (100
                // - 200) / 2 = -50, so 50 pixels are cut at the top and bottom.
                float scale = Math.max(rect.width() / mBitmapRect.width(), rect.height() / mBitmapRect.height());
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(rect.left + (rect.width() - mBitmapRect.width() * scale) / 2f,
                        rect.top + (rect.height() - mBitmapRect.height() * scale) / 2f);
            } else {
                // FILL scales each axis on its own, so the aspect ratio can change.
                shaderMatrix.setRectToRect(mBitmapRect, rect, Matrix.ScaleToFit.FILL);
            }
            // The shader samples in canvas coordinates, so this matrix is what places the bitmap
            // inside the bounds.
            mBitmapShader.setLocalMatrix(shaderMatrix);
            mPath.reset();
            // The path is rebuilt from the new bounds so the rounded corners sit on the edges of
            // the drawable.
            mPath.addRoundRect(rect, mRadii, Path.Direction.CW);
        }

        @Override
        public void draw(Canvas canvas) {
            // Only the inside of the rounded path is painted, which is what clips the corners.
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mBitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return mBitmap.getHeight();
        }

        @Override
        public int getOpacity() {
            // The cut-off corners leave transparent pixels, so the drawable is never opaque.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            mPaint.setColorFilter(cf);
        }
    }
}
