/*
 * Draws a round-capped horizontal bar with a progress segment over it and the value as "N%" text
 * at the right edge. The paints are made once in the constructors. Colours, stroke widths and text
 * size are read from the inherited fields on every onDraw, so changes show on the next redraw.
 */
package net.zenvotro.wingui.winprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import net.zenvotro.winbase.winlog.WinLog;

class WinHorizontalProgress extends WinBaseProgress {

	public static final String TAG = WinHorizontalProgress.class.getSimpleName();
	
	private Paint mBgPaint;
	private Paint mProgressPaint;
	private Paint mTextPaint;
	
	
	private float mTextHeight;
	private float mTextWidth;
	
	public static final int DEFAULT_PROGRESS_HEIGHT = 30;
	private int mProgressHeight = DEFAULT_PROGRESS_HEIGHT;
	/**
	 * Pixels left between the bar's end and the text.
	 */
	private int mGraps = 40;  
	private int mProgressMarginLeft = 40;
	
	private PointF mPointF;

	public WinHorizontalProgress(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initLinePaint();
		}

	public WinHorizontalProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initLinePaint();
	}

	public WinHorizontalProgress(Context context) {
		super(context);
		
		initLinePaint();
	}

	private void initLinePaint() {
		mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBgPaint.setStyle(Paint.Style.FILL);
		mBgPaint.setStrokeJoin(Paint.Join.ROUND);
		mBgPaint.setStrokeCap(Paint.Cap.ROUND);
		
		mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mProgressPaint.setStyle(Paint.Style.FILL);
		mProgressPaint.setStrokeJoin(Paint.Join.ROUND);
		mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
		
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStyle(Paint.Style.FILL);
		
		// Initial point only; onDraw sets both coordinates again before use.
		mPointF = new PointF(mProgressMarginLeft, ((float)mProgressHeight) / 2f);
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mBgPaint.setColor(mBackgroundColor);
		mBgPaint.setStrokeWidth(mProgressHeight);
		mProgressPaint.setColor(mProgressBarColor);
		mProgressPaint.setStrokeWidth(mProgressHeight);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(mTextSize);
		
		// offset from the base position, so repeated draws do not accumulate padding
		mPointF.x = mProgressMarginLeft + this.getPaddingLeft();
		mPointF.y = ((float)mProgressHeight) / 2f + this.getPaddingTop();
		mTextWidth = mTextPaint.measureText(mCurProgress + "%");
		// Ascent is negative, so with ascent −28 and descent 7 the sum is −21, and the baseline at
		// mPointF.y + 10.5 centres the glyphs on the bar line.
		mTextHeight = (mTextPaint.getFontMetrics().ascent) + (mTextPaint.getFontMetrics().descent);
		WinLog.t(TAG, "width--:"+mTextWidth + "height--:"+mTextHeight);
		canvas.drawLine(mPointF.x, mPointF.y, getWidth() - mTextWidth - mGraps, mPointF.y, mBgPaint);
		// Width 600, text 60 and x 40 leave the track ending at 500. At 50% the fill ends at 40 +
		// 460 * 0.5 = 270.
		canvas.drawLine(mPointF.x, mPointF.y, 
				((getWidth() - mTextWidth - mGraps - mPointF.x) * mCurProgress / 100f) + mPointF.x, mPointF.y, 
				mProgressPaint );
		canvas.drawText(mCurProgress+ "%", getWidth() - mTextWidth, mPointF.y - mTextHeight/2f  , mTextPaint);
		


	}

}
