/*
 * Exposes a SmartTabLayout through IWinTabLayout so that WinTabLayout can drive it. Each interface
 * method just calls the superclass method with the same signature and adds no behaviour.
 */
package net.zenvotro.wingui.wintablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import net.zenvotro.wingui.wintablayout.smarttablayout.SmartTabLayout;

public class SmartTabLayoutImpl
        extends SmartTabLayout
        implements IWinTabLayout {
    public SmartTabLayoutImpl(Context context) {
        super(context);
    }

    public SmartTabLayoutImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayoutImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void lsetOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The explicit super calls let these overrides meet IWinTabLayout with the inherited
        // behaviour; the tabs, listeners and pager binding all live in SmartTabLayout.
        super.lsetOnPageChangeListener(listener);
    }

    @Override
    public void lsetCustomTabView(WinTabLayout.ITabProvider provider) {
        super.lsetCustomTabView(provider);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
    }

    @Override
    public View getTabAt(int position) {
        return super.getTabAt(position);
    }
}
