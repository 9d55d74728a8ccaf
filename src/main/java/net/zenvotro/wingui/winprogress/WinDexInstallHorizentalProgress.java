/*
 * Draws a horizontal progress track inset 100 pixels on each side. The filled part uses the bar
 * color, with a dot at the fill's head and at the track's end, and a marker bitmap rides above the
 * head. Paints and bitmap are prepared once in the constructors. onMeasure then derives the track
 * end and length from the measured width, and onDraw turns the base class's mCurProgress into the
 * head's x position, so a layout pass must come before drawing.
 */
package net.zenvotro.wingui.winprogress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import net.zenvotro.wingui.R;

class WinDexInstallHorizentalProgress extends WinBaseProgress {
	public static final int DEFAULT_PROGRESS_HEIGHT = 31;
	public static final String TAG = WinDexInstallHorizentalProgress.class
			.getSimpleName();

	/**
	 * Stroke width of the track in pixels; with round caps each end of the line extends by half of
	 * this past mStartx and mEndx.
	 */
	private int mProgressHeight = DEFAULT_PROGRESS_HEIGHT;
	private int mProgressMarginLeft = 100;
	private int mProgressMarginRight = 100;

	private Paint mTextPaint;

	// 背景线
	private Paint mBgPaint;

	// 进度条
	private Paint mProgressPaint;

	// 大圆点
	private Paint mBigCirclePaint;

	// 小圆点
	private Paint mSmallCirclePaint;

	private Paint mBmpPaint;
	private Bitmap mBmp;

	private int mStartx;
	private int mStarty;
	private int mEndx;
	private int mTexty;

	private int mBmpY;

	// 处理width
	private int mWidthSize;
	private int mHeightSize;

	private int mProcessWidth;
	private int mProcessx;

	private int mSmallCircleColor;

	private int mBmpWidth;
	private int mBmpHeight;

	public WinDexInstallHorizentalProgress(Context context) {
		super(context);
		this.initLinePaint(context);
	}

	public WinDexInstallHorizentalProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initLinePaint(context);

	}

	public WinDexInstallHorizentalProgress(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initLinePaint(context);
	}

	private void initLinePaint(Context context) {
		mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBgPaint.setStyle(Paint.Style.FILL);
		mBgPaint.setStrokeJoin(Paint.Join.ROUND);

		mBgPaint.setStrokeCap(Paint.Cap.ROUND);
		mBgPaint.setStrokeWidth(mProgressHeight);

		mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mProgressPaint.setStyle(Paint.Style.FILL);
		mProgressPaint.setStrokeJoin(Paint.Join.ROUND);
		// 半圆
		mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
		mProgressPaint.setStrokeWidth(mProgressHeight);

		mBigCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBigCirclePaint.setStyle(Paint.Style.FILL);
		mBigCirclePaint.setStrokeJoin(Paint.Join.ROUND);
		mBigCirclePaint.setStrokeCap(Paint.Cap.ROUND);
		mBigCirclePaint.setStrokeWidth(0);

		mSmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mSmallCirclePaint.setStyle(Paint.Style.FILL);
		mSmallCirclePaint.setStrokeJoin(Paint.Join.ROUND);
		mSmallCirclePaint.setStrokeCap(Paint.Cap.ROUND);
		mSmallCirclePaint.setStrokeWidth(0);

		this.mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStyle(Paint.Style.FILL);

		mBmpPaint = new Paint();
		mBmpPaint.setColor(Color.WHITE);
		Resources resources = context.getResources();
		mBmp = BitmapFactory.decodeResource(resources,
				R.drawable.gui_img_dexinstall_process);

		mBmpHeight = mBmp.getHeight();
		mBmpWidth = mBmp.getWidth();

		// The track sits at a fixed y of 80 pixels whatever the view's height. The bitmap top is
		// placed its own height plus 23 pixels above that line, so its bottom ends 23 pixels above
		// the track's center.
		this.mStarty = 80;
		this.mStartx = mProgressMarginLeft;
		this.mBmpY = mStarty - mBmpHeight - 23;

		// Shortening the width by 5 shifts the bitmap right, so its right edge lands 5 pixels past
		// the progress head.
		mBmpWidth = mBmpWidth - 5;

		mSmallCircleColor = context.getResources().getColor(R.color.C16);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		mWidthSize = MeasureSpec.getSize(widthMeasureSpec);

		// For example, a measured width of 1080 gives mEndx 980 and, with mStartx at 100, a track
		// length of 880.
		this.mEndx = mWidthSize - mProgressMarginRight;

		this.mProcessWidth = mEndx - mStartx;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Colors are copied into the paints on every draw, because the base setters only update
		// the color fields.
		mBgPaint.setColor(this.mBackgroundColor);

		mProgressPaint.setColor(this.mProgressBarColor);

		mBigCirclePaint.setColor(this.mBackgroundColor);

		mSmallCirclePaint.setColor(mSmallCircleColor);

		canvas.drawLine(mStartx, mStarty, mEndx, mStarty, mBgPaint);

		// Multiplying before dividing keeps integer precision: 880 * 50 / 100 = 440, so 50 percent
		// puts the head at x 540.
		mProcessx = mStartx + mProcessWidth * mCurProgress / 100;

		canvas.drawLine(mStartx, mStarty, mProcessx, mStarty, mProgressPaint);

		// A radius-5 dot in the track color marks the head on top of the filled bar.
		canvas.drawCircle(mProcessx, mStarty, 5, mBigCirclePaint);

		canvas.drawCircle(mEndx, mStarty, 2, mSmallCirclePaint);

		// The bitmap's left edge is computed from the head, so the marker moves with the progress.
		int bmpx = mProcessx - mBmpWidth;
		canvas.drawBitmap(this.mBmp, bmpx, this.mBmpY, this.mBmpPaint);

	}
}
