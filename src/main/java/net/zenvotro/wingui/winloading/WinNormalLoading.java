/*
 * Builds a loading overlay: a centered horizontal row holding an indeterminate spinner followed by
 * a tip text, and it swallows touches. Each constructor runs init, which creates both child views
 * with the default tip and spinner drawable. setTipMsg, setLoadingDrawable and setAttrs later
 * change those same views.
 */
package net.zenvotro.wingui.winloading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.R;

class WinNormalLoading extends RelativeLayout implements IWinLoading {
	//日志
	public static final String TAG = WinNormalLoading.class.getSimpleName();
	//上下文环境
	private Context mContext;
	//提示文字
	private TextView mTextLoadingTip;

	//默认提示词
	private String mStrDefaultTip = getResources().getString(R.string.loading_default_tip);

	//加载条
	private ProgressBar mProgressLoading;
	//进度条默认（未设置）资源
	private int mDrawableDefaultRes = R.drawable.gui_loading_progressbar;

	public WinNormalLoading(Context context) {
		super(context);
		init(context);
	}

	public WinNormalLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WinNormalLoading(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The children are created in code rather than inflated. mStrDefaultTip is filled by its field
	 * initializer before the constructor body runs, so it is already set here.
	 */
	private void init(Context context) {
		this.mContext = context;

		//初始化提示文字
		mTextLoadingTip = new TextView(mContext);
		mTextLoadingTip.setText(mStrDefaultTip);

		mProgressLoading = new ProgressBar(mContext);
		mProgressLoading.setIndeterminateDrawable(getResources().getDrawable(R.drawable.gui_loading_progressbar));

		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.removeAllViews();
		linearLayout.addView(mProgressLoading, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		// The 15-pixel left margin separates the tip from the spinner, and CENTER_VERTICAL lines
		// the text up with the spinner's middle.
		layoutParams.leftMargin = 15;
		linearLayout.addView(mTextLoadingTip, layoutParams);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which switches the rule on, so the row stays centered however
		// large this view is stretched.
		lp.addRule(CENTER_IN_PARENT,-1);
		RelativeLayout superView = this;
		superView.removeAllViews();
		superView.addView(linearLayout, lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches this view, so views underneath the
		// overlay do not receive it.
		return true;
	}

	@Override
	public void setTipMsg(String strTip) {
		mTextLoadingTip.setText(strTip);
	}

	@Override
	public void setLoadingDrawable(Drawable d) {
		mProgressLoading.setIndeterminateDrawable(d);
	}

	@Override
	public void setAttrs(AttributeSet attrs) {
		if(attrs != null){
			TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.WinLoading);

			//xml自定义属性初始化
			String strTip;
			// An absent or empty tip attribute falls back to the default text, so a blank XML
			// value shows the default tip instead.
			if(TextUtils.isEmpty(t.getText(R.styleable.WinLoading_winLoadingTipMsg))){
				strTip = mStrDefaultTip;
			} else {
				strTip = t.getString(R.styleable.WinLoading_winLoadingTipMsg);
			}
			mTextLoadingTip.setText(strTip);

			Drawable drawable = t.getDrawable(R.styleable.WinLoading_winLoadingDrawableResource);
			// Without a drawable attribute the spinner is reset to the default resource, which
			// also undoes any earlier setLoadingDrawable call.
			if(drawable == null){
				Drawable defaultDrawable = getResources().getDrawable(mDrawableDefaultRes);
				mProgressLoading.setIndeterminateDrawable(defaultDrawable);
			} else {
				mProgressLoading.setIndeterminateDrawable(drawable);
			}
			// The TypedArray is released once both values are read, so no reads may follow this
			// call.
			t.recycle();

		}else{
			// A null attribute set only logs an error, and the current tip and drawable stay as
			// they are.
			WinLog.e(TAG, "attrs is null");
		}
	}
}
