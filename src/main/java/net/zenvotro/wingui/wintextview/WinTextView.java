/*
 * Builds a GradientDrawable background from styled attributes and rebuilds it through
 * applyBackground whenever a setter changes the fill or border colour; the corner radius and
 * stroke width are read only in the constructor. After the text is drawn, onDraw places the state
 * drawable with Gravity.apply inside a box the size of the view, using the width and height
 * attributes or, when these are 0, the drawable's intrinsic size.
 */
package net.zenvotro.wingui.wintextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import net.zenvotro.wingui.R;

/**
 * TextView on a rounded background with a fill and a border colour, which can also draw a state
 * drawable (a mark such as a tick) placed by a Gravity value.
 */
public class WinTextView extends TextView {
    /**
     * The one drawable reused by every applyBackground call.
     */
    private GradientDrawable mBackground;
    private int mSolid;
    private int mStrokeColor;
    /**
     * In pixels, and set only from the attribute.
     */
    private int mStrokeWidth;

    private Drawable mStateDrawable;
    /**
     * 0 means the drawable's intrinsic size is used.
     */
    private int mStateDrawableWidth;
    private int mStateDrawableHeight;
    private boolean mShowState;
    /**
     * A Gravity value, e.g. 17 (CENTER) draws the mark over the middle of the text.
     */
    private int mStateDrawableMode = Gravity.RIGHT | Gravity.BOTTOM;
    /**
     * Output of Gravity.apply, reused on each draw.
     */
    private Rect mStateRect = new Rect();

    public WinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float corner = 0;
        boolean hasShape = false;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.wintextview);
        if (ta != null) {
            corner = ta.getDimension(R.styleable.wintextview_corner, 0);
            mSolid = ta.getColor(R.styleable.wintextview_solid, Color.TRANSPARENT);
            mStrokeColor = ta.getColor(R.styleable.wintextview_stroke_color, Color.TRANSPARENT);
            mStrokeWidth = ta.getDimensionPixelSize(R.styleable.wintextview_stroke_width, 0);
            mStateDrawable = ta.getDrawable(R.styleable.wintextview_state_drawable);
            mStateDrawableWidth = ta.getDimensionPixelSize(R.styleable.wintextview_state_drawable_width, 0);
            mStateDrawableHeight = ta.getDimensionPixelSize(R.styleable.wintextview_state_drawable_height, 0);
            mShowState = ta.getBoolean(R.styleable.wintextview_isShowState, false);
            // Keeps RIGHT | BOTTOM when the attribute is absent.
            mStateDrawableMode = ta.getInt(R.styleable.wintextview_state_drawable_mode, mStateDrawableMode);
            // Any one of these three attributes counts; stroke_width alone does not install the
            // shape.
            hasShape = ta.hasValue(R.styleable.wintextview_solid) || ta.hasValue(R.styleable.wintextview_stroke_color)
                    || ta.hasValue(R.styleable.wintextview_corner);
            ta.recycle();
        }

        mBackground = new GradientDrawable();
        // In pixels, as getDimension returns.
        mBackground.setCornerRadius(corner);
        // Without shape attributes the layout's own background stays until a colour is set.
        if (hasShape) {
            applyBackground();
        }
    }

    /**
     * Colour values, not resource ids.
     */
    public void setSolid(int color) {
        // Installs the shape background even when the constructor left the layout's background in
        // place.
        mSolid = color;
        applyBackground();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        applyBackground();
    }

    public void setShowState(boolean showState) {
        mShowState = showState;
        invalidate();
    }

    public void setStateDrawableMode(int mode) {
        mStateDrawableMode = mode;
        invalidate();
    }

    private void applyBackground() {
        mBackground.setColor(mSolid);
        mBackground.setStroke(mStrokeWidth, mStrokeColor);
        setBackgroundDrawable(mBackground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a state drawable there is nothing to show, whatever setShowState said.
        if (mShowState && mStateDrawable != null) {
            // E.g. a width attribute of 0 and an intrinsic width of 24 px give 24.
            int w = mStateDrawableWidth > 0 ? mStateDrawableWidth : mStateDrawable.getIntrinsicWidth();
            int h = mStateDrawableHeight > 0 ? mStateDrawableHeight : mStateDrawable.getIntrinsicHeight();
            // The box is shifted by the scroll so the mark stays in the visible area; e.g. RIGHT |
            // BOTTOM with 24 x 24 in a 200 x 80 view with no scroll gives the rect (176, 56, 200,
            // 80).
            Gravity.apply(mStateDrawableMode, w, h,
                    new Rect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight()),
                    mStateRect);
            mStateDrawable.setBounds(mStateRect);
            mStateDrawable.draw(canvas);
        }
    }
}
