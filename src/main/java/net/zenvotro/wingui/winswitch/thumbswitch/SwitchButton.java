/*
 * Draws the toggle from mProcess, a position from 0 to 1, rather than from the checked flag.
 * setChecked starts mProcessAnimator from the current position toward the new end. Each frame goes
 * through setProcess, which clamps and invalidates, and onDraw then colours the back and places
 * the thumb. The size comes from a thumb size and margin fixed in dp.
 */
package net.zenvotro.wingui.winswitch.thumbswitch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Switch drawn as a rounded back with a round thumb that slides to the right when checked. A tap
 * toggles it through CompoundButton, and the thumb moves over kswAnimationDuration.
 */
public class SwitchButton extends CompoundButton {
    private static final int DEFAULT_ANIMATION_DURATION = 250;
    private static final int DEFAULT_THUMB_SIZE_DP = 20;
    private static final int DEFAULT_THUMB_MARGIN_DP = 2;
    private static final int DEFAULT_TINT_COLOR = 0xFF3F97F6;
    private static final int DEFAULT_BACK_COLOR = 0xFFE3E3E3;

    private Paint mPaint;
    private RectF mBackRect = new RectF();
    private int mThumbSize;
    private int mThumbMargin;
    private final int mTintColor = DEFAULT_TINT_COLOR;
    private final int mBackColor = DEFAULT_BACK_COLOR;
    private final int mThumbColor = Color.WHITE;
    /**
     * 0 is the left (off) end, 1 the right (on) end.
     */
    private float mProcess;
    private ValueAnimator mProcessAnimator;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // E.g. at density 2 the thumb is 40 px and the margin 4 px; the casts truncate fractions.
        mThumbSize = (int) (DEFAULT_THUMB_SIZE_DP * density);
        mThumbMargin = (int) (DEFAULT_THUMB_MARGIN_DP * density);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProcessAnimator = ValueAnimator.ofFloat(0, 0).setDuration(DEFAULT_ANIMATION_DURATION);
        mProcessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProcess((float) animation.getAnimatedValue());
            }
        });
        // Follows the checked state set during construction, so the first draw shows the thumb at
        // its end.
        mProcess = isChecked() ? 1 : 0;
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The back is twice as wide as the thumb.
        int height = mThumbSize + mThumbMargin * 2 + getPaddingTop() + getPaddingBottom();
        // E.g. a 40 px thumb and 4 px margin with no padding ask for 88 x 48, which resolveSize
        // adjusts to the parent's spec.
        int width = mThumbSize * 2 + mThumbMargin * 2 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBackRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = mBackRect.height() / 2;
        // The back changes colour at half travel rather than blending.
        mPaint.setColor(mProcess > 0.5f ? mTintColor : mBackColor);
        canvas.drawRoundRect(mBackRect, radius, radius, mPaint);

        // The thumb radius follows the drawn height, not mThumbSize; e.g. an 88 x 48 back with a 4
        // px margin gives radius 20 and a center moving from 24 to 64, at 44 for 0.5.
        float thumbRadius = radius - mThumbMargin;
        float left = mBackRect.left + mThumbMargin + thumbRadius;
        float right = mBackRect.right - mThumbMargin - thumbRadius;
        float cx = left + (right - left) * mProcess;
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(cx, mBackRect.centerY(), thumbRadius, mPaint);
    }

    @Override
    public void setChecked(boolean checked) {
        // CompoundButton's constructor calls this before init, when there is nothing to animate.
        if (mProcessAnimator == null) {
            super.setChecked(checked);
            return;
        }
        // Only a real change animates, so repeating the current value leaves a running animation
        // untouched.
        if (isChecked() != checked) {
            animateToState(checked);
        }
        super.setChecked(checked);
    }

    private void animateToState(boolean checked) {
        if (mProcessAnimator.isRunning()) {
            mProcessAnimator.cancel();
        }
        // Starting from mProcess lets a toggle made mid-animation reverse from where the thumb is
        // instead of jumping to an end.
        mProcessAnimator.setFloatValues(mProcess, checked ? 1 : 0);
        mProcessAnimator.start();
    }

    private void setProcess(float process) {
        mProcess = Math.max(0, Math.min(1, process));
        invalidate();
    }
}
