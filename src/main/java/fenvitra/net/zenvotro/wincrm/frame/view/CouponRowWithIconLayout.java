/*
 * Builds a horizontal row in code: a coupon icon followed by a value text, on a background colour
 * from resources. The constructor's flag decides whether the icon gets a 15 dp left margin.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.winbase.utils.UtilsScreen;

import fenvitra.net.zenvotro.wincrm.R;

public class CouponRowWithIconLayout extends LinearLayout {


	private Context mContext;

	public CouponRowWithIconLayout(Context context) {
		super(context);
	}

	/**
	 * The title argument reaches createImageView, which does not read it; the text size is in
	 * pixels.
	 */
	public CouponRowWithIconLayout(Context context, String title, String value, int valueSize, boolean isMagin) {
		super(context);
		mContext = context;
		initView(context, title, value, valueSize, isMagin);

	}
	
	private void initView(Context context, String title, String value, int valueSize, boolean isMagin) {

		// Converts 40 dp, 8 dp and 15 dp into pixels for the current screen density; these become
		// the text's minimum height, its left padding and the optional icon margin.
		int sHeight = UtilsScreen.dip2px(mContext, 40);
		int sValuePandding1 =  UtilsScreen.dip2px(mContext, 8);
		int sMagin =  UtilsScreen.dip2px(mContext, 15);
		int sValuecolor =  getResources().getColor(R.color.C12);

		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setBackgroundColor(getResources().getColor(R.color.C16));
		setGravity(Gravity.CENTER_VERTICAL);

		ImageView imageView = createImageView(title, R.drawable.saler_icon_prod_order_info_coupons);
		LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// When the flag is true, the icon is inset 15 dp from the row's left edge; when it is
		// false, it sits flush with the edge.
		if (isMagin) {
			titleLp.setMargins(sMagin, 0, 0, 0);
		} else {
			titleLp.setMargins(0, 0, 0, 0);
		}

		imageView.setLayoutParams(titleLp);
		addView(imageView, getChildCount());

		TextView valueView = createTextView(value, sValuecolor, valueSize, Gravity.CENTER_VERTICAL);
		LayoutParams valueLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		valueLp.gravity = Gravity.CENTER_VERTICAL;
		valueView.setLayoutParams(valueLp);
		// The 40 dp minimum height sets the row's least height, and the centre gravity keeps the
		// icon and text vertically aligned within it.
		valueView.setMinimumHeight(sHeight);
		valueView.setPadding(sValuePandding1, 0, 0, 0);
		addView(valueView, getChildCount());
	}

	private  TextView createTextView (String text, int color, float txtSize, int gravity) {
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
		tv.setGravity(gravity);

		return tv;
	}

	private ImageView createImageView(String text, int resId) {
		ImageView imageView = new ImageView(mContext);

		// The icon is set as a background, not as an image, so with wrap_content the view takes
		// its size from the drawable's intrinsic size.
		imageView.setBackgroundResource(resId);

		return imageView;
	}
}
