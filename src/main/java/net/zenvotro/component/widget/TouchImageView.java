/*
 * Shows an image through its own matrix; one finger moves it and two fingers scale it about their
 * midpoint. Every gesture works from a copy of the matrix saved when it starts, so each move
 * recomputes the transform from that copy instead of adding up small steps. Setting a drawable
 * resets the matrix, scaled to the screen width when autoMatchScreenWidth() was called earlier.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可用手指拖动、双指缩放的ImageView。autoMatchScreenWidth()后，设置的图片先缩放到控件宽度。
 */
public class TouchImageView extends ImageView {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix mMatrix = new Matrix();
    private final Matrix mSavedMatrix = new Matrix();
    private final PointF mStart = new PointF();
    private final PointF mMid = new PointF();
    private float mOldDist = 1f;
    private int mMode = NONE;
    private boolean mMatchWidth;

    public TouchImageView(Context context) {
        super(context);
        // Matrix scale type is needed for setImageMatrix to decide how the image is drawn.
        setScaleType(ScaleType.MATRIX);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void autoMatchScreenWidth() {
        // Affects only drawables set after this call.
        mMatchWidth = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call this before this class's fields are set, so mMatrix may
        // still be null here.
        if (mMatrix == null) {
            return;
        }
        mMatrix.reset();
        if (mMatchWidth && drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = getResources().getDisplayMetrics().widthPixels;
            // Uses the screen width, not the view's; a 1080 px screen and a 540 px drawable give
            // scale 2.
            float scale = width / (float) drawable.getIntrinsicWidth();
            mMatrix.setScale(scale, scale);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSavedMatrix.set(mMatrix);
                mStart.set(event.getX(), event.getY());
                mMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mOldDist = spacing(event);
                // Fingers closer than 10 px are ignored, which also keeps the later ratio from
                // dividing by a tiny distance.
                if (mOldDist > 10f) {
                    mSavedMatrix.set(mMatrix);
                    mMid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
                } else if (mMode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        mMatrix.set(mSavedMatrix);
                        // The ratio is taken against the distance when the second finger touched;
                        // 100 px growing to 150 px scales the saved matrix by 1.5.
                        float scale = newDist / mOldDist;
                        mMatrix.postScale(scale, scale, mMid.x, mMid.y);
                    }
                }
                setImageMatrix(mMatrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so the remaining finger does nothing until
                // a new down.
                mMode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
