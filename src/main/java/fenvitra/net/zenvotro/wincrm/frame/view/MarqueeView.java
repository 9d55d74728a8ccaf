/*
 * Scrolls a row of child views horizontally in a loop, like a ticker. addViewInQueue puts each
 * view into one inner LinearLayout and adds its measured width to a running total. startScroll
 * sets the start offset for the chosen direction and posts run. run moves the inner layout 2
 * pixels and posts itself again every 22 ms until stopScroll.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import fenvitra.net.zenvotro.wincrm.R;

public class MarqueeView extends HorizontalScrollView implements Runnable {

	public static final int LEFT_TO_RIGHT = 1; // 控件滚动模式-从左至右
	public static final int RIGHT_TO_LEFT = 2; // 控件滚动模式-从右至左

	private LinearLayout mMainLayout; // 主体容器布局

	/**
	 * Sum of the widths of every added view; it only grows, and it sets the wrap point.
	 */
	private int mViewWidth; // 控件宽度
	private int mScreenWidth; // 屏幕宽度
	private int mCurrentX; // 当前坐标

	private int mScrollDirection = LEFT_TO_RIGHT; // 滚动方向
	private Context mContext;

	public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public MarqueeView(Context context) {
		this(context, null);
		mContext = context;
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	void initView() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		mScreenWidth = wm.getDefaultDisplay().getWidth();

		mMainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.saler_marquee_scroll_content, null);
		addView(mMainLayout);
	}

	/**
	 * 添加成员view
	 * 
	 * @param view
	 */
	public void addViewInQueue(View view) {
		// 设置内部view之间的间隔
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 0);
		view.setLayoutParams(lp);
		mMainLayout.addView(view);

		// measure(0, 0) asks for the view's unconstrained size, so its natural width is added.
		view.measure(0, 0);
		// 获取view的宽度
		mViewWidth += view.getMeasuredWidth();
	}

	/**
	 * 开始滚动
	 */
	public void startScroll() {
		// Removing pending runs first keeps a second start from doubling the speed.
		removeCallbacks(this);
		mCurrentX = (mScrollDirection == LEFT_TO_RIGHT) ? mViewWidth
				: -mScreenWidth;
		post(this);
	}

	/**
	 * 停止滚动
	 */
	public void stopScroll() {
		removeCallbacks(this);
	}

	/**
	 * 设置滚动方向
	 * 
	 * @param _scroll_direction
	 */
	public void setScrollDirection(int _scroll_direction) {
		mScrollDirection = _scroll_direction;
	}

	@Override
	public void run() {
		switch (mScrollDirection) {
		case LEFT_TO_RIGHT:
			// 控件滚动速度
			mMainLayout.scrollTo(mCurrentX, 0);

			mCurrentX -= 2;

			// Example: with a view width of 300 and a screen width of 1080, the offset falls from
			// 300 by 2 each tick; after 690 ticks it reaches -1080 and wraps back to 300.
			if (-mCurrentX >= mScreenWidth) {
				mMainLayout.scrollTo(mViewWidth, 0);
				mCurrentX = mViewWidth;
			}
			break;
		case RIGHT_TO_LEFT:
			// 控件滚动速度
			mMainLayout.scrollTo(mCurrentX, 0);

			mCurrentX += 2;

			if (mCurrentX >= mViewWidth) {
				mMainLayout.scrollTo(-mScreenWidth, 0);
				mCurrentX = -mScreenWidth;
			}
			break;
		default:
			break;
		}

		// 滚动延时
		postDelayed(this, 22);
	}
}
