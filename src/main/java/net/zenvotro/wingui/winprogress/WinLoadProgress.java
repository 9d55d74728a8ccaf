/*
 * Draws a circular load indicator with four parts: a ring of dots that take a second colour in
 * proportion to mCurProgress, a track split by two gaps into a long arc and a short arc, a
 * progress stroke that fills that track counterclockwise from twelve o'clock with a knob at its
 * tip, and the progress number with a "%" or "S" suffix in the centre. All geometry is recomputed
 * from the view size and padding on every onDraw, while the paints are built once in init and
 * reused. Each setter stores its value and calls invalidate so the next draw uses it.
 */
package net.zenvotro.wingui.winprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import net.zenvotro.wingui.R;

/**
 *
 * 加载进度条View
 */
class WinLoadProgress extends WinBaseProgress {

    /**
     * Selects the "%" suffix in onDraw; any other mShowModel value, MODEL_TIME included, draws
     * "S".
     */
    public static final int MODEL_PROGRESS = 1;
    public static final int MODEL_TIME = 2;
    /**
     * 第一部分变量，白点
     */
    private Paint mPaint;
    /**
     * Radius of each ring dot in px; it also shrinks mMaxCircleRadius and pushes the track further
     * inward.
     */
    private float mDotRadius = 5F;
    private PointF mCenterPointF;
    /**
     * Number of ring dots; the dot loop rotates the canvas by 360 - 360 / mCopy after each one.
     */
    private int mCopy = 10;
    private float mMarginDotWihtProgress = 30F;
    /**
     * Distance from the centre to the outer edge of the dot ring, recomputed in each onDraw.
     */
    private float mMaxCircleRadius;

    /**
     * 第二部分变量，进度条
     */
    private Paint mPaintBg;
    /**
     * Angles follow Canvas.drawArc, where 0 is three o'clock and positive runs clockwise, so -90
     * is twelve o'clock.
     */
    private float mStartAngle = -90;
    /**
     * The first mOffset degrees counterclockwise of twelve o'clock belong to the long arc and are
     * the first part the fill covers.
     */
    private float mOffset = 5;
    /**
     * Sweep of the long background arc; the short arc gets 360 - mSweepAngle - 2 * mProgressGaps
     * degrees, which is 16 at defaults.
     */
    private float mSweepAngle = 330;
    private Paint mPaintProgress;
    private float mProgressGaps = 7;
    private int mShowModel = MODEL_TIME;
    private RectF mProgressRectF;
    private float mProgressWidth = 10F;
    private float mProgressRadius;

    /**
     * 第三部分变量 文字
     */
    private Paint mPaintText;

    /**
     * - 构造方法
     *
     * @param context 上下文对象
     */
    public WinLoadProgress(Context context) {
        this(context, null);
    }

    /**
     * - 构造方法
     *
     * @param context 上下文对象
     * @param attrs attr属性
     */
    public WinLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * - 构造方法
     *
     * @param context 上下文对象
     * @param attrs attr属性
     */
    public WinLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors route through this one, so init runs once per instance.
        init();
    }

    /**
     * - 初始化Ctrl
     */
    private void init() {

        // onDraw resets the colours that change from one element to the next, so these paints can
        // be shared by every draw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.C5));
        mPaint.setStyle(Paint.Style.FILL);
        mCenterPointF = new PointF(); // 中心点

        mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBg.setColor(getResources().getColor(R.color.C13));
        mPaintBg.setStyle(Paint.Style.STROKE);
        mPaintBg.setStrokeWidth(mProgressWidth);
        mPaintBg.setStrokeJoin(Paint.Join.ROUND); //设置交接处的样式为圆角
        mPaintBg.setStrokeCap(Paint.Cap.ROUND); // 设置笔帽的形状为圆形

        mPaintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
        // onDraw reads mProgressBarColor again, so a colour set after construction still shows.
        mPaintProgress.setColor(mProgressBarColor);

        mPaintProgress.setStrokeWidth(mProgressWidth);
        mPaintProgress.setStrokeJoin(Paint.Join.ROUND);
        mPaintProgress.setStrokeCap(Paint.Cap.ROUND);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextAlign(Paint.Align.CENTER);

        mProgressRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centre of the padded content box: width 400 with left padding 20 and right padding 0
        // gives x = 210, midway between 20 and 400.
        mCenterPointF.x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2F;
        mCenterPointF.y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2F;
        // Half of the smaller content side, less a quarter of the dot radius: a 400 x 400 box with
        // dot radius 5 gives (400 - 2.5) / 2 = 198.75, and the track radius below becomes 198.75 -
        // 5 - 30 = 163.75.
        mMaxCircleRadius = (Math.min(getHeight() - getPaddingBottom() - getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight()) - mDotRadius / 2) / 2;
        mProgressRadius = mMaxCircleRadius - mDotRadius - mMarginDotWihtProgress;

        // 设置进度条的位置
        mProgressRectF.top = mCenterPointF.y - mMaxCircleRadius + mMarginDotWihtProgress
                + mDotRadius;
        // The top computed above equals centre.y - mProgressRadius, so all four edges form a
        // square of half-side mProgressRadius and the arcs are true circles.
        mProgressRectF.bottom = mCenterPointF.y + mProgressRadius;
        mProgressRectF.left = mCenterPointF.x - mProgressRadius;
        mProgressRectF.right = mCenterPointF.x + mProgressRadius;

        // 中心文字
        mPaintText.setColor(mTextColor);
        // Full size is restored on each draw because drawing the suffix leaves this paint at half
        // size.
        mPaintText.setTextSize(mTextSize);
        String text1 = mShowModel == MODEL_PROGRESS ? "%" : "S";
        // The suffix width is measured at full size, before the paint is halved to draw it.
        int text1Width = (int)mPaintText.measureText(text1, 0, text1.length());
        String text = Integer.toString(mCurProgress);
        // ascent is negative, so subtracting half of ascent + descent moves the baseline down and
        // centres the digits vertically.
        float textHeight = mPaintText.getFontMetrics().ascent
                + mPaintText.getFontMetrics().descent;
        int textWidth = (int)mPaintText.measureText(text, 0, text.length());
        canvas.drawText(text, mCenterPointF.x, mCenterPointF.y - textHeight / 2, mPaintText);
        mPaintText.setTextSize(mTextSize / 2F);
        // Centre-aligned suffix placed half the combined widths to the right of the centre, beside
        // the number.
        canvas.drawText(text1, mCenterPointF.x + (textWidth + text1Width) / 2F,
                mCenterPointF.y - textHeight / 2, mPaintText);

        // 中间环绕的白点
        for (int i = 0; i < mCopy; i++) {
            // Integer arithmetic: with 10 dots and progress 45, 10 * 45 / 100 + 1 = 5, so dots 0
            // to 4 use C16; progress 100 gives 11 and colours all 10; progress 0 colours none.
            if (i < (mCopy * mCurProgress / 100 + 1) && mCurProgress != 0) {
                mPaint.setColor(getResources().getColor(R.color.C16));
                canvas.drawCircle(mCenterPointF.x, mCenterPointF.y - mMaxCircleRadius
                        + mDotRadius, mDotRadius, mPaint);
                // Each rotation steps counterclockwise by 360 / mCopy; after mCopy steps the total
                // is (mCopy - 1) * 360, so the arcs below are drawn in the canvas's original
                // orientation.
                canvas.rotate(360F - 360F / mCopy, mCenterPointF.x, mCenterPointF.y);
            } else {
                mPaint.setColor(getResources().getColor(R.color.C13));
                canvas.drawCircle(mCenterPointF.x, mCenterPointF.y - mMaxCircleRadius
                        + mDotRadius, mDotRadius, mPaint);
                canvas.rotate(360F - 360F / mCopy, mCenterPointF.x, mCenterPointF.y);
            }
        }

        // 两条进度条背景弧线
        canvas.drawArc(mProgressRectF, mStartAngle - mOffset, mSweepAngle, false, mPaintBg);
        // At defaults the long arc starts at -95 and sweeps 330 clockwise to 235; this short arc
        // starts 7 degrees later at 242 and sweeps 16 to 258, leaving a 7-degree gap back to -95.
        canvas.drawArc(mProgressRectF, mStartAngle - mOffset + mSweepAngle + mProgressGaps,
                360F - mSweepAngle - 2 * mProgressGaps, false, mPaintBg);

        // 绘制进度条
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setColor(mProgressBarColor);
        // Degrees of fill: progress 50 gives 180. Each arc below starts at -90 minus the far end
        // of its fill, so the fill grows counterclockwise from twelve o'clock.
        float section = mCurProgress / 100F * 360F;
        float lenght = 360F - mSweepAngle - 2 * mProgressGaps;
        // At defaults the branches split section into 0-5 (long-arc piece), 5-12 (first gap,
        // nothing new), 12-28 (short arc), 28-35 (second gap, because the branch before takes
        // values up to 28) and 35 or more (rest of the long arc).
        if (section >= 0 && section <= mOffset) {
            // 起始点
            canvas.drawArc(mProgressRectF, mStartAngle - section, section, false, mPaintProgress);
        } else if (section > mOffset && section < mOffset + mProgressGaps) {
            // 第一条弧线
            canvas.drawArc(mProgressRectF, mStartAngle - mOffset, mOffset, false, mPaintProgress);
        } else if (section >= mOffset + mProgressGaps && section <= (mOffset + mProgressGaps
                + lenght)) {
            // 第一条弧线+第一个间隔
            canvas.drawArc(mProgressRectF, mStartAngle - mOffset, mOffset, false, mPaintProgress);
            // Section 20 gives start -110 and sweep 8, ending at -102, the near end of the short
            // arc.
            canvas.drawArc(mProgressRectF, mStartAngle - section,
                    (section - mProgressGaps - mOffset), false, mPaintProgress);
        } else if (section > 360F - mSweepAngle - mProgressGaps
                && section < 2 * mProgressGaps + mOffset + lenght) {
            // 第一条弧线+第一个间隔+第二个弧线
            canvas.drawArc(mProgressRectF, mStartAngle - mOffset, mOffset, false, mPaintProgress);
            // Full short arc, start -118 and sweep 16 at defaults.
            canvas.drawArc(mProgressRectF, mStartAngle - mOffset - mProgressGaps - lenght, lenght,
                    false, mPaintProgress);
        } else {
            canvas.drawArc(mProgressRectF, mStartAngle - mOffset, mOffset, false, mPaintProgress);
            canvas.drawArc(mProgressRectF, mStartAngle - mOffset - mProgressGaps - lenght, lenght,
                    false, mPaintProgress);
            // Progress 50 gives start -270 and sweep 180 - 35 = 145, ending at -125 where the
            // second gap begins; at 100 the sweep is 325, and 5 + 7 + 16 + 7 + 325 fills all 360
            // degrees.
            canvas.drawArc(mProgressRectF, mStartAngle - section,
                    section - 2 * mProgressGaps - mOffset - lenght, false, mPaintProgress);
        }

        // Rotating by 360 - section turns the canvas counterclockwise by section, so a knob drawn
        // at the top of the track lands on the fill's tip; it is skipped at 0 and 360, where the
        // tip is twelve o'clock.
        if (section != 0 && section != 360F) {
            canvas.rotate(360F - section, mCenterPointF.x, mCenterPointF.y);
            mPaintProgress.setColor(Color.parseColor("#55d7d7d7"));
            mPaintProgress.setStyle(Paint.Style.FILL);
            // Outer circle of radius 20 px in a fixed colour, then an inner circle of radius 10 px
            // in C14.
            canvas.drawCircle(mCenterPointF.x, mCenterPointF.y - mProgressRadius, 20F,
                    mPaintProgress);
            mPaintProgress.setColor(getResources().getColor(R.color.C14));
            canvas.drawCircle(mCenterPointF.x, mCenterPointF.y - mProgressRadius, 10F,
                    mPaintProgress);
        }
    }

    public void setShowModel(int showModel) {
        mShowModel  = showModel;
        invalidate();
    }

    /**
     * Zero or a negative count draws no dots, because the loop does not run.
     */
    public void setCopy(int copy) {
        mCopy = copy;
        invalidate();
    }

    /**
     * A larger margin shrinks the track radius by the same amount.
     */
    public void setMarginDotWithProgress(float margin) {
        mMarginDotWihtProgress = margin;
        invalidate();
    }

    public void setDotRadius(float dotRadius) {
        mDotRadius = dotRadius;
        invalidate();
    }

    public void setOffset(float offset) {
        mOffset = offset;
        invalidate();
    }

    /**
     * Used for both gaps, so the short arc shrinks by twice this value.
     */
    public void setProgressGaps(float progressGaps) {
        mProgressGaps = progressGaps;
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        mSweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * Applies the width to both stroke paints; the ring radius computed in onDraw does not depend
     * on stroke width.
     */
    public void setProgressWidth(float progressWidth) {
        mPaintProgress.setStrokeWidth(progressWidth);
        mPaintBg.setStrokeWidth(progressWidth);
        invalidate();
    }
}
