/*
 * A LinearLayout that records its bounds after each layout pass and reports them through an
 * optional listener. The getters return the last recorded values, which are 0 until the first
 * layout.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GetLayoutLinearLayout extends LinearLayout {

	IOnLayoutListener mOnLayoutListener;

	private int mLeft;
	private int mRight;
	private int mTop;
	private int mBottom;

	public GetLayoutLinearLayout(Context context) {
		super(context);
	}

	public GetLayoutLinearLayout(Context context, AttributeSet attrs) {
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
			// Passed as left, right, top, bottom, not in onLayout's left, top, right, bottom
			// order.
			mOnLayoutListener.onLayoutDone(left, right, top, bottom);
		}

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

	public void lsetOnLayoutListener(IOnLayoutListener listener) {
		mOnLayoutListener = listener;
	}

	public interface IOnLayoutListener {
		/**
		 * 布局完成
		 * 
		 * @param left
		 * @param right
		 * @param top
		 * @param bottom
		 */
		void onLayoutDone(int left, int right, int top, int bottom);
	}

}
