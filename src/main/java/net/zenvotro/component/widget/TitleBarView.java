/*
 * Builds a title bar from an inflated layout: a back button on the left, a TitleBarRightView of
 * buttons on the right, and a centre container holding a title text and an optional title image.
 * The setters that change the back or right buttons' text, background or visibility, and the
 * addRightBtn methods, call resetTitleMaxWidth, which measures both sides and gives the centre
 * what is left of the screen width; onLayout then shifts the centre's children toward the middle
 * of the container's parent as far as room allows. On construction it may reserve a status-bar
 * strip and tint it on some platform levels. Rapid repeated taps on the title open a password
 * dialog that sends a local broadcast on a match, and the static save method writes an image of an
 * activity's window to a PNG file.
 */
package net.zenvotro.component.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.property.WinProperty;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsView;
import net.zenvotro.winbase.winlog.WinLog;

public class TitleBarView extends RelativeLayout {
	
	/**
	 * Number of quick consecutive title taps that opens the password dialog; being static, it is
	 * shared by all instances.
	 */
	private static int triggerTimes = 8;
	/**
	 * Time of the previous title tap and length of the current run of quick taps, both updated
	 * only by mTitleClickListener.
	 */
	private long mClicktime = 0;
	private int mClickCount = 0;	
    
	private TitleBarBtnView mBackView;
    private TitleBarRightView mRightView;
    
    private LinearLayout mTitleView;
    private TextView mTitleTv;
    private ImageView mTitleImgView;
    /**
     * Assigned after initView in both constructors, so initView cannot use it; showDialog does.
     */
    private Context mContext;
    
    private ImageView mBottomLine;
    private LinearLayout mContainer;
    
    private LayoutInflater mInflater;
    
    /**
     * Most recently created dialog, kept so showDialog and onDestroy can dismiss it.
     */
    private AlertDialog mDialog;
    
    private TextView mCloseTv;
    /**
     * 状态栏基色
     */
    private int mStatusBarColorTransform = 0xFF000000;
    /**
     *  状态栏颜色
     */
    private int mStatusBarColor = 0xffffffff;
    /**
     * 状态栏透明度
     */
    private float mStatusBarAlpha = 0.1f;
    /**
     * Looked up only when initView runs with type -1 on KitKat or later; otherwise it stays null,
     * which isStatusBarViewShow treats as not shown.
     */
    private LinearLayout mStatusbarview;
    private boolean mIsFocus = true;
    
    
    public TitleBarView(Context context) {
        super(context);
        
        // mInflater must be set before initView, which inflates the layout into this view.
        mInflater = LayoutInflater.from(context);
        initView(null);
        mContext = context;
    }

    
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mInflater = LayoutInflater.from(context);
        initView(attrs);
        mContext = context;
    }

    /**
     * Hides the bar, renders the window's decor view into a bitmap through UtilsView and writes it
     * to the file as PNG. Failures in compressing or writing are only logged and the stream is
     * closed in finally; the bar is then set to VISIBLE whatever its visibility was before.
     */
    public static void save (Activity activity, TitleBarView titleBar, File file) {
        titleBar.setVisibility(View.INVISIBLE);

        View view = activity.getWindow().getDecorView();

        Bitmap bmp = UtilsView.getBitmapFromView (activity, view);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream (file);

            boolean ret = bmp.compress (Bitmap.CompressFormat.PNG, 100, fos);

            if (!ret) {

                WinLog.e ("save match image failed");
            }

        } catch (Exception e) {

            WinLog.e (e);
        } finally {

            UtilsClose.close(fos);
        }

        titleBar.setVisibility(View.VISIBLE);
    }
    
    private void initView(AttributeSet attrs) {
        int type = -1;
        // Attributes are resolved against the application context; the type stays -1 when the
        // attribute is not set.
        TypedArray ta = WinBase.getApplicationContext().obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        if (ta != null) {
            type = ta.getInteger(R.styleable.TitleBarView_titleBarView_type, -1);
            ta.recycle();
        }

        // Inflating with this as root attaches the layout's views under the bar, so findViewById
        // on this also finds them.
        final View layout = mInflater.inflate(R.layout.component_wgt_cmmn_title_bar_layout, this);

        mTitleView = (LinearLayout) layout.findViewById(R.id.title_container);
        mTitleTv = (TextView) layout.findViewById(R.id.title);
        mCloseTv = (TextView)findViewById(R.id.close_tv);
        // mTitleClickListener is a field initializer, which has already run before the constructor
        // body calls initView, so it is not null here.
        mTitleTv.setOnClickListener(mTitleClickListener);
        mTitleImgView = (ImageView) layout.findViewById(R.id.title_img);
        
        mBackView = (TitleBarBtnView) layout.findViewById(R.id.back);
        mBackView.setBackgroundResource(R.drawable.widget_selector_bg_btn_title_bar_back);
        
        mRightView = (TitleBarRightView) layout.findViewById(R.id.right_container);
        mBottomLine = (ImageView) layout.findViewById(R.id.bottom_line);
        
        String titleBarLayoutBottomline = WinProperty.getInstance().getParameter("TITLE_BAR_LAYOUT_BOTTOMLINE");
        // Only the exact value "0" hides the bottom line; a missing parameter leaves it shown,
        // since the comparison is made on the literal.
        if("0".equals(titleBarLayoutBottomline)) {
            mBottomLine.setVisibility(View.GONE);
        }
        mContainer = (LinearLayout) layout.findViewById(R.id.container);
        
        resetTitleMaxWidth();   //防止不刷新标题

        // Type -1, the default, is the only case that reserves and tints a status-bar strip.
        if(type == -1)
        {
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        		// The container grows by the status-bar height and the strip gets exactly that
        		// height, so the added height matches the strip.
        		ViewGroup.LayoutParams lpc  = mContainer.getLayoutParams();
        		lpc.height += UtilsScreen.getStatusBarHeight();
        		mContainer.setLayoutParams(lpc);

        		mStatusbarview = (LinearLayout)findViewById(R.id.statusbarid);
        		ViewGroup.LayoutParams lp = mStatusbarview.getLayoutParams();
        		lp.height = UtilsScreen.getStatusBarHeight();
        		mStatusbarview.setLayoutParams(lp);
        		mStatusbarview.setVisibility(View.VISIBLE);
        	}

            if (mStatusbarview != null) {
                // The blended tint is applied only from KitKat up to, but not including,
                // Marshmallow; on newer levels the strip keeps its layout background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mStatusbarview.setBackgroundColor(blendARGB(mStatusBarColor, mStatusBarColorTransform, mStatusBarAlpha));
                }
            }
        }
    }

    /**
     * 状态栏是否显示监测
     * @return
     */
    public boolean isStatusBarViewShow() {
    	return (mStatusbarview != null) && (mStatusbarview.getVisibility() == VISIBLE);
    }

	/**
	 * alpha － 背景色与颜色相交的透明度
	 */
	private int blendARGB(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0, to = 1.0) float alpha) {
		// Each channel is a linear mix, color1 weighted by 1 - alpha and color2 by alpha,
		// truncated to int. With the defaults, white, black and 0.1, red is about 255*0.9 + 0*0.1
		// = 229.5, cast to 229 (0xe5), and green and blue follow the same way.
		final float inverseRatio = 1f - alpha;
		float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * alpha;
		float r = Color.red(color1) * inverseRatio + Color.red(color2) * alpha;
		float g = Color.green(color1) * inverseRatio + Color.green(color2) * alpha;
		float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * alpha;
		return Color.argb((int) a, (int) r, (int) g, (int) b);
	}

    /**
     *
     * 替换titleView为新的view
     *
     * @param view
     * @return void
     */
    public void replaceView(View view) {
        // mTitleTv and mTitleImgView keep pointing at the removed views, so later setTitle or
        // setTitleImg calls change views that are no longer in the container.
        mTitleView.removeAllViews();
        mTitleView.addView(view);
    }
    
    /**
     * 获取标题容器view
     * @return 标题容器view
     */
    public View getTitleCenterView() {
        return mTitleView;
    }
    
    /**
     * 显示调试密码输入框
     */
    public void showDialog() {
        // A new dialog is built on each call; one still showing is dismissed before the new one
        // replaces mDialog. Confirm compares the trimmed input with the dbg_pwd string and on a
        // match sends the action through LocalBroadcastManager, so only receivers registered in
        // this process get it.
        final EditText sEditText = new EditText(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.dbg_enter_pwd);
        builder.setView(sEditText);
        builder.setNegativeButton(R.string.dbg_cancel, new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        
        builder.setPositiveButton(R.string.dbg_define, new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	if(mContext.getString(R.string.dbg_pwd).equals(sEditText.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.setAction("fenvitra.net.zenvotro.action.START_DEBUG_ACTIVITY");
                    LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(intent);
            	}
            }
        });

        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = builder.create();
        // Touches outside the dialog do not close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        
    }
    
    /**
     * titleBar销毁时候要关闭dialog
     */
    public void onDestroy() {
        // Nothing in this class calls it; the owning screen must, so a showing dialog is not left
        // open.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    
    /**
     * 获取标题文字view
     * @return 文字view
     */
    public TextView getTitleView() {
        return mTitleTv;
    }

    /**
     *
     * 设置标题焦点
     *
     * @param isFocus
     * @return void
     */
    public void setTitleFocus(boolean isFocus)
    {
        // Only stored; it takes effect at the next resetTitleMaxWidth, through setTitleMaxWidth.
        mIsFocus = isFocus;
    }
    
    /**
     * 设置标题文字
     * @param title 文字
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, but are still passed to WinLog.t.
        if(!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
            resetTitleMaxWidth();
        }
        WinLog.t(title);
    }
    
    /** 设置标题View的VISIABLE属性
     * @param visibility
     */
    public void setTitleVisibility(int visibility) {
        // Only the text view changes; the width split is not recomputed.
        mTitleTv.setVisibility(visibility);
    }

    /**
     * 获取标题文字
     * @return 文字
     */
    public String getCenterTitle() {
        return mTitleTv.getText().toString();
    }
    
    /**
     * 设置标题颜色
     * @param color 颜色
     */
    public void setTitleColor(int color) {
    	mTitleTv.setTextColor(color);
    }
    
    /**
     * 设置关闭按钮可见与消失
     * @param visibility
     */
    public void setCloseVisibility(int visibility) {
    	mCloseTv.setVisibility(visibility);
    }
    
    /**
     * 关闭按钮得listener
     * @param listener
     */
    public void setCloseOnClickListener(OnClickListener listener) {
    	mCloseTv.setOnClickListener(listener);
    }
    

    /**
     *
     * 设置标题最大宽度
     *
     * @param width
     * @return void
     */
    private void setTitleMaxWidth(int width)
    {
        // MARQUEE scrolling needs a single line and a focused or selected TextView, which is why
        // focus is requested when mIsFocus is set and cleared otherwise. The same width becomes
        // the max width of text and image and the layout width of the centre container.
        mTitleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTitleTv.setSingleLine(true);
        mTitleTv.setMaxWidth(width);
        mTitleImgView.setMaxWidth(width);
        if(mIsFocus)
        {
            mTitleTv.setFocusable(true); 
            mTitleTv.setFocusableInTouchMode(true);
            mTitleTv.requestFocus();
            mTitleImgView.requestFocus();
        }
        else
        {
            mTitleTv.clearFocus();
            mTitleImgView.clearFocus();
            mTitleTv.setFocusable(false);
        }
        ViewGroup.LayoutParams para = mTitleView.getLayoutParams();
        para.width = width;
        mTitleView.setLayoutParams(para);
    }

    /**
     * 
     * 说明: 计算title宽度
     */
    public void resetTitleMaxWidth()
    {
        // measure(0, 0) passes an UNSPECIFIED spec, so each side reports its natural width. A GONE
        // side counts as 0, while an INVISIBLE one still counts, and each side always adds 15 px.
        // Example: a 1080 px screen with back 120 and right 150 gives 135 + 165, leaving 780 for
        // the title.
        mBackView.measure(0, 0);
        mRightView.measure(0, 0);
        int width = getResources().getDisplayMetrics().widthPixels;
        final int space = 15;
        int lefWidth = (mBackView.getVisibility() == View.GONE ? 0 : mBackView.getMeasuredWidth()) + space;
        int rightWidth = (mRightView.getVisibility() == View.GONE ? 0 : mRightView.getMeasuredWidth()) + space;
        setTitleMaxWidth(width - lefWidth - rightWidth);
    }

    /**
     * 标题容器在返回和右侧按钮之间: 标题放得下时居中于整个标题栏, 否则让开
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // left starts at the container width and right at 0, so the loop narrows them to the span
        // covered by the non-GONE children, in container coordinates.
        int left = mTitleView.getWidth();
        int right = 0;
        for (int i = 0; i < mTitleView.getChildCount(); i++)
        {
            View child = mTitleView.getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                left = Math.min(left, child.getLeft());
                right = Math.max(right, child.getRight());
            }
        }
        // shift moves that span's centre to the centre of the container's parent: with a parent
        // 1080 wide, the container at 200 and 600 wide, and children spanning 100 to 400, (1080 -
        // 100 - 400) / 2 - 200 = 90, placing the span at 390 to 690 in the parent, centred on 540.
        int shift = (((View) mTitleView.getParent()).getWidth() - left - right) / 2 - mTitleView.getLeft();
        // Clamping between -left and width - right keeps the shifted children inside the
        // container; in the example the bounds are -100 and 200, so 90 stands.
        shift = Math.max(-left, Math.min(mTitleView.getWidth() - right, shift));
        for (int i = 0; i < mTitleView.getChildCount(); i++)
        {
            // Translation moves drawing and touch position only, not layout positions, so each
            // pass starts again from the unshifted lefts and rights.
            mTitleView.getChildAt(i).setTranslationX(shift);
        }
    }

    /**
     * 设置标题图片
     * @param bitmap
     */
    public void setTitleImg(Bitmap bitmap) {
        // A null or recycled bitmap is ignored, leaving the current title; otherwise the text
        // becomes GONE and the image is shown.
        if (bitmap != null && !bitmap.isRecycled()) {
            mTitleTv.setVisibility(View.GONE);
            mTitleImgView.setVisibility(View.VISIBLE);
            Bitmap imgBitmap = scaleBitmap(bitmap);
            mTitleImgView.setImageBitmap(imgBitmap);
            resetTitleMaxWidth();
        }

    }
    
    /**
     *
     * 设置标题图片点击事件
     *
     * @param l
     * @return void
     */
    public void setTitleImgOnClickListener(OnClickListener l) {
        mTitleImgView.setOnClickListener(l);
    }
    
    /**
     * 设置返回按钮标题颜色
     * @param color 颜色
     */
    public void setBackColor(int color) {
    	mBackView.setTextColor(color);
    }
    
    /**
     * 设置返回按钮背景
     * @param resid 图片资源id
     */
    public void setBackBackgroud(int resid)
    {
        mBackView.setBackgroundResource(resid);
        resetTitleMaxWidth();
    }


    /**
     * 设置返回按钮背景
     * @param drawable
     */
    public void setBackBackground(Drawable drawable)
    {
        mBackView.setBackgroundDrawable(drawable);
        resetTitleMaxWidth();
    }
    
    /**
     * 设置返回按钮响应函数
     * @param l
     */
    public void setBackListener(OnClickListener l) {
    	mBackView.setOnClickListener(l);
    }
    
    /**
     * 设置返回按钮隐藏和显示
     * @param visiable
     */
    public void setBackBtnVisiable(int visiable)
    {
        mBackView.setVisibility(visiable);
        resetTitleMaxWidth();
    }
    
    /**
     *
     * 设置返回按钮文字
     *
     * @param text
     * @return void
     */
    public void setBackTitle(String text) {
    	mBackView.setText(text);
        resetTitleMaxWidth();
    }
    /**
     *
     * 设置返回按钮动态背景
     *
     * @param name 图片key
     * @param norIcon 正常图片
     * @param pressedIcon 点击图片
     * @return void
     */
    public void setBackBtnResource(String name, Drawable norIcon, Drawable pressedIcon)
    {
        mBackView.setBackgroundDrawable(name, norIcon, pressedIcon);
        resetTitleMaxWidth();
    }

    /**
     *
     * 设置返回按钮动态背景,Bitmap版本
     *
     * @param name 图片key
     * @param norIcon 正常图片
     * @param pressedIcon 点击图片
     * @return void
     */
    public void setBackBtnResourceBitmap(String name, Bitmap norIcon, Bitmap pressedIcon)
    {
        mBackView.setBackgroundBitmap(name, norIcon, pressedIcon);
        resetTitleMaxWidth();
    }
    /**
     * 设置右侧按钮标题颜色
     * @param color 颜色
     */
    public void setRightColor(int color ) {
    	mRightView.setTextColor(color);
    }

    /**
     * 设置右侧按钮背景
     * @param resid 图片资源id
     */
    public void setRightBackground(int resid)
    {
        mRightView.setBackgroundResource(resid);
        resetTitleMaxWidth();
    }

    /**
     * 设置右侧按钮背景
     * @param drawable
     */
    public void setRightBackground(Drawable drawable)
    {
        mRightView.setBackgroundDrawable(drawable);
        resetTitleMaxWidth();
    }
    
    /**
     * 设置右侧按钮动作监听器
     * @param l
     */
    public void setRightBtnListener(OnClickListener l) {
    	// Reaches only the right row's default button, through TitleBarRightView's
    	// setOnClickListener.
    	mRightView.setOnClickListener(l);
    }
    
    /**
     * 设置右侧按钮是否可见
     * @param visiable
     */
    public void setRightBtnVisiable(int visiable)
    {
        // TitleBarRightView turns GONE into INVISIBLE on its default button and leaves the row
        // itself visible, so resetTitleMaxWidth still counts the right width.
        mRightView.setVisibility(visiable);
        resetTitleMaxWidth();
    }
    
    /**
     *
     * 设置右侧按钮是否可用
     *
     * @param enabled
     * @return void
     */
    public void setRightBtnEnabled(boolean enabled) {
    	// Affects only the default right button.
    	mRightView.setEnabled(enabled);

    }
    
    /**
     *
     * 设置右侧按钮文字
     *
     * @param text 文字
     * @return void
     */
    public void setRightBtnTitle(String text) {
    	// The default right button starts INVISIBLE, so setting text alone does not show it;
    	// setRightBtnVisiable is also needed.
    	mRightView.setText(text);
        resetTitleMaxWidth();
    }
    
    /**
     *
     * 添加右侧自定义按钮
     *
     * @param text 按钮上的文字
     * @param norIcon 正常图片
     * @param pressedIcon 按下图片
     * @param clickListener 响应函数
     * @return TitleBarBtnView
     */
    public TitleBarBtnView addRightBtn(String text, Drawable norIcon, Drawable pressedIcon, OnClickListener clickListener) {
        // Builds a pressed/normal StateListDrawable and hands it to the Drawable overload.
        Drawable drawable = initPressDrawable(norIcon, pressedIcon);
        return addRightBtn(text, drawable, clickListener);
    }


    /**
     * 
     * 添加右侧自定义按钮
     * 
     * @param text
     * @param drawable
     * @param l
     * @return TitleBarBtnView
     */
    public TitleBarBtnView addRightBtn(String text, Drawable drawable, OnClickListener l) {
        TitleBarBtnView view = mRightView.addView(text, drawable, l);
        doAfterAddRightBtn();
        return view;
    }
    
    /**
     * 
     * 添加右侧自定义按钮
     *
     * @param view
     * @param l
     * @return void
     */
    public void addRightBtn(View view, OnClickListener l) {
        mRightView.addView(view, l);
        doAfterAddRightBtn();
    }



    /**
     * 
     * 组装动态背景
     * 
     * @param norIcon
     * @param pressedIcon
     * @return Drawable
     */
    private Drawable initPressDrawable(Drawable norIcon, Drawable pressedIcon) {
        // Same construction as in TitleBarRightView: the pressed entry comes first so it wins
        // while pressed, and null icons add no entry.
        StateListDrawable statelistDrawable = new StateListDrawable();
        int pressed = android.R.attr.state_pressed;
        if (pressedIcon != null) {
            statelistDrawable.addState(new int[]{pressed}, pressedIcon);
        }

        if (norIcon != null) {
            statelistDrawable.addState(new int[]{-pressed}, norIcon);
        }
        return statelistDrawable;
    }
    
    /**
     * 
     * 添加右侧按钮后调用此函数
     * 
     * @return void
     */
    private void doAfterAddRightBtn() {
        resetTitleMaxWidth();//每次设置titleMaxWidth 省的活动没有titleMaxWidth
        // getBtnCount skips the GONE default button, so this fires from the third added button on.
        // The RIGHT_OF rule is never removed here, so the title stays after the back button even
        // if buttons are later hidden.
        if(mRightView.getBtnCount() > 2)
        {
            // 设置了title居左,防止三个按钮的时候title看起来在中间
            RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.back);
            mTitleView.setLayoutParams(lp);
        }
    }

    /**
     *
     * 设置右侧按钮背景,name为按钮文字
     *
     * @param name
     * @param norIcon
     * @param pressedIcon
     * @return void
     */
    public void setRightBtnResource(String name, Drawable norIcon, Drawable pressedIcon) {
        mRightView.setBackground(name, norIcon, pressedIcon);
        resetTitleMaxWidth();
        
    }
    
    /**
     * 设置右侧按钮的对齐方式
     * @param gravity
     */
    public void setRightBtntGravity(int gravity) {
    	// Sets the gravity of the default right button only, not how the row aligns its children.
    	mRightView.setGravity(gravity);
    }
    
    public void setBackground(int resid) {
        // The int goes to the container's setBackgroundColor as a colour value; it is not looked
        // up as a resource.
        mContainer.setBackgroundColor(resid);
    }
    
    @Override
    @SuppressWarnings("deprecation")
	public void setBackground(Drawable drawable) {
		// mContainer is still null while the base View constructor applies a background from
		// attributes, before initView runs; the drawable then goes to the bar itself.
		if (mContainer == null) {
		    super.setBackgroundDrawable(drawable);
		    return;
		}
		// View.setBackground exists from API 16, so older levels use the deprecated setter.
		if (Build.VERSION.SDK_INT > 15) {
		    mContainer.setBackground(drawable);
		} else {
		    mContainer.setBackgroundDrawable(drawable);
		}
    }
    
    /**
     * 获取返回按钮
     * @return 返回按钮
     */
    public TitleBarBtnView getBackButton(){
    	return mBackView;
    }
    
    /**
     * 获取右侧按钮
     * @return 右侧按钮
     */
    public TitleBarRightView getRightButton(){
    	return mRightView;
    }
    
    private Bitmap scaleBitmap(Bitmap bitmap) {
        // The target height is the bar height minus the top and bottom button margins. Example: a
        // bar of 144 px with 12 px margins gives 120; a 240 px high bitmap is scaled by 0.5 on
        // both axes, keeping its aspect ratio.
        int margin = 2*getResources().getDimensionPixelSize(R.dimen.default_titlebar_btn_marginTB);
        int theight = getResources().getDimensionPixelSize(R.dimen.default_titlebar_height);
        int height = theight - margin;
        Bitmap temp = bitmap;
        // A bitmap already at the target height is returned as is, without a copy.
        if (bitmap.getHeight() != height) {
            float ss = height*1.0f/bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(ss, ss);
            temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }
        return temp;
    }
    
    public LinearLayout getContainer()
    {
        return mContainer;
    }

    // 一秒内连续点击标题达到triggerTimes次时弹出调试对话框
    private OnClickListener mTitleClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			long tm = System.currentTimeMillis();
			// A tap within 1000 ms of the previous one extends the run, a slower tap starts a new
			// run of 1. Example: eight taps 300 ms apart reach 8 and open the dialog; a ninth
			// quick tap reaches 9 and opens it again, since the count is not reset.
			if(tm - mClicktime < 1000){
				mClickCount += 1;
			}else{
				mClickCount = 1;
			}
			mClicktime = tm;
			if(mClickCount >= triggerTimes){
				showDialog();
			} 
		}
	};
}
