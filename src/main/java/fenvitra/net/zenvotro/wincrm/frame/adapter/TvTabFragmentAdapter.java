/*
 * Supplies a fixed list of TV tab fragments to a ViewPager and tells fragments when they come into
 * view or leave it. setViewPage registers the adapter as a page change listener. After that, each
 * page selection calls onHiddenChanged(true) on the previously current fragment and
 * onHiddenChanged(false) on the new one, then records the new index. Each tab's title comes from
 * its fragment.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.frame.fragment.tv.TvBaseFragment;

public class TvTabFragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener{

    private List<TvBaseFragment> mFragments;

    /**
     * Starts at 0, so the first selection hides the fragment of the first page.
     */
    private int mCurrentPageIndex = 0;

    public TvTabFragmentAdapter(FragmentManager fm, List<TvBaseFragment> fragments) {
        super(fm);
        this.mFragments= fragments;
    }

    @Override
    public Fragment getItem(int arg0) {
        // A null or empty list yields no page here and a count of zero.
        return !UtilsCollections.isEmpty(mFragments) ? mFragments.get(arg0) : null;
    }

    public void setViewPage(ViewPager viewPage){
        viewPage.addOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return !UtilsCollections.isEmpty(mFragments) ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getFragmentTitle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        return  ;
    }

    @Override
    public void onPageSelected(int position) {
        mFragments.get(mCurrentPageIndex).onHiddenChanged(true);
        if (mFragments.get(position)!= null) {
            mFragments.get(position).onHiddenChanged(false);
        }
        this.mCurrentPageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        return  ;
    }
}
