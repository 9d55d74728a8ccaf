/*
 * Builds a horizontal row in code, with a title on the left and a value pushed to the right edge.
 * The row takes its two strings and both text sizes in pixels from its constructor. Each side gets
 * 10 dp of vertical padding and a colour from resources.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.winbase.utils.UtilsScreen;

import fenvitra.net.zenvotro.wincrm.R;

public class CouponRowLayout extends LinearLayout {


	/**
	 * These fields are set only by the five-argument constructor; the one-argument constructor
	 * leaves them unset and adds no children.
	 */
	private String mTitle;
	private String mValue;
	private int mTitleSize;
	private int mValueSize;
	private Context mContext;

	public CouponRowLayout(Context context) {
		super(context);
	}

	public CouponRowLayout(Context context, String title, String value, int size1, int size2) {
		super(context);
		mTitle = title;
		mValue = value;
		mValueSize = size2;
		mTitleSize = size1;
		mContext = context;
		initView();
	}
	
	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		int sTitleColor =  getResources().getColor(R.color.C10);
		int sValuePandding =  UtilsScreen.dip2px(mContext, 10);
		int sValueColor =  getResources().getColor(R.color.C12);

		TextView titleView = createTextView(mTitle, sTitleColor, mTitleSize, Gravity.LEFT|Gravity.CENTER_VERTICAL);
		LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.gravity = Gravity.CENTER_VERTICAL;
		titleView.setLayoutParams(titleLp);
		titleView.setPadding(0, sValuePandding, 0, sValuePandding);
		addView(titleView, getChildCount());

		TextView valueView = createTextView(mValue, sValueColor, mValueSize, Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		// A weight of 1 gives the value view all the width the title leaves unused; its right
		// gravity then places the text at the row's far edge.
		LayoutParams valueLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		valueLp.gravity = Gravity.CENTER_VERTICAL;
		valueView.setLayoutParams(valueLp);
		valueView.setPadding(0, sValuePandding, 0, sValuePandding);
		addView(valueView, getChildCount());
	}

	private  TextView createTextView (String text, int color, float txtSize, int gravity) {
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setTextColor(color);
		// The size is taken in raw pixels, not sp, so callers must pass sizes they have already
		// converted for the screen.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
		tv.setGravity(gravity);

		return tv;
	}
	
}
