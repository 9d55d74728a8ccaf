/*
 * Supplies a fixed list of product search fragments to a view pager, one page per fragment, with
 * each tab title taken from the fragment's getFragmentTitle.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch.RetailSalerProdSearchBaseFragment;

public class ProdSearchTabFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<RetailSalerProdSearchBaseFragment> mFragments;

	public ProdSearchTabFragmentPagerAdapter(FragmentManager fm, List<RetailSalerProdSearchBaseFragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A null or empty list yields a count of zero, so the null returned here and by
		// getPageTitle is reached only if a position is requested when there are no pages.
		return !UtilsCollections.isEmpty(mFragments) ? mFragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return !UtilsCollections.isEmpty(mFragments) ? mFragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {// 配置Tab标题信息
		return !UtilsCollections.isEmpty(mFragments) ? mFragments.get(position).getFragmentTitle() : null;
	}
}
