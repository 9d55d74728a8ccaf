/*
 * Draws a three-step status row: one bitmap per step at one sixth, one half and five sixths of the
 * width, a text label under each, and a line joining neighbouring icons. updateProgress supplies
 * the status and both lists. It must run before the first draw, because onDraw reads three bitmaps
 * and three labels by index. The status changes only the second line, which is dashed in another
 * colour while it is START.
 */
package net.zenvotro.wingui.winprogress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.wingui.R;

/**
 *
 *  带状态的进度条View
 */
class WinStatusProgress extends WinBaseProgress {

    public static final String TAG = WinStatusProgress.class.getSimpleName();
    private Paint mBitmapPaint;
    private Paint mTextPaint;
    private Paint mLinePaint;
    private PointF mCenterPointF;
    /**
     * Vertical space split evenly above and below the centre line, between the icons and the
     * labels.
     */
    private float mMarginTextWithBitmap = 50F;
    private float mMarginLineWithIcon = 20F;
    private List<Bitmap> mBitmapList;
    private List<String> mTextList;
    /**
     * Rebuilt on every draw with three x positions; its size drives all three drawing loops.
     */
    private List<Float> mXpointList;
    private WinProgress.ProgressStatus mStatus;
    private Context mContext;

    /**
     * - 构造器
     *
     * @param context 上下文对象
     */
    public WinStatusProgress(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * - 构造器
     *
     * @param context 上下文对象
     * @param attrs attr属性
     */
    public WinStatusProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * - 构造器
     *
     * @param context 上下文对象
     * @param attrs attr属性
     * @param defStyleAttr attr属性
     */
    public WinStatusProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * - 初始化
     */
    private void init() {
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(30F);
        mCenterPointF  = new PointF();
        mXpointList = new ArrayList<Float>();
        mTextList = new ArrayList<String>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCenterPointF.x = getWidth() / 2F;
        mCenterPointF.y = getHeight() / 2F;
        // Cleared first so repeated draws keep exactly three entries.
        mXpointList.clear();
        mXpointList.add(getWidth() / 6F);
        mXpointList.add(getWidth() / 2F);
        mXpointList.add(getWidth() * 5 / 6F);

        //画图片
        float bitmapY = mCenterPointF.y - mBitmapList.get(0).getHeight() - mMarginTextWithBitmap
                / 2;
        // All icons share one top edge taken from the first bitmap, whose bottom sits 25 px above
        // the centre; each icon is centred horizontally on its x position.
        for (int i = 0; i < mXpointList.size(); i++) {
            canvas.drawBitmap(mBitmapList.get(i),
                    (int)(mXpointList.get(i) - mBitmapList.get(i).getWidth() / 2), bitmapY,
                    mBitmapPaint);
        }

        //画文字
        float textHeight = mTextPaint.getFontMetrics().ascent
                + mTextPaint.getFontMetrics().descent;
        // ascent is negative, so the sum moves the baseline up: ascent -28 and descent 8 give
        // textY = centre.y + (50 - 20) / 2 = centre.y + 15.
        float textY = mCenterPointF.y + (mMarginTextWithBitmap + textHeight) / 2;
        mTextPaint.setColor(mTextColor);
        for (int i = 0; i < mXpointList.size(); i++) {
            canvas.drawText(mTextList.get(i), mXpointList.get(i), textY, mTextPaint);
        }

        //画线
        Path line = new Path();

        for (int i = 0; i < (mXpointList.size() - 1); i++) {

            // Reset for every segment because the dashed style set for the second segment would
            // otherwise carry into the next draw.
            mLinePaint.reset();
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(getResources().getColor(R.color.C5));

            line.reset();
            // The segment runs from 20px right of icon i to 20px left of icon i + 1, at the icons'
            // vertical middle. Each end uses the width of the icon it sits beside.
            line.moveTo(mXpointList.get(i) + mBitmapList.get(i).getWidth() / 2 +
                    mMarginLineWithIcon, bitmapY + mBitmapList.get(i).getHeight() / 2);
            line.lineTo(mXpointList.get(i + 1) - mBitmapList.get(i + 1).getWidth() / 2
                            - mMarginLineWithIcon,
                    bitmapY + mBitmapList.get(i).getHeight() / 2);
            // Only the segment between the second and third icons turns dashed, and only while the
            // status is START.
            if (i == 1 && mStatus == WinProgress.ProgressStatus.START) {
                mLinePaint.reset();
                mLinePaint.setStyle(Paint.Style.STROKE);
                mLinePaint.setColor(getResources().getColor(R.color.C12));
                // 10 px dashes with 10 px spaces, with the pattern starting 10 px in.
                PathEffect effects = new DashPathEffect(new float[] { 10, 10}, 10);
                mLinePaint.setPathEffect(effects);
            }
            canvas.drawPath(line, mLinePaint);
        }
    }

    /**
     * - 更新进度条
     * @param status 状态
     * @param bitmapList 图型List
     * @param textList 文字list
     */
    public void updateProgress(WinProgress.ProgressStatus status, List<Bitmap> bitmapList, List<String> textList) {
        // Stores the references only and requests no redraw; bitmapList and textList each need at
        // least three entries before the next draw.
        mStatus = status;
        mBitmapList = bitmapList;
        mTextList = textList;
    }
}
