/*
 * Searches dealers by name within the user's organisation and shows the results in a paged list.
 * Each search, refresh or load-more goes through refreshOrLoadMore, which builds a request from
 * the orgId, the keyword and a page size of 20, then sends it through ProdSearchManager. The
 * requested page sits in mTempPage until the success callback copies it to mCurrentPage. A failure
 * leaves mCurrentPage unchanged, so the next load-more retries the same page. Tapping a dealer
 * opens its warehouse by dealer id.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.prodsearch.WinSearchDealerProtocol;
import net.zenvotro.component.protocol.prodsearch.model.WinDealerSearchEntity;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch.DealerSearchListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.manager.ProdSearchManager;

public class RetailSalerDealerSearchFragment extends RetailSalerProdSearchBaseFragment
        implements IPullRefreshListViewListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Rows asked for per request, sent to the protocol as a string.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Last page loaded successfully; it is updated only in the success callback.
     */
    public int mCurrentPage = 1;
    /**
     * Page of the request in flight, copied to mCurrentPage on success.
     */
    public int mTempPage = 1;

    private WinRecyclerView mRecycleView;
    private DealerSearchListAdapter mAdapter;
    private List<WinDealerSearchEntity> mDatas;

    /**
     * Organisation id read from the user info in initView; it stays null when there is no user
     * manager or no user info.
     */
    private String mOrgId;
    private ProdSearchManager mSearchManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.saler_frgt_dealer_search;
    }

    @Override
    protected void initView() {
        // Created in initView, so the null check in doneSearch skips any search asked for before
        // the view exists.
        mSearchManager = new ProdSearchManager();
        IWinUserManager winUserManager = WinUserManagerHelper.getUserManager(mActivity);
        if (winUserManager != null) {
            IWinUserInfo userInfo = winUserManager.getUserInfo();
            if (userInfo != null) {
                mOrgId = userInfo.getString("orgId");
            }
        }

        mRecycleView = (WinRecyclerView) findViewById(R.id.recycler_view);
        mRecycleView.setPullRefreshListViewListener(this);
        // Pull-refresh and load-more both start disabled; the success callback turns load-more on
        // while pages remain.
        mRecycleView.setPullRefreshEnable(false);
        mRecycleView.setLoadingMoreEnable(false);
        mDatas = new ArrayList<>();
        mAdapter = new DealerSearchListAdapter(mDatas);
        mAdapter.setOnItemClickListener(this);
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public String getFragmentTitle() {
        return WinBase.getApplicationContext().getString(R.string.search_tab_title_dealer);
    }

    @Override
    public void doneSearch() {
        if (mSearchManager != null) {
            // Passing false always requests page 1, whatever mCurrentPage holds.
            refreshOrLoadMore(false, mCurrentPage);
        }
    }

    @Override
    public void onRefresh() {
        refreshOrLoadMore(false, mCurrentPage);

    }

    @Override
    public void onLoadMore() {
        refreshOrLoadMore(true, mCurrentPage);
    }

    private void stopRefresh() {
        mRecycleView.stopRefresh();
        mRecycleView.stopLoadMore();
    }

    private void refreshOrLoadMore(boolean isMore, int current) {
        showProgressDialog();
        WinSearchDealerProtocol.RequestPara requestPara = new WinSearchDealerProtocol.RequestPara();
        requestPara.mOrgId = mOrgId;
        requestPara.mDealerName = mKeyword;
        requestPara.mPageSize = PAGE_SIZE + "";
        // With mCurrentPage at 2, load-more asks for page 3; a new search or a refresh asks for
        // page 1.
        if (isMore) {
            mTempPage = current + 1;
        } else {
            mTempPage = 1;
        }
        // Logs the search event only for first-page requests, not for load-more.
        if (mTempPage == 1) {
            addClickEvent(mActivity,
                    "RETAIL_HOME_SEARCH_DEALER_CLICK",
                    getString(R.string.RETAIL_HOME_SEARCH_DEALER_CLICK));
        }
        requestPara.mPageNo = mTempPage + "";

        mSearchManager.getSearchDealerList(requestPara, new IProtocolCallback<WinPojoPager<WinDealerSearchEntity>>() {
            @Override
            public void onSuccessful(ResponseData<WinPojoPager<WinDealerSearchEntity>> responseData) {
                hideProgressDialog();
                if (!isFirst) {
                    isFirst = true;
                }
                // Committing the page only on success keeps mCurrentPage at the last loaded page
                // when a request fails.
                mCurrentPage = mTempPage;
                stopRefresh();
                List<WinDealerSearchEntity> listDatas = responseData.getData().getData();
                // A first page replaces the list; later pages are appended below it.
                if (mCurrentPage == 1) {
                    mDatas.clear();
                }

                // With totalPages 3, load-more stays on after page 2 and is turned off after page
                // 3; a total of 0 also turns it off.
                if (mCurrentPage < responseData.getData().getTotalPages()) {
                    mRecycleView.setLoadingMoreEnable(true);
                } else {
                    mRecycleView.setLoadingMoreEnable(false);
                }

                mDatas.addAll(listDatas);
                // The empty view follows the whole list after the append, not only the newest
                // page.
                if (UtilsCollections.isEmpty(mDatas)) {
                    findViewById(R.id.tv_emptyinfo).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_emptyinfo).setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseData responseData) {
                hideProgressDialog();
                stopRefresh();

                WinToast.show(getApplicationContext(), responseData.getSubMessage());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
        addClickEvent(mActivity,
                "RETAIL_HOME_TAP_DEALER_CLICK",
                getString(R.string.RETAIL_HOME_TAP_DEALER_CLICK));
        // The position indexes mDatas directly, which is the list given to the adapter.
        String dealerId = mDatas.get(position).getDealerId();
        // Passes the dealer id with a null brand code.
        jumpDealerWarehouse(dealerId, null);
    }
}
