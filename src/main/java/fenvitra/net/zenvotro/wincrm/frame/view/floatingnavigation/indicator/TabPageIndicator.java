/*
 * Shows one clickable text tab per page of a bound ViewPager and keeps the selected tab in step
 * with it. setViewPager registers this view as the pager's page listener and rebuilds the tabs
 * from the adapter's titles. Page changes call setCurrentItem, which recolours the tabs, marks one
 * selected so it draws its underline, and posts a scroll that centres it. Page callbacks are also
 * passed to the listener given through lsetOnPageChangeListener. A pager must be bound before
 * setCurrentItem or notifyDataSetChanged is used.
 */
package fenvitra.net.zenvotro.wincrm.frame.view.floatingnavigation.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.component.widget.IPageIndicator;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 文字页签指示器：一页一个页签，标题取 PagerAdapter.getPageTitle；选中的页签文字为主题色并带下划线，
 * 超出宽度时可横向滚动，选中的页签自动滚到中间。点页签切换页面。
 */
public class TabPageIndicator extends HorizontalScrollView implements IPageIndicator {

    /**
     * Used as the tab text when the adapter returns no title.
     */
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Pending centring scroll, kept so it can be removed on detach and posted again on attach.
     */
    private Runnable mTabSelector;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            // Each tab stores its page index, so a click selects the matching page, which then
            // calls back into onPageSelected.
            TabView tabView = (TabView) view;
            mViewPager.setCurrentItem(tabView.getIndex());
        }
    };

    /**
     * Holds the tab views in page order and is this scroll view's only child.
     */
    private final LinearLayout mTabLayout;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    /**
     * Width cap read by TabView.onMeasure; -1 turns it off.
     */
    private int mMaxTabWidth;
    private int mSelectedTabIndex;

    private int mSelectedColor;
    private int mNormalColor;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        mSelectedColor = ContextCompat.getColor(context, R.color.primary);
        mNormalColor = ContextCompat.getColor(context, R.color.C3);

        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width makes the tab row fill the viewport, so a few tabs share the whole width.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        // 页签多时单个页签最多占 40% 宽度，两个时各占一半
        final int childCount = mTabLayout.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                // E.g. a 1000-pixel spec gives each tab at most 400 with three or more tabs, or
                // 500 each with two.
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth && mViewPager != null) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(mSelectedTabIndex);
        }
    }

    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Scroll position that puts the tab's centre in the middle; e.g. a tab at left 600
                // and 200 wide in a 1000-wide view gives 600 - 400 = 200. It is read inside the
                // posted runnable, after the tab has had a chance to be laid out.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            // The runnable stays referenced, so onAttachedToWindow can post it again.
            removeCallbacks(mTabSelector);
        }
    }

    private void addTab(int index, CharSequence text) {
        final TabView tabView = new TabView(getContext());
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setText(text);

        // Zero width with weight 1 splits spare width equally when the row fills the viewport.
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (mListener != null) {
            mListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // The tabs follow the pager before the outside listener hears of the change.
        setCurrentItem(arg0);
        if (mListener != null) {
            mListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again just rebuilds the tabs.
        if (mViewPager == view) {
            notifyDataSetChanged();
            return;
        }
        if (mViewPager != null) {
            // Unhooks from the previous pager so it stops driving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            // A pager without an adapter is rejected before any field changes.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title);
        }
        // Keeps the selection within the new tab count; with zero pages it becomes -1 and no tab
        // is selected.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        // Moves the pager too, so calling this directly also switches pages.
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final TabView child = (TabView) mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            child.setTextColor(isSelected ? mSelectedColor : mNormalColor);
            // Only the selected tab triggers the centring scroll.
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    @Override
    public void lsetOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private class TabView extends TextView {
        private int mIndex;
        private Paint mLinePaint;
        private int mLineHeight;

        public TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    getResources().getDisplayMetrics());
            mLinePaint = new Paint();
            // Reads the indicator's selected colour, which is set in its constructor before any
            // tab exists.
            mLinePaint.setColor(mSelectedColor);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Re-measure if we went beyond our maximum size.
            if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (isSelected()) {
                // A 2 dp strip along the bottom edge marks the selected tab.
                canvas.drawRect(0, getHeight() - mLineHeight, getWidth(), getHeight(), mLinePaint);
            }
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
