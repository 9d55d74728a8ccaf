/*
 * Shows the user results tab of the search pager as a paged, pull-to-refresh list backed by
 * TVSearchUserPresenter. mPageNo holds the next page to request: it rises only when a page returns
 * new items, refresh resets it to 1, and load-more re-requests the current value. The presenter
 * replies through the IHuiTVUser callbacks, which touch views only while the fragment is added,
 * since replies may arrive after it detaches. Follow taps and item taps go to the presenter and to
 * navigation respectively.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.model.UserPojo;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.TvUserListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTVUser;
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.TVSearchUserPresenter;

public class TvSearchUserFragment extends TvBaseFragment implements TvUserListAdapter.IClickFollowListener, IPullRefreshListViewListener, IHuiTVUser, TvUserListAdapter.IClickItemListener {
    private WinRecyclerView mRecyclerView;
    private TvUserListAdapter mUserListAdapter;
    private String mKeyWord;
    private TextView mNoDataTex;
    private TVSearchUserPresenter mPresenter;
    private int mPageNo = 1;
    private View mView;

    public TvSearchUserFragment(){
        // Created in the constructor, so the parent can call getAndShowSearchResult as soon as the
        // fragment exists.
        mPresenter = new TVSearchUserPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the pager recreates the page, so the
        // adapter and list state survive.
        if(mView == null) {
            mView = inflater.inflate(R.layout.saler_frgt_tv_user, container, false);
            mRecyclerView = (WinRecyclerView) mView.findViewById(R.id.user_list);
            mNoDataTex = (TextView) mView.findViewById(R.id.tv_data_empty);
            mUserListAdapter = new TvUserListAdapter(getActivity());
            mUserListAdapter.setClickFollowListener(this);
            mUserListAdapter.setonItemClickListener(this);
            mRecyclerView.setAdapter(mUserListAdapter);
            mRecyclerView.setLoadingMoreEnable(true);
            mRecyclerView.setRefreshEnabled(true);
            mRecyclerView.setPullRefreshListViewListener(this);

            mRecyclerView.setRefushTimeVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void getAndShowSearchResult(String keyWord) {
        // The keyword is kept so that refresh and load-more can repeat the same query.
        mKeyWord = keyWord;
        mPresenter.requestData(mPageNo, keyWord);
    }

    @Override
    public String getFragmentTitle() {
        return WinBase.getApplicationContext().getString(R.string.hui_tv_user);
    }

    @Override
    public void onClickFollowBtn(UserPojo userPojo) {
        mPresenter.doFollow(userPojo);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 with the stored keyword.
        mPageNo = 1;
        getAndShowSearchResult(mKeyWord);
    }


    @Override
    public void onLoadMore() {
        // Uses the mPageNo already advanced by the last non-empty page.
        getAndShowSearchResult(mKeyWord);
    }


    @Override
    public void showListData(String keyWord, List<UserPojo> newList, List<UserPojo> allList) {

        // Example: page 1 returns 10 users, so mPageNo becomes 2. If the next load-more returns no
        // new users while allList is non-empty and mPageNo is 2, the "no more" toast is shown. The
        // adapter always receives the full allList.
        if(isAdded()){
            if (!UtilsCollections.isEmpty(newList)) {
                mPageNo ++;
            } else if(!UtilsCollections.isEmpty(allList) && mPageNo > 1){
                WinToast.show(WinBase.getApplicationContext(),getResources().getString(R.string.hui_tv_no_more));
            }
            mUserListAdapter.setData(allList, keyWord);
        }
    }

    /**
     * Empties both the presenter's accumulated data and the adapter, and resets paging, before a
     * new keyword is searched.
     */
    public void clearSearchResult() {
        mPresenter.clearData();
        mPageNo = 1;
        List<UserPojo> list = new ArrayList<>();
        mUserListAdapter.setData(list, "");
    }


    @Override
    public void ifShowDataNull(boolean isShowEmpty) {
        if(isAdded()){
            if (isShowEmpty) {
                mNoDataTex.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mNoDataTex.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(String errorMessage) {
        WinToast.show(WinBase.getApplicationContext(),errorMessage);
    }

    @Override
    public void handleNoMoreData() {
        WinToast.show(WinBase.getApplicationContext(),getResources().getString(R.string.hui_tv_no_more));
    }

    @Override
    public void followSuccess() {

        if(isAdded()){
            // Stores 2 under the key "tab_two" in shared preferences, then redraws rows so the
            // follow state shows.
            mUtilsSharedPreferences.writeIntValue("tab_two",2);
            mUserListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void requestComplete() {

        // Ends whichever loading indicator, refresh or load-more, was running when the request
        // finished.
        if(isAdded()){
            mRecyclerView.stopLoadMore();
            mRecyclerView.stopRefresh();
        }

    }

    @Override
    public void onClickItem(UserPojo pojo) {
        Intent intent = new Intent();
        // Opens the selected user's page, passing the user code under "user_code".
        intent.putExtra("user_code",pojo.getUserCode());
        intent.setClass(getActivity(),HuiTvMineOtherFragment.class);
        NaviEngine.doJumpForward(getActivity(),intent);
    }
}
