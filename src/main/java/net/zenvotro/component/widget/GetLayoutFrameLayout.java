/*
 * A FrameLayout that stores its bounds after every layout pass and hands them to an optional
 * listener. The getters return the last stored values, which are 0 before the first layout. The
 * listener receives left, right, top and bottom in that order, which differs from onLayout's
 * parameter order.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GetLayoutFrameLayout extends FrameLayout {

	IOnFrameLayoutListener mOnLayoutListener;

	private int mLeft;
	private int mRight;
	private int mTop;
	private int mBottom;

	public GetLayoutFrameLayout(Context context) {
		super(context);
	}

	public GetLayoutFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GetLayoutFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mLeft = left;
		mRight = right;
		mTop = top;
		mBottom = bottom;

		if (null != mOnLayoutListener) {
			// The arguments are reordered to left, right, top, bottom, so implementations must
			// read them in that order.
			mOnLayoutListener.onLLayout(left, right, top, bottom);
		}

	}
	public void lsetOnLayoutListener(IOnFrameLayoutListener listener) {
		mOnLayoutListener = listener;
	}

	public int getLLeft() {
		return mLeft;
	}

	public int getLRight() {
		return mRight;
	}

	public int getLTop() {
		return mTop;
	}

	public int getLBottom() {
		return mBottom;
	}
	
	public interface IOnFrameLayoutListener {
		/**
		 * 布局完成
		 * 
		 * @param left
		 * @param right
		 * @param top
		 * @param bottom
		 */
		void onLLayout(int left, int right, int top, int bottom);
	}

}
