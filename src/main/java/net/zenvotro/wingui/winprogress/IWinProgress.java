package net.zenvotro.wingui.winprogress;

import android.support.annotation.ColorRes;
import android.util.AttributeSet;

/**
 * Colors are passed as color resource ids, not ARGB values; implementations resolve them.
 * setCurProgress is declared to throw Throwable, so callers must handle it.
 */
public interface IWinProgress {
	/**
	 * 设置字体颜色
	 * @param textColor 字体颜色
	 */
	void setTextColor(@ColorRes int textColor);

	/**
	 * 设置进度条背景颜色
	 * @param backgroundColor 背景颜色
	 */
	void setProgressBackgroundColor(@ColorRes int backgroundColor);

	/**
	 * 设置当前进度
	 * @param curProgress	当前进度
	 * @throws Throwable	抛出异常
	 */
	void setCurProgress(int curProgress) throws Throwable;

	/**
	 * 设置进度条颜色
	 * @param progressBarColor	进度条颜色
	 */
	void setProgressBarColor(@ColorRes int progressBarColor);

	/**
	 * 设置字体大小
	 * @param textSize	字体大小
	 */
	void setTextSize(int textSize);

	/**
	 * 结束进度条监听器
	 * @param listener	监听器
	 */
	void lsetOnFinishListener(WinBaseProgress.IOnFinishListener listener);

	/**
	 * 解除结束进度条监听器
	 */
	void unRegistOnFinishListener();

	/**
	 * 设置自定义属性
	 * @param attrs	属性集合
	 */
	void setAttrs(AttributeSet attrs);
}
