/*
 * A GridView that, once setHaveScrollbar(false) is called, measures itself tall enough to lay out
 * every row, so it can sit inside another scrolling container.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FullExpansionGridView extends GridView {

	//mHaveScrollbar默认为true，即需要滚动条，如设为false，说明嵌套在其他的可滚动的组件中，需重置其高度
	private boolean mHaveScrollbar = true;
	
	public FullExpansionGridView(Context context) {
		super(context);
	}

	public FullExpansionGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setHaveScrollbar(boolean haveScrollbar) {
		mHaveScrollbar = haveScrollbar;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mHaveScrollbar) {
			// MAX_VALUE >> 2 is the largest size that fits the 30-bit size field of a MeasureSpec,
			// whose top two bits hold the mode, so AT_MOST with it leaves the height effectively
			// unbounded.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
