/*
 * Pages come from the fragment list and tab titles from the brand at the same index; setData
 * replaces both lists together and tells the pager to refresh.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M758Response.Brand;

import fenvitra.net.zenvotro.wincrm.frame.fragment.TabFragment;

/**
 * 经销商商品页的品牌页签：一个品牌一页，页签标题是品牌名称
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<TabFragment> mFragments = new ArrayList<>();

    private List<Brand> mBrands = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 页面和品牌按下标一一对应
     */
    public void setData(List<TabFragment> fragments, List<Brand> brands) {
        mFragments = fragments;
        mBrands = brands;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Guards against a missing or shorter brand list: for example, 3 fragments and 2 brands
        // leave the third tab with an empty title.
        if (mBrands != null && position < mBrands.size()) {
            return mBrands.get(position).brandName;
        }
        return "";
    }
}
