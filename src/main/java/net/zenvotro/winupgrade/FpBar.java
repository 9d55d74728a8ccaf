/*
 * Draws a rounded progress bar with a grey outline, a fill in the current progress colour and a
 * centred label. A second white copy of the label is clipped to the filled part, so the text reads
 * white where it lies over the fill. The paints, border rectangle and offscreen bitmap depend on
 * the measured size, so they are built once in onMeasure and never in a constructor. A stop flag
 * picks the fill colour and makes setProgress ignore updates. Until setStarted(true), the whole
 * bar is filled and shows text set by the caller; reaching the maximum progress marks it finished.
 */
package net.zenvotro.winupgrade;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import net.zenvotro.winbase.WinBase;

public class FpBar extends View {
	/**
	 * Used only when the height spec is AT_MOST, converted through dp2px; at a density of 2.0 this
	 * gives 70 px.
	 */
	private static final int DEFAULTHEIGHTDP = 35; // 默认的高度，单位dp

	private Paint mPgPaint; // 画笔
	private Canvas mPgCanvas; // 画布
	/**
	 * Offscreen image that drawProgress paints into; it keeps earlier pixels between draws, and
	 * only the white pass or reset replaces them.
	 */
	private Bitmap mPgBitmap; // 画布承载的图片
	/**
	 * Wraps mPgBitmap so the rounded rectangle drawn with mPgPaint shows the bitmap's pixels
	 * inside rounded corners.
	 */
	private BitmapShader mBitmapShader;

	private Rect mTextRect; // 文本的矩形
	private Paint mTextPaint; // 文本的画笔
	private int mLoadingColor; // 开始时候的颜色
	private int mStopColor; // 暂停时候的颜色
	/**
	 * Set to mStopColor or mLoadingColor by init, setStop and reset, and used for both the fill
	 * and the single-colour text.
	 */
	private int mProgressColor; // 当前的颜色
	private int mTextSize; // 文字大小
	/**
	 * Shown as-is before the bar is started; drawProgressText also stores each computed label here
	 * so drawColorProgressText draws the same string.
	 */
	private String mProgressText; // 进度文本

	private Paint mBgPaint; // 背景画笔
	private RectF mBgRectf;
	private int mBorderWidth; // 边框宽度

	private boolean mStarted; // 是否已经开启了
	/**
	 * Becomes true on the first draw after starting, when the bitmap is painted white once; every
	 * later draw fills up to the progress fraction.
	 */
	private boolean mMeanless; // 是否已经有可显示的进度

	private boolean mIsStop; // 是否暂停
	private boolean mIsFinish; // 是否完成
	private float mMaxProgress = 100f; // 最大进度
	private float mProgress; // 当前进度
	private int mRadius; // 进度条圆角半径

	/**
	 * The other two constructors delegate here. Attributes are read now, but paints are created
	 * later because they need the measured size.
	 */
	public FpBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mStarted = false;
		mMeanless = false;

		initAttrs(attrs);
	}

	public FpBar(Context context) {
		this(context, null, 0);
	}

	public FpBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Dimensions come back in pixels. The defaults are 12 px text, 0 px radius and a 1 px border,
	 * and they are not dp-scaled. The finally block recycles the TypedArray even if a read throws.
	 */
	private void initAttrs(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FpBar);
		try {
			mTextSize = (int) a.getDimension(R.styleable.FpBar_textSize, 12f);
			mLoadingColor = a.getColor(R.styleable.FpBar_loadingColor, Color.parseColor("#40c4ff"));
			mStopColor = a.getColor(R.styleable.FpBar_stopColor, Color.parseColor("#ff9800"));
			mRadius = (int) a.getDimension(R.styleable.FpBar_radius, 0);
			mBorderWidth = (int) a.getDimension(R.styleable.FpBar_borderWidth, 1f);
		} finally {
			a.recycle();
		}
	}

	/**
	 * Must run after setMeasuredDimension. The border rectangle is inset by the border width on
	 * every side, so a 300×70 view with a 1 px border gives (1, 1, 299, 69).
	 */
	private void init() {
		mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mBgPaint.setStyle(Paint.Style.STROKE);
		mBgPaint.setStrokeWidth(mBorderWidth);

		mPgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPgPaint.setStyle(Paint.Style.FILL);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(mTextSize);

		mTextRect = new Rect();

		mBgRectf = new RectF(mBorderWidth, mBorderWidth, getMeasuredWidth()
				- mBorderWidth, getMeasuredHeight() - mBorderWidth);
		if (mIsStop) {
			mProgressColor = mStopColor;
		} else {
			mProgressColor = mLoadingColor;
		}

		initPgBimap();
	}

	/**
	 * The bitmap is the measured size minus one border width. Bitmap.createBitmap throws if either
	 * side is not positive, so this needs a non-empty measured size; reset calls it to discard the
	 * painted pixels.
	 */
	private void initPgBimap() {
		mPgBitmap = Bitmap.createBitmap(getMeasuredWidth() - mBorderWidth, getMeasuredHeight() - mBorderWidth, Bitmap.Config.ARGB_8888);
		mPgCanvas = new Canvas(mPgBitmap);
	}

	/**
	 * Width is always the spec size. Height is the 35 dp default for AT_MOST (wrap_content) and
	 * the spec size for EXACTLY or UNSPECIFIED.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

		int realHeight = 0;
		switch (heightMode) {
		case MeasureSpec.AT_MOST:
			realHeight = dp2px(DEFAULTHEIGHTDP);
			break;
		case MeasureSpec.EXACTLY:
		case MeasureSpec.UNSPECIFIED:
			realHeight = measuredHeight;
			break;
		}

		setMeasuredDimension(measuredWidth, realHeight);

		// The null check makes init run only on the first measure, so later size changes do not
		// rebuild the rectangle or the bitmap.
		if (mPgBitmap == null) {
			init();
		}

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The order matters: drawProgressText fills mTextRect and mProgressText, which the white
		// overlay pass then reuses.
		super.onDraw(canvas);
		// 绘制背景
		drawBackGround(canvas);
		// 绘制进度
		drawProgress(canvas);
		// 绘制进度文本
		drawProgressText(canvas);
		// 绘制彩色文本
		drawColorProgressText(canvas);
	}

	/**
	 * 绘制背景
	 */
	private void drawBackGround(Canvas canvas) {
		// The paint uses STROKE style, so this draws only the outline.
		mBgPaint.setColor(Color.parseColor("#979797"));
		canvas.drawRoundRect(mBgRectf, mRadius, mRadius, mBgPaint);
	}

	/**
	 * 绘制进度
	 * 裁剪mPgCanvas
	 */
	private void drawProgress(Canvas canvas) {
		mPgPaint.setColor(mProgressColor);

		// clipRect intersects with the current clip, so save and restore keep each draw's clip
		// from narrowing the next one.
		mPgCanvas.save(Canvas.CLIP_SAVE_FLAG);
		
		if (!mStarted) { 
			mPgCanvas.clipRect((0), 0, getMeasuredWidth() , getMeasuredHeight());
			mPgCanvas.drawColor(mProgressColor);
		} else if (!mMeanless) {
			mMeanless = true;
			mPgCanvas.clipRect((0), 0, getMeasuredWidth() , getMeasuredHeight());
			mPgCanvas.drawColor(Color.parseColor("#ffffff"));
		} else {
			// Example: progress 40 of 100 on a 300 px view gives right = 120.
			float right = (mProgress / mMaxProgress) * getMeasuredWidth();
			mPgCanvas.clipRect(0, 0, right, getMeasuredHeight());
			mPgCanvas.drawColor(mProgressColor);
		}

		mPgCanvas.restore();
		// CLAMP repeats edge pixels beyond the bitmap, and drawing the inset rounded rectangle
		// samples the bitmap at the same coordinates.
		mBitmapShader = new BitmapShader(mPgBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mPgPaint.setShader(mBitmapShader);
		canvas.drawRoundRect(mBgRectf, mRadius, mRadius, mPgPaint);
	}

	/**
	 * 绘制进度文本
	 * 单色
	 */
	private void drawProgressText(Canvas canvas) {
		mTextPaint.setColor(mProgressColor);

		// getProgressText may return null before start if no text was set, and then getTextBounds
		// would fail on length().
		mProgressText = getProgressText();

		mTextPaint.getTextBounds(mProgressText, 0, mProgressText.length(), mTextRect);

		int twidth = mTextRect.width();
		int theight = mTextRect.height();

		// This centres the text box. With a 300×70 view and text 40 px wide and 16 px high, x =
		// 130 and the baseline y = 43.
		float xcoordinate = (getMeasuredWidth() - twidth) / 2f;
		float ycoordinate = (getMeasuredHeight() + theight) / 2f;
		canvas.drawText(mProgressText, xcoordinate, ycoordinate, mTextPaint);
	}

	/**
	 * 彩色进度文本
	 */
	private void drawColorProgressText(Canvas canvas) {
		mTextPaint.setColor(Color.WHITE);

		int twidth = mTextRect.width();
		int theight = mTextRect.height();

		float xcoordinate = (getMeasuredWidth() - twidth) / 2f;
		float ycoordinate = (getMeasuredHeight() + theight) / 2f;

		// Before start the whole width counts as filled, so the white text covers the full label.
		float progressWidth = getMeasuredWidth() * (mProgress / mMaxProgress);
		if(!mStarted)
			progressWidth = getMeasuredWidth();
		// The clip runs from the text start to the smaller of the fill edge and 1.1 × the text
		// width. With x 130, width 40 and fill 150, right = min(150, 174) = 150, so only the first
		// 20 px are white.
		if (progressWidth > xcoordinate) {
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			float right = xcoordinate + twidth * 1.1f;
			right = Math.min(progressWidth, right);
			canvas.clipRect(xcoordinate, 0, right, getMeasuredHeight());
			canvas.drawText(mProgressText, xcoordinate, ycoordinate, mTextPaint);
			canvas.restore();
		}
	}

	/**
	 * Does not call invalidate, so the change appears on the next redraw.
	 */
	public void setStarted(boolean ss) {
		this.mStarted = ss;
	}

	/**
	 * 完成
	 */
	public void finishLoad() {
		// The finish flag is set before setStop so that the redraw shows the finished label in the
		// stop colour.
		mIsFinish = true;
		setStop(true);
	}

	/**
	 * 暂停开始
	 */
	public void toggle() { 
		// Has no effect once finished.
		if (!mIsFinish) {
			if (mIsStop) {
				setStop(false);
			} else {
				setStop(true);
			}
		}
	}

	/**
	 * 重置
	 */
	public void reset() {
		// setStop(true) triggers the redraw, and the flags are then set back to running with the
		// loading colour. mStarted and mMeanless are left unchanged.
		setStop(true);
		mProgress = 0;
		mIsFinish = false;
		mIsStop = false;
		mProgressColor = mLoadingColor;
		mProgressText = "";
		initPgBimap();
	}

	/**
	 * 获取当前进度
	 */
	public float getProgress() {
		return mProgress;
	}

	/**
	 * 设置当前进度
	 */
	public void setProgress(float progress) {
		// Updates are dropped while stopped, which includes after finishLoad, and equal values
		// cause no redraw. Any value at or above the maximum, such as 120, is clamped to 100 and
		// finishes the bar.
		if (mIsStop) {
			return;
		}
		if (progress != mProgress) {
			if (progress < mMaxProgress) {
				mProgress = progress;
			} else {
				mProgress = mMaxProgress;
				finishLoad();
			}
			invalidate();
		}
	}

	/**
	 * 是否暂停
	 */
	public boolean isStop() {
		return mIsStop;
	}

	/**
	 * 设置暂停状态
	 */
	public void setStop(boolean stop) {
		// Only picks the colour and requests a redraw; it does not touch the progress value.
		mIsStop = stop;
		if (mIsStop) {
			mProgressColor = mStopColor;
		} else {
			mProgressColor = mLoadingColor;
		}
		invalidate();
	}

	/**
	 * 是否完成
	 */
	public boolean isFinish() {
		return mIsFinish;
	}

	/**
	 * 获取显示的进度文本
	 */
	private String getProgressText() {
		// Before start it returns the caller's text. While running it returns the truncated
		// percent, so 42.7 gives "42%". While stopped it returns a fixed label, and once finished
		// it returns the upgrade_finish string resource.
		return !mStarted ? mProgressText :
				!mIsFinish ?
				!mIsStop ? (int) mProgress + "%" : "继续" :
				WinBase.getApplication().getString(R.string.upgrade_finish);
	}

    /**
     * 设置进度文字
     * */
    public void setProgressText(String text) {
	    // The text is shown only while not started, and the call does not invalidate.
	    mProgressText = text;
    }

	/**
	 * dp转px
	 */
	private int dp2px(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// The cast truncates: 35 dp at density 2.75 is 96.25, which gives 96 px.
		return (int) (dp * density);
	}

}
