/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager. setViewPager clears the
 * row, moves the internal page listener from the old pager to the new one and builds one tab per
 * adapter page, and tapping a tab sets the pager's current item. Each pager callback goes through
 * the internal listener, which moves the underline in TabStrip and scrolls the row before passing
 * the same call to the outside listener, if one is set. The underline's place is held in
 * TabStrip's selected position and offset, which both the build step and the listener update.
 */
package net.zenvotro.wingui.wintablayout.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import net.zenvotro.wingui.wintablayout.WinTabLayout;

/**
 * Tab strip for a ViewPager: one tab per page, an underline under the current tab that follows
 * the swipe, and a tap on a tab selects its page. Tabs come from the custom provider when one is
 * set, otherwise they are TextViews showing the page titles.
 */
public class SmartTabLayout extends HorizontalScrollView {
    /**
     * Padding in dp on each side of a default tab, turned into pixels with the display density.
     */
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 14;
    /**
     * In dp; TabStrip converts it with the density and truncates, e.g. 2 dp at density 2.5 gives 5
     * px.
     */
    private static final int INDICATOR_THICKNESS_DIPS = 2;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

    /**
     * The scroll view's only child; all tab views are added to it.
     */
    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private WinTabLayout.ITabProvider mTabProvider;
    /**
     * One instance for the view's whole life, so setViewPager can remove exactly this listener
     * from the old pager.
     */
    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width when the tabs together are narrower than
        // it.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Told of the pager's page changes after the strip has followed them.
     */
    public void lsetOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // May be null; each internal callback checks before forwarding.
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Takes effect for the tabs built by the next setViewPager.
     */
    public void lsetCustomTabView(WinTabLayout.ITabProvider provider) {
        mTabProvider = provider;
    }

    /**
     * Builds the tabs from the pager's adapter. A null pager only clears the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clearing first means a second call replaces the tabs instead of adding more.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            // The old pager would otherwise keep moving this strip.
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        // A pager without an adapter is stored but gets no tabs and no listener; only a new call
        // to setViewPager builds them.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(mInternalListener);
            populateTabStrip();
        }
    }

    /**
     * Null when there is no tab at that position.
     */
    public View getTabAt(int position) {
        return mTabStrip.getChildAt(position);
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tabView = mTabProvider == null
                    ? createDefaultTabView(adapter.getPageTitle(i))
                    : mTabProvider.createTabView(mTabStrip, i, adapter);
            // The click listener needs its own copy of the loop index.
            final int sPosition = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager then reports onPageSelected, which marks the tapped tab selected.
                    mViewPager.setCurrentItem(sPosition);
                }
            });
            // The provider may already have added its view to the strip.
            if (tabView.getParent() == null) {
                // TabStrip is a LinearLayout, so tabs line up horizontally in adapter order.
                mTabStrip.addView(tabView);
            }
            // Puts the selection and the underline on the page already showing, so they are right
            // before any page callback arrives.
            if (i == mViewPager.getCurrentItem()) {
                tabView.setSelected(true);
                mTabStrip.onViewPagerPageChanged(i, 0f);
            }
        }
    }

    private TextView createDefaultTabView(CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        // E.g. 16 dp at density 2.0 gives 32 px left and right; there is no vertical padding
        // because the height matches the strip.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Keeps the selected tab in view.
     */
    private void scrollToTab(int tabIndex, float positionOffset) {
        View selectedTab = mTabStrip.getChildAt(tabIndex);
        // No tab at that index, e.g. before the tabs are built.
        if (selectedTab == null) {
            return;
        }
        // The tab's left edge moved by the swipe fraction of its own width, e.g. left 300, width
        // 200 and offset 0.5 give 400.
        int x = selectedTab.getLeft() + (int) (positionOffset * selectedTab.getWidth());
        // Subtracts half the space around the tab so it ends up centred, e.g. x 400, view width
        // 1000 and tab width 200 scroll to 0; HorizontalScrollView clamps values outside its
        // range.
        scrollTo(x - (getWidth() - selectedTab.getWidth()) / 2, 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last state from onPageScrollStateChanged; it starts at 0, which is SCROLL_STATE_IDLE.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the swipe and positionOffset runs from 0 toward
            // 1 as the next page comes in.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // A tap jumps without scroll callbacks, so the indicator is moved here too.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Every tab is set to selected or not selected, so the tab at position ends up as the
            // only selected one.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored before forwarding, so the next onPageSelected sees the current state.
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Row of tabs that draws the underline between the selected tab and the next one, by the
     * swipe's offset.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mIndicatorThickness;
        /**
         * Index of the tab where the underline starts, and the fraction from 0 to 1 that it has
         * moved toward the next tab.
         */
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips its own onDraw by default, and without this call the underline
            // would never be drawn.
            setWillNotDraw(false);
            mIndicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
            mIndicatorPaint.setColor(DEFAULT_INDICATOR_COLOR);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn when the position is past the last tab, e.g. while no tabs have
            // been built yet.
            if (getChildCount() <= mSelectedPosition) {
                return;
            }
            View selectedTab = getChildAt(mSelectedPosition);
            float left = selectedTab.getLeft();
            float right = selectedTab.getRight();
            // The last tab has no next tab, so its offset is ignored.
            if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                View nextTab = getChildAt(mSelectedPosition + 1);
                // Linear blend between the two tabs' edges, e.g. a left edge of 0, a next left
                // edge of 200 and an offset of 0.25 give 50.
                left = mSelectionOffset * nextTab.getLeft() + (1f - mSelectionOffset) * left;
                right = mSelectionOffset * nextTab.getRight() + (1f - mSelectionOffset) * right;
            }
            // A bar of mIndicatorThickness pixels along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - mIndicatorThickness, right, getHeight(), mIndicatorPaint);
        }
    }
}
