/*
 * Tab strip operations that WinTabLayout forwards and SmartTabLayoutImpl supplies from its
 * SmartTabLayout base.
 */
package net.zenvotro.wingui.wintablayout;

import android.support.v4.view.ViewPager;
import android.view.View;

public interface IWinTabLayout {
    void lsetOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void lsetCustomTabView(WinTabLayout.ITabProvider provider);
    void setViewPager(ViewPager viewPager);
    View getTabAt(int position);
}
