/*
 * Holds the state shared by progress bar views: text and bar colors, text size, the current
 * percentage and a finish listener. Each setter stores its value and turns color resource ids into
 * color ints. It then calls invalidate so that a subclass's onDraw, which reads these protected
 * fields, repaints with them. setAttrs fills the same fields from XML attributes, with default
 * colors and size.
 */
package net.zenvotro.wingui.winprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import net.zenvotro.wingui.R;

abstract class WinBaseProgress extends View implements IWinProgress {
	/**
	 * Default text size in pixels, used before setAttrs runs and when the XML leaves the size
	 * attribute out.
	 */
	public static final int DEFAULT_TEXT_SIZE = 40;
	/**日志*/
	public static final String TAG = WinBaseProgress.class.getSimpleName();
	/**默认字体颜色*/
	private static final int DEFAULT_TEXTCOLOR = R.color.C0;
	/**默认进度条背景色*/
	private static final int DEFAULT_BGCOLOR = R.color.C13;
	/**默认进度条颜色*/
	private static final int DEFAULT_PROGRESSCOLOR = R.color.C5;
	/**当前进度字体颜色*/
	@ColorInt
	protected int mTextColor;
	/**字体大小*/
	protected int mTextSize = DEFAULT_TEXT_SIZE;
	/**进度条背景颜色*/
	@ColorInt
	protected int mBackgroundColor;
	/**进度条颜色*/
	@ColorInt
	protected int mProgressBarColor;
	/**当前进度*/
	protected int mCurProgress;
	/**进度完成监听器*/
	protected IOnFinishListener mListener;

	public WinBaseProgress(Context context) {
		super(context);
	}

	public WinBaseProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WinBaseProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setCurProgress(int curProgress) throws Throwable {
		//传入进度在0到100之间时才更新
		if (curProgress <= 100 && curProgress >= 0) {
			this.mCurProgress = curProgress;
		}
		//绘制进度条
		this.invalidate();
	}

	@Override
	public void setTextColor(@ColorRes int textColor) {
		// The argument must be a color resource id, not a color value, because it is looked up in
		// resources before being stored.
		this.mTextColor = getResources().getColor(textColor);
		this.invalidate();
	}

	@Override
	public void setProgressBackgroundColor(@ColorRes int backgroundColor) {
		this.mBackgroundColor = getResources().getColor(backgroundColor);
		this.invalidate();
	}

	@Override
	public void setProgressBarColor(@ColorRes int progressBarColor) {
		this.mProgressBarColor = getResources().getColor(progressBarColor);
		this.invalidate();
	}

	@Override
	public void setTextSize(int textSize) {
		this.mTextSize = textSize;
		this.invalidate();
	}

	@Override
	public void lsetOnFinishListener(IOnFinishListener listener) {
		// A null listener fails the instanceof test and is not stored, so any earlier listener
		// stays in place; unRegistOnFinishListener clears it.
		if (listener instanceof IOnFinishListener)
			this.mListener = listener;
	}

	@Override
	public void unRegistOnFinishListener() {
		this.mListener = null;
	}

	@Override
	public void setAttrs(AttributeSet attrs) {
		// 如果不是预览界面，则获取XML中定义的属性
		if (this.isInEditMode() == false && attrs != null) {
			TypedArray t = this.getContext().obtainStyledAttributes(attrs,
					R.styleable.WinProgress);

			// xml自定义属性的初始化
			mTextColor = t.getColor(R.styleable.WinProgress_winProgressTextColor, this.getResources().getColor(DEFAULT_TEXTCOLOR));
			// A size given in XML is converted to pixels, while the fallback of 40 is used as
			// pixels without scaling.
			mTextSize = t.getDimensionPixelSize(R.styleable.WinProgress_winProgressTextSize, DEFAULT_TEXT_SIZE);
			mBackgroundColor = t.getColor(R.styleable.WinProgress_winProgressBackground, this.getResources().getColor(DEFAULT_BGCOLOR));
			mProgressBarColor = t.getColor(R.styleable.WinProgress_winProgressBarColor, this.getResources().getColor(DEFAULT_PROGRESSCOLOR));
			t.recycle();
		}

		// The view is redrawn even when nothing was read, so a call with null attrs still
		// refreshes it.
		this.invalidate();
	}

	/**
	 * 进度完成监听器
	 */
	interface IOnFinishListener {

		void onFinished();
	}
}
