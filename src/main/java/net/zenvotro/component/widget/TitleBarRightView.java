/*
 * Keeps a horizontal row of title-bar buttons that always holds one built-in default button, added
 * hidden (INVISIBLE) when the row is built and exposed through getDefaultView. The inherited
 * setters for enabled state, visibility, background, click listener and gravity, plus the text
 * setters, go to that default button instead of the row itself. Each addView overload declared
 * here appends its button at the right end with equal left and right margins, then sets the
 * default button to GONE, so the first added button replaces it. getBtnCount reports how many
 * children are not GONE.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 *按钮容器.基于LinearLayout实现.其中有一个默认的view:mDefaultView..<br />
 *总是从左到右排列,最新加的按钮总是位于右边<br />
 * 所有这个控件的外部的调用应该类似于LinearLayout,而不是RelativeLayout<br />
 *
 */
public class TitleBarRightView extends LinearLayout
{

    // 内部一些基本参数
    private int mMarginLR;          // 左右间距
    /**
     * Horizontal padding given to each text button built by addView; like mMarginLR, it is read
     * once in init from dimension resources.
     */
    private int mPadding;

    /**
     * 构造器
     * @param context 上下文
     * @param attrs xml属性
     */
    public TitleBarRightView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // init must follow super, since it reads resources and adds a child to this view.
        init();
    }

    private void init()
    {
        setOrientation(HORIZONTAL);
        // Both dimensions must be read before initDefaultView, because addView applies them to the
        // default button.
        mMarginLR = getResources().getDimensionPixelSize(R.dimen.default_titlebar_btn_marginLR);
        mPadding = getResources().getDimensionPixelSize(R.dimen.default_titlebar_btn_padding);
        initDefaultView();
    }

    /**
     * Only the default button changes; the row's own enabled flag and any added buttons keep their
     * state, and with no default button the call does nothing.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        if (hasDefaultView())
        {
            mDefaultView.setEnabled(enabled);
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        if(hasDefaultView())
        {
            // Mapping GONE to INVISIBLE keeps the default button's width in the row; VISIBLE and
            // INVISIBLE pass through unchanged.
            if(visibility == View.GONE)
            {
                //如果要设置gone,用invisible取代
                visibility = View.INVISIBLE;
            }
            mDefaultView.setVisibility(visibility);
        }
    }

    @Override
    public void setBackground(Drawable background)
    {
        if(hasDefaultView())
        {
            mDefaultView.setBackgroundDrawable(background);
        }
    }

    /**
     *
     * 设置动态背景
     *
     * @param name 按钮文字
     * @param norIcon 正常背景
     * @param pressedIcon 按下背景
     * @return void
     */
    public void setBackground(String name, Drawable norIcon, Drawable pressedIcon)
    {
        if(hasDefaultView())
        {
            mDefaultView.setText(name);
            // The text is set first, then the background is replaced by a pressed/normal
            // StateListDrawable built from the two icons.
            Drawable drawable = initPressDrawable(norIcon, pressedIcon);
            mDefaultView.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setBackgroundColor(int color)
    {
        if(hasDefaultView())
        {
            mDefaultView.setBackgroundColor(color);
        }
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background)
    {
        if(hasDefaultView())
        {
            mDefaultView.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid)
    {
        if(hasDefaultView())
        {
            mDefaultView.setBackgroundResource(resid);
        }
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
        // The pressed entry is added before the not-pressed one; a StateListDrawable uses the
        // first entry whose states match, so a pressed button shows pressedIcon and any other
        // state falls to norIcon. A null icon adds no entry, leaving that state with nothing
        // drawn; with both null the result is empty.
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
     * 设置右侧按钮文字颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        if (hasDefaultView()) {
            mDefaultView.setTextColor(color);
        }
    }

    /**
     * 设置右侧按钮文字
     *
     * @param text
     */
    public void setText(String text) {
        if (hasDefaultView()) {
            mDefaultView.setText(text);
        }
    }


    public void setTextSize(float size) {
        if (hasDefaultView()) {
            mDefaultView.setTextSize(size);
        }
    }


    @Override
    public void setOnClickListener(OnClickListener l)
    {
        if(hasDefaultView())
        {
            mDefaultView.setOnClickListener(l);
        }
    }

    @Override
    public void setGravity(int gravity)
    {
        if(hasDefaultView())
        {
            mDefaultView.setGravity(gravity);
        }
    }

    private boolean hasDefaultView()
    {
        // mDefaultView is assigned only in initDefaultView and never cleared, so this is false
        // only before that call.
        return mDefaultView != null;
    }

    public TitleBarBtnView getDefaultView()
    {
        return mDefaultView;
    }
    /**
     * 默认view
     */
    private TitleBarBtnView mDefaultView;

    /**
     * 初始化默认的按钮
     */
    private void initDefaultView()
    {
        // The guard stops a second call from creating another default button. addView runs while
        // mDefaultView is still null, so its step that hides the default view is skipped; the new
        // button is then made INVISIBLE and given the rightbtn id so it can be found by id.
        if(!hasDefaultView())
        {
            mDefaultView = addView("", getResources().getDrawable(R.drawable.widget_selector_bg_btn_titlebar_right), getResources().getColor(R.color.title_text_color), null);
            mDefaultView.setVisibility(View.INVISIBLE);
            mDefaultView.setId(R.id.rightbtn);
        }
    }

    /**
     * 添加新的文字Button
     * @param rightString 文字
     * @param l 点击事件
     * @return 返回所添加的view
     */
    public TitleBarBtnView addView(String rightString, OnClickListener l) {
        return addView(rightString, null, getResources().getColor(R.color.title_text_color), l);
    }

    /**
     * 添加新的Drawable
     * @param drawable 按钮图片
     * @param l 点击事件
     * @return 返回所添加的view
     */
    public TitleBarBtnView addView(Drawable drawable, OnClickListener l) {
        // Null text means no text is set, because the four-argument form skips empty text.
        return addView(null, drawable, getResources().getColor(R.color.title_text_color), l);
    }

    /**
     * 添加新的文字Button,同时设置所需要的Drawable
     * @param rightString 文字
     * @param drawable 按钮图片
     * @param l 点击事件
     * @return 返回所添加的view
     */
    public TitleBarBtnView addView(String rightString, Drawable drawable, OnClickListener l) {
        return addView(rightString, drawable, getResources().getColor(R.color.title_text_color), l);
    }

    /**
     * 添加新的文字Button,同时设置所需要的Drawable及文字颜色
     * @param rightString 文字
     * @param drawable 按钮图片
     * @param color 文字颜色
     * @param l 点击事件
     * @return 返回所添加的view
     */
    public TitleBarBtnView addView(String rightString, Drawable drawable, int color, OnClickListener l) {
        TitleBarBtnView tv = new TitleBarBtnView(getContext());
        tv.setGravity(Gravity.CENTER);
        // Null or empty text is left unset rather than applied.
        if(!TextUtils.isEmpty(rightString)) {
        	tv.setText(rightString);
        }
        tv.setTextColor(color);
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so no further density
        // scaling happens.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.default_titlebar_btn_size));
        //这里只考虑横向的排列,相等的间距,想要竖向排列/或者不等间距,请在子类自己addView
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = mMarginLR;
        lp.rightMargin = mMarginLR;
        // Inserting at getChildCount() appends, which keeps the newest button rightmost.
        addView(tv, getChildCount(), lp);
        tv.setPadding(mPadding, 0, mPadding, 0);
        tv.setBackgroundDrawable(drawable);
        tv.setOnClickListener(l);
        //如果已经有默认View,设置其为隐藏
        if(hasDefaultView())
        {
            // Calling the child directly bypasses this class's setVisibility override, so GONE
            // really applies and the default button stops taking space.
            mDefaultView.setVisibility(View.GONE);
        }
        return tv;
    }

    /**
     *
     * 添加新的按钮
     *
     * @param view
     * @param l
     * @return void
     */
    public void addView(View view, OnClickListener l) {
        //这里只考虑横向的排列,相等的间距,想要竖向排列/或者不等间距,请在子类自己addView
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = mMarginLR;
        lp.rightMargin = mMarginLR;
        // Unlike the TitleBarBtnView overloads, the caller's view keeps its own text, size,
        // padding and background; only layout params and the listener are applied.
        addView(view, getChildCount(), lp);
        view.setOnClickListener(l);
        if(hasDefaultView())
        {
            mDefaultView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前按钮的个数
     * @return 返回按钮个数
     */
    public int getBtnCount()
    {
        // INVISIBLE children still count. Example: a fresh row holds only the INVISIBLE default
        // button, so this returns 1; after two addView calls the default is GONE and it returns 2.
        int count = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            if(getChildAt(i).getVisibility() != View.GONE)
            {
                count++;
            }
        }
        return count;
    }

}
