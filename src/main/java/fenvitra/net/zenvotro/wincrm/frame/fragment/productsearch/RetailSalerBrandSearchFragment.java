/*
 * Shows brand search results in a four-column grid, loading them page by page through a presenter
 * that calls back into onSuccess or onError. doneSearch resets to page 1 and asks the presenter
 * for the first page, using the keyword held by the base class. onLoadMore asks for mPageNo, which
 * onSuccess advances after each page it receives. A page of fewer than 20 brands turns
 * pull-to-load off, so a short page ends paging. Tapping a brand opens the dealer warehouse for
 * that brand code.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.prodsearch.model.WinBrandInfoEntity;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch.BrandSearchListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.ISearchBrand;
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.BrandSearchPresent;

public class RetailSalerBrandSearchFragment extends RetailSalerProdSearchBaseFragment
        implements ISearchBrand, IPullRefreshListViewListener {

    /**
     * Number of grid columns, so each row holds up to four brands.
     */
    private static final int SPAN_COUNT = 4;
    private WinRecyclerView mRecyclerView;
    private BrandSearchListAdapter mAdapter;
    /**
     * Backing list handed to the adapter; onSuccess clears or extends it in place, and the click
     * handler reads it by adapter position.
     */
    private List<WinBrandInfoEntity> mBrandInfoList;
    private View mEmptyView;
    /**
     * Next page to request: it starts at 1, doneSearch resets it to 1, and onSuccess increments
     * it, so after a first successful search it is 2.
     */
    private int mPageNo = 1;
    private BrandSearchPresent mPresent;

    public RetailSalerBrandSearchFragment() {
        // Built in the constructor so the presenter exists before any search runs; it is given
        // this fragment as its result callback.
        mPresent = new BrandSearchPresent(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.saler_frgt_brand_search;
    }

    @Override
    protected void initView() {
        mRecyclerView = (WinRecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, SPAN_COUNT);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnable(false);
        mRecyclerView.setPullRefreshListViewListener(this);

        mBrandInfoList = new ArrayList<>();
        mAdapter = new BrandSearchListAdapter(mActivity, mBrandInfoList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                addClickEvent(mActivity,
                        "RETAIL_HOME_TAP_BRAND_CLICK", getString(R.string.RETAIL_HOME_TAP_BRAND_CLICK));
                // Guards the lookup against an empty list; the position comes straight from the
                // adapter.
                if (!UtilsCollections.isEmpty(mBrandInfoList)) {
                    WinBrandInfoEntity brandInfoEntity = mBrandInfoList.get(position);
                    String brandCode = brandInfoEntity.getBrandCode();
                    // Passes no dealer id, only the brand code, to the navigation jump.
                    jumpDealerWarehouse(null, brandCode);
                }
            }
        });
        mEmptyView = findViewById(R.id.tv_emptyinfo);
    }

    @Override
    public String getFragmentTitle() {
        return WinBase.getApplicationContext().getString(R.string.search_tab_title_brand);
    }

    @Override
    public void doneSearch() {
        addClickEvent(mActivity,
                "RETAIL_HOME_SEARCH_BRAND_CLICK", getString(R.string.RETAIL_HOME_SEARCH_BRAND_CLICK));
        showProgressDialog();
        // Resetting here makes onSuccess treat the reply as a first page and replace the list
        // instead of appending to it.
        mPageNo = 1;
        mPresent.requestSearchBrandList(mPageNo, mKeyword);
    }

    @Override
    public void onSuccess(List<WinBrandInfoEntity> brandInfoEntityList) {
        // Records that results have arrived, so the base class does not rerun the search when this
        // tab is shown again.
        if (!isFirst) {
            isFirst = true;
        }
        hideProgressDialog();
        mRecyclerView.stopLoadMore();
        // mPageNo still holds the page just requested; an empty first page shows the empty view
        // and returns early, which skips the paging and adapter update and leaves mPageNo at 1.
        if (mPageNo == 1) {
            mBrandInfoList.clear();
            mBrandInfoList.addAll(brandInfoEntityList);
            if (UtilsCollections.isEmpty(mBrandInfoList)) {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                return;
            } else {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            mBrandInfoList.addAll(brandInfoEntityList);
        }
        // Treats 20 as a full page: 20 brands keep load-more on, while 13 turn it off.
        if (brandInfoEntityList.size() < 20) {
            mRecyclerView.setPullLoadEnable(false);
        } else {
            mRecyclerView.setPullLoadEnable(true);
        }
        mAdapter.setData(mBrandInfoList);
        // Advanced only on success, so after onError the next onLoadMore asks for the same page
        // again.
        mPageNo++;
    }

    @Override
    public void onError(String errorMsg) {
        hideProgressDialog();
        mRecyclerView.stopLoadMore();
        WinToast.show(mActivity, errorMsg);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is disabled for this list.
    }

    @Override
    public void onLoadMore() {
        // mPageNo already points past the last loaded page, because onSuccess advanced it.
        mPresent.requestSearchBrandList(mPageNo, mKeyword);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, so a search still in flight no longer reaches this fragment.
        mPresent.onDestroy();
        super.onDestroy();
    }
}
