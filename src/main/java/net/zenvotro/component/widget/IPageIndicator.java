package net.zenvotro.component.widget;

import android.support.v4.view.ViewPager;

/**
 * PageIndicator instances indicate to the user which ViewPager page is
 * currently active.
 */
public interface IPageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view
     * @param initialPosition
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Call after the pager's adapter content changes so the indicator redraws to match.
     */
    void notifyDataSetChanged();

    /**
     * Set the current page of both the ViewPager and indicator.
     *
     * @param item
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener
     */
    void lsetOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
