/*
 * Hosts the salesperson search screen: a search box in the title bar above three tabs (products,
 * brands and dealers) held in a ViewPager. The keyword and sapCode from the launching intent are
 * pushed into all three child fragments in onActivityCreated. Keyboard-submitted searches from the
 * search box are fanned out to all three through imeDoneSearch. Page changes report shown or
 * hidden state to each child. Activity results go only to the product tab, which owns the dealer
 * picker flow. The location service is also started when the view is built.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch.ProdSearchTabFragmentPagerAdapter;
import fenvitra.net.zenvotro.wincrm.frame.view.SalerSearchView;

public class RetailSalerProdSearchMainFragment extends WinResBaseFragment implements SalerSearchView.IDoneSearchListener {

    /**
     * Intent extra names read in onActivityCreated.
     */
    public final static String    EXTRA_KEYWORD = "keyword";
    public final static String EXTRA_SAPCODE = "sapCode";

    private SalerSearchView mSearchView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ArrayList<RetailSalerProdSearchBaseFragment> mFragments;
    private RetailSalerProdSearchFragment mProdSearchFragment;
    private RetailSalerBrandSearchFragment mBrandSearchFragment;
    private RetailSalerDealerSearchFragment mDealerSearchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title theme is applied in onCreate, before onCreateView builds the layout.
        getActivity().setTheme(R.style.Tv_Tittle_Style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_prod_search_main);
        // The search box is created in code rather than from the layout. onInitTitleBar places it
        // in the title bar, and this fragment listens for its keyboard searches.
        mSearchView = new SalerSearchView(mActivity);
        mSearchView.lsetDoneSearchListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mFragments = new ArrayList<>();
        mProdSearchFragment = new RetailSalerProdSearchFragment();
        mBrandSearchFragment = new RetailSalerBrandSearchFragment();
        mDealerSearchFragment = new RetailSalerDealerSearchFragment();

        // The order of this list sets the tab order: 0 is products, 1 is brands and 2 is dealers.
        // The page-change loop and the adapter both index into it.
        mFragments.add(mProdSearchFragment);
        mFragments.add(mBrandSearchFragment);
        mFragments.add(mDealerSearchFragment);

        ProdSearchTabFragmentPagerAdapter adapter = new ProdSearchTabFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps all three fragments alive, so keywords
        // and searches reach tabs that are not on screen.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);

        // Extends TabLayout's listener so the tab indicator still follows swipes. It then tells
        // each child whether it is now hidden. For example, selecting page 1 sends false to the
        // brand tab and true to the other two.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < mFragments.size(); i++) {
                    if (i == position) {
                        mFragments.get(i).onHiddenChanged(false);
                    } else {
                        mFragments.get(i).onHiddenChanged(true);
                    }
                }
            }
        });

        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager, because only then do the tab views it resizes exist.
        setUpIndicatorWidth();

        BaiduMapHelper.startLocationService(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing extra gives null, which is passed unchanged to the search box and all three
        // tabs.
        String keywords = getIntent().getStringExtra(EXTRA_KEYWORD);
        mSearchView.setSearchText(keywords);
        mProdSearchFragment.setKeyword(keywords);
        mBrandSearchFragment.setKeyword(keywords);
        mDealerSearchFragment.setKeyword(keywords);

        String sapCode = getIntent().getStringExtra(EXTRA_SAPCODE);
        mProdSearchFragment.setSapCode(sapCode);
        mBrandSearchFragment.setSapCode(sapCode);
        mDealerSearchFragment.setSapCode(sapCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the product tab starts a screen for result (the dealer picker), so only it receives
        // results.
        mProdSearchFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInitTitleBar() {

        mTitleBarView.replaceView(mSearchView);
    }

    // Gives each tab an equal width with fixed side margins via the TabLayout's private tab strip
    private void setUpIndicatorWidth(){
        Class<?> tabLayout = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            // Reads TabLayout's private "mTabStrip" field by reflection. If the field does not
            // exist, the error is logged and the tabs keep their default sizing.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        }

        if(tabStrip == null)
            return;

        try {
            LinearLayout llTab = (LinearLayout) tabStrip.get(mTabLayout);

            int left ;
            int right;
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0,0,0,0);
                // Zero width with weight 1 gives each tab an equal share of the strip. The 35dp
                // start and end margins are set only on API 17 and above, which is where the
                // start/end margin setters are available.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    left = right = UtilsScreen.dip2px(mActivity, 35.0F);
                    params.setMarginStart(left);
                    params.setMarginEnd(right);
                }
                child.setLayoutParams(params);

                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }
    }

    @Override
    public void imeDoneSearch(String searchKey) {
        // The same submitted keyword goes to every tab, so all three show results for it.
        mProdSearchFragment.imeDoneSearch(searchKey);
        mBrandSearchFragment.imeDoneSearch(searchKey);
        mDealerSearchFragment.imeDoneSearch(searchKey);
    }
}
