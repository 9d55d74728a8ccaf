/*
 * Draws a rounded horizontal track, a capsule of diagonal stripes in two alternating colours that
 * fills it by the current percentage, and a bitmap riding at the fill's right end. The
 * constructors create the paints, load the bitmap and build tables of where each 45° stripe line
 * crosses a cap of the fixed 32 px bar. onMeasure then fixes the right end from the measured
 * width. onDraw turns the progress into a pixel length and draws one line per horizontal offset
 * from those tables. Each onDraw also shifts the stripe pattern by two lines, so redraws make the
 * stripes slide.
 */
package net.zenvotro.wingui.winprogress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.zenvotro.wingui.R;

class WinDexInstallHorizentalProgressAnim extends WinBaseProgress {

	private Paint mBgPaint;
	private Paint mStripeBluePaint;//蓝色条纹
	private Paint mStripeWhitePaint;//白色条纹
	private Paint mBigCirclePaint;
	private Paint mSmallCirclePaint;
	private Paint mCarPaint;
	
	public static final int DEFAULT_PROGRESS_HEIGHT = 32;
	private int mProgressHeight = DEFAULT_PROGRESS_HEIGHT;
	private int mProgressMarginLeft = 100;
	private int mProgressMarginRight = 100;
	/**
	 * mRadius is half the bar height. mTangentIntersection is r(√2 − 1) truncated, 6 for r = 16:
	 * how far outside a cap's centre a 45° line tangent to the cap meets the bar's top or bottom
	 * edge.
	 */
	private int mRadius, mTangentIntersection;
	/**
	 * mStripeProcess is the pixel length of the striped fill and mCarProcess the bitmap's offset,
	 * both measured from mStartx, the left cap's centre.
	 */
	private int mStarty, mStartx, mEndx, mCarY, mProcessWidth, mCarWidth, mStripeProcess;
	private int mCarProcess = 0;
	private int mStripeOffset = 0;
	int mStripeUpperY, mStripeFootY;
	private Bitmap mCarBmp;
	private float[] mLeftCircleX, mLeftCircleY, mRightCircleX, mRightCircleY;
	private float[] mLeftCircleLX, mLeftCircleLY, mLeftCircleRX, mLeftCircleRY;
	private float[] mRightCircleLX, mRightCircleLY, mRightCircleRX, mRightCircleRY;
	private int mSmallCircleColor, mStripeBlueColor, mStripeWhiteColor;
	/**
	 * Number of consecutive one-pixel lines that share one colour.
	 */
	private static final int STRIPE_WIDTH = 10;
	/**
	 * Lines the colour pattern moves per onDraw.
	 */
	private static final int STRIPE_MOVE_SPEED = 2;
	private int mStripeIndex = 0;
	

	public WinDexInstallHorizentalProgressAnim(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initLinePaint(context);
		}

	public WinDexInstallHorizentalProgressAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLinePaint(context);
	}

	public WinDexInstallHorizentalProgressAnim(Context context) {
		super(context);
		initLinePaint(context);
	}

	private void initLinePaint(Context cxt) {
		mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBgPaint.setStyle(Paint.Style.FILL);
		mBgPaint.setStrokeJoin(Paint.Join.ROUND);
		mBgPaint.setStrokeCap(Paint.Cap.ROUND);
		mBgPaint.setStrokeWidth(mProgressHeight);
		
		mStripeBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mStripeBluePaint.setStyle(Paint.Style.FILL);
		mStripeBluePaint.setStrokeJoin(Paint.Join.ROUND);
		mStripeBluePaint.setStrokeCap(Paint.Cap.ROUND);
		mStripeBluePaint.setStrokeWidth(0);
		
		mStripeWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mStripeWhitePaint.setStyle(Paint.Style.FILL);
		mStripeWhitePaint.setStrokeJoin(Paint.Join.ROUND);
		mStripeWhitePaint.setStrokeCap(Paint.Cap.ROUND);
		mStripeWhitePaint.setStrokeWidth(0);
		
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
		
		mCarPaint = new Paint();
		mCarPaint.setColor(0xFFFFFFFF);
		
		Resources res = cxt.getResources();
		mCarBmp = BitmapFactory.decodeResource(res, R.drawable.gui_img_dexinstall_process);
		mCarWidth = mCarBmp.getWidth();
		
		mStarty = 80;
		mStartx = mProgressMarginLeft;
		// The bitmap's bottom sits 23 px above the bar's centre line at y = 80.
		mCarY = mStarty - mCarBmp.getHeight() - 23;
		// The bitmap is drawn at the fill end minus this width, so its right edge overlaps the
		// fill end by 5 px.
		mCarWidth -= 5;
		mSmallCircleColor = cxt.getResources().getColor(R.color.C16);
		mStripeBlueColor = cxt.getResources().getColor(R.color.CP1);
		mStripeWhiteColor = cxt.getResources().getColor(R.color.CP2);
		
		//circle math
		mRadius = mProgressHeight / 2;
		// For r = 16 this is (int) 6.63 = 6, which keeps the square roots in the cap tables at or
		// above zero.
		mTangentIntersection = (int) (mRadius * (Math.sqrt(2) - 1));
		
		mStripeUpperY = mStarty - mRadius;
		mStripeFootY = mStarty + mRadius;
		//init data
		mLeftCircleX = new float[2 * mRadius + 1];
		mLeftCircleY = new float[2 * mRadius + 1]; 
		// The line through (i, −r) at 45° satisfies y = i − r − x; putting that into x² + y² = r²
		// gives x = (i − r ± √(r² + 2ri − i²)) / 2. The minus root is the lower-left crossing,
		// with y below the centre in screen coordinates. For i = 16 this gives about (−11.3,
		// 11.3).
		for (int i = 0; i <= 2 * mRadius; i++) {
			float k_tempx = (float) (i - mRadius - Math.sqrt(mRadius * mRadius + 2 * mRadius * i - i * i)) / 2.0F;
			mLeftCircleX[i] = k_tempx;
			double k_tempy = Math.sqrt(mRadius * mRadius - k_tempx * k_tempx);
			mLeftCircleY[i] = (float) k_tempy;
		}
		
		mRightCircleX = new float[2 * mRadius + 1];
		mRightCircleY = new float[2 * mRadius + 1]; 
		for (int i = 0; i <= 2 * mRadius; i++) {
			// The plus root with negative y gives the upper-right crossing of the same line; for i
			// = 16 this is about (11.3, −11.3).
			float k_tempx = (float) (i - mRadius + Math.sqrt(mRadius * mRadius + 2 * mRadius * i - i * i)) / 2.0F;
			mRightCircleX[i] = k_tempx;
			double k_tempy = Math.sqrt(mRadius * mRadius - k_tempx * k_tempx);
			mRightCircleY[i] = (float) -k_tempy;
		}
		//小圆左端部分
		mLeftCircleLX = new float[mTangentIntersection + 1];
		mLeftCircleLY = new float[mTangentIntersection + 1]; 
		mLeftCircleRX = new float[mTangentIntersection + 1];
		mLeftCircleRY = new float[mTangentIntersection + 1];
		// For offsets −t..0 the line cuts only the upper-left arc of the left cap, so both
		// crossings are kept as a short chord, stored at index i + t.
		for (int i = -mTangentIntersection; i <= 0; i++) {
			float k_tempx = (float) (i - mRadius - Math.sqrt(mRadius * mRadius + 2 * mRadius * i - i * i)) / 2.0F;
			mLeftCircleLX[i + mTangentIntersection] = k_tempx;
			double k_tempy = Math.sqrt(mRadius * mRadius - k_tempx * k_tempx);
			mLeftCircleLY[i + mTangentIntersection] = (float) -k_tempy;
			
			k_tempx = (float) (i - mRadius + Math.sqrt(mRadius * mRadius + 2 * mRadius * i - i * i)) / 2.0F;
			mLeftCircleRX[i + mTangentIntersection] = k_tempx;
			k_tempy = Math.sqrt(mRadius * mRadius - k_tempx * k_tempx);
			mLeftCircleRY[i + mTangentIntersection] = (float) -k_tempy;
		}
		//小圆右端部分
		mRightCircleLX = new float[mTangentIntersection + 1];
		mRightCircleLY = new float[mTangentIntersection + 1]; 
		mRightCircleRX = new float[mTangentIntersection + 1];
		mRightCircleRY = new float[mTangentIntersection + 1];
		// For offsets 2r..2r + t both crossings lie on the lower-right arc, stored from index 0,
		// relative to whichever cap centre onDraw adds.
		for (int i = 2 * mRadius; i <= 2 * mRadius + mTangentIntersection; i++) {
			float k_tempx = (float) (i - mRadius - Math.sqrt(mRadius * mRadius + 2 * mRadius * i - i * i)) / 2.0F;
			mRightCircleLX[i - 2 * mRadius] = k_tempx;
			double k_tempy = Math.sqrt(mRadius * mRadius - k_tempx * k_tempx);
			mRightCircleLY[i - 2 * mRadius] = (float) k_tempy;
			
			k_tempx = (float) (i - mRadius + Math.sqrt(mRadius * mRadius + 2 * mRadius * i - i * i)) / 2.0F;
			mRightCircleRX[i - 2 * mRadius] = k_tempx;
			k_tempy = Math.sqrt(mRadius * mRadius - k_tempx * k_tempx);
			mRightCircleRY[i - 2 * mRadius] = (float) k_tempy;
		}

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With a 1080 px width, mEndx is 980 and mProcessWidth is 880.
		mEndx = View.MeasureSpec.getSize(widthMeasureSpec) - mProgressMarginRight;
		mProcessWidth = mEndx - mStartx;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// getPaint's counter starts from this growing offset, so colour bands start two lines
		// later on each frame.
		mStripeOffset += STRIPE_MOVE_SPEED;
		mStripeIndex = mStripeOffset;
		// Integer math: 880 * 37 / 100 = 325. Above 100 the stripe stays at full width while the
		// bitmap keeps the raw product.
		mCarProcess = mProcessWidth * mCurProgress / 100;
		if (mCurProgress >= 100) {
			mStripeProcess = mProcessWidth;
		} else {
			mStripeProcess = mCarProcess;
		}
		mBgPaint.setColor(mBackgroundColor);
		mStripeBluePaint.setColor(mStripeBlueColor);
		mStripeWhitePaint.setColor(mStripeWhiteColor);
		mBigCirclePaint.setColor(mBackgroundColor);
		mSmallCirclePaint.setColor(mSmallCircleColor);

		//draw line
		//底色
		canvas.drawLine(mStartx, mStarty, mEndx, mStarty, mBgPaint);
		canvas.drawCircle(mEndx, mStarty, mRadius, mBgPaint);
		//draw stripe
		int maxProcessLength = mStripeProcess + 2 * mRadius;
		int maxLength = maxProcessLength + mTangentIntersection;
		// A fill no longer than the bar height lets the right cap reach into the left cap's span,
		// so some lines run from arc to arc.
		if (mCarProcess <= mProgressHeight) {//前半段
			for (int i = -mTangentIntersection; i <= maxLength; i++) {
				if ( i <= 0 && i >= -mTangentIntersection) {//小圆左端部分
					canvas.drawLine(mStartx + mLeftCircleLX[i + mTangentIntersection], mStarty + mLeftCircleLY[i + mTangentIntersection]
							, mStartx + mLeftCircleRX[i + mTangentIntersection], mStarty + mLeftCircleRY[i + mTangentIntersection]
							, getPaint());
				} else if(i < mStripeProcess && i >= 0) {//平行部分
					// From the left cap's lower arc up to the top edge at x = i.
					canvas.drawLine(mStartx + mLeftCircleX[i], mStarty + mLeftCircleY[i]
							, mStartx + i, mStripeUpperY
									, getPaint());
				} else if (i >= mStripeProcess && i <= 2 * mRadius){//大圆左端部分
					// Both ends on arcs: the left cap's lower arc and the right cap's upper arc,
					// indexed from the fill end.
					canvas.drawLine(mStartx + mLeftCircleX[i], mStarty + mLeftCircleY[i]
							, mStartx + mStripeProcess + mRightCircleX[i - mStripeProcess], mStarty + mRightCircleY[i - mStripeProcess]
							, getPaint());
				} else if (i > 2 * mRadius && i <= maxProcessLength){//平行
					// From the bottom edge, 2r behind the top point, up to the right cap's upper
					// arc.
					canvas.drawLine(mStartx + i - 2 * mRadius, mStripeFootY
							, mStartx + mStripeProcess + mRightCircleX[i - mStripeProcess], mStarty + mRightCircleY[i - mStripeProcess]
							, getPaint());
				} else if (i >= maxProcessLength && i <= maxLength){ //小圆右端部分
					canvas.drawLine(mStartx + mStripeProcess + mRightCircleLX[i - maxProcessLength], mStarty + mRightCircleLY[i - maxProcessLength]
							, mStartx + mStripeProcess + mRightCircleRX[i - maxProcessLength], mStarty + mRightCircleRY[i - maxProcessLength]
							, getPaint());
				}
			}
		} else {//对半平行
			// A longer fill adds full-height lines whose ends both lie on the straight edges.
			for (int i = -mTangentIntersection; i <= maxLength; i++) {
				if ( i <= 0 && i >= -mTangentIntersection) {//小圆左端部分
					canvas.drawLine(mStartx + mLeftCircleLX[i + mTangentIntersection], mStarty + mLeftCircleLY[i + mTangentIntersection]
							, mStartx + mLeftCircleRX[i + mTangentIntersection], mStarty + mLeftCircleRY[i + mTangentIntersection]
							, getPaint());
				} else if(i < 2 * mRadius && i >= 0) {//平行部分
					canvas.drawLine(mStartx + mLeftCircleX[i], mStarty + mLeftCircleY[i]
							, mStartx + i, mStripeUpperY
									, getPaint());
				} else if (i >= 2 * mRadius && i <= mStripeProcess){//平行部分
					// For i = 100 the line runs from mStartx + 68 at the bottom to mStartx + 100
					// at the top.
					canvas.drawLine(mStartx + i - 2 * mRadius, mStripeFootY
							, mStartx + i, mStripeUpperY
							, getPaint());
				} else if (i > mStripeProcess && i <= maxProcessLength){//平行
					canvas.drawLine(mStartx + i - 2 * mRadius, mStripeFootY
							, mStartx + mStripeProcess + mRightCircleX[i - mStripeProcess], mStarty + mRightCircleY[i - mStripeProcess]
							, getPaint());
				} else if (i >= maxProcessLength && i <= maxLength){ //小圆右端部分
					canvas.drawLine(mStartx + mStripeProcess + mRightCircleLX[i - maxProcessLength], mStarty + mRightCircleLY[i - maxProcessLength]
							, mStartx + mStripeProcess + mRightCircleRX[i - maxProcessLength], mStarty + mRightCircleRY[i - maxProcessLength]
							, getPaint());
				}
			}
		}
		// A radius-5 dot in the background colour marks the fill end, and a radius-2 dot marks the
		// track's end.
		canvas.drawCircle(mStartx + mStripeProcess, mStarty, 5, mBigCirclePaint);
		canvas.drawCircle(mEndx, mStarty, 2, mSmallCirclePaint);
		//draw Car
		canvas.drawBitmap(mCarBmp
				, mStartx + mCarProcess - mCarWidth,  mCarY, mCarPaint);

	}

	@Override 
	public void setCurProgress(int curProgress) throws Throwable {
		// Negative values become 0, and larger values are left as given. invalidate schedules the
		// onDraw that also advances the stripes.
		mCurProgress = Math.max(0, curProgress);
		invalidate();
	}
	private Paint getPaint() {
		mStripeIndex++;
		// Each call counts one line. Counts 0–9 choose the first paint, 10–19 the second, 20–29
		// the first again.
		if (mStripeIndex / STRIPE_WIDTH % 2 == 0) {
			return mStripeBluePaint;
		}
		return mStripeWhitePaint;
	}
}
