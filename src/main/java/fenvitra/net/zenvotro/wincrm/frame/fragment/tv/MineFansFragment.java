/*
 * Shows the fans of the user whose code arrives in the "user_code" argument, as a pull-to-refresh
 * list. MineFansPresenter does the loading and following, and reports back through the IHuiTVUser
 * callbacks this fragment implements. The first page loads lazily when the fragment becomes
 * visible and the presenter holds no data yet. mPageNo is the next page to ask for: refresh resets
 * it to 1, load-more reuses it, and showListData advances it only when a page brings rows. Follow
 * taps go to the presenter, and a successful follow also refreshes the parent fragment and a
 * sibling tab.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.MineFansPresenter;

public class MineFansFragment extends TVMineBaseFragment implements TvUserListAdapter.IClickFollowListener, IPullRefreshListViewListener, IHuiTVUser, TvUserListAdapter.IClickItemListener {

    /**
     * Read from the "user_code" argument and stays null without arguments; it is compared with the
     * "storeid" entry of mUserInfo to choose which empty text to show.
     */
    private String mOtherUserCode;
    private MineFansPresenter mPresenter;
    /**
     * Cached root view, so later onCreateView calls return the same inflated tree and its adapter
     * instead of building new ones.
     */
    private View mView;
    /**
     * Guards the lazy load in onHiddenChanged; it is cleared again by showListData or showError.
     */
    private boolean mIsRequesting = false;
    private WinRecyclerView mRecyclerView;
    private TvUserListAdapter mUserListAdapter;
    /**
     * Starts at 1 and counts up by one for each non-empty page received.
     */
    private int mPageNo = 1;
    private LinearLayout mLayoutNull;
    private TextView mEmptyTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOtherUserCode = bundle.getString("user_code");
        }
        // The presenter gets this fragment as its view and calls back into showListData,
        // showError, requestComplete and the other callbacks.
        mPresenter = new MineFansPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, adapter and listeners are wired only on the first call, while mView is still
        // null.
        if (mView == null) {
            mView = inflater.inflate(R.layout.saler_frgt_mine_fans, container, false);
            mRecyclerView = (WinRecyclerView) mView.findViewById(R.id.fans_list);
            mLayoutNull = (LinearLayout) mView.findViewById(R.id.layout_null);
            mEmptyTextView = (TextView) mView.findViewById(R.id.tv_no_fans);
            mUserListAdapter = new TvUserListAdapter(getActivity());
            mUserListAdapter.setClickFollowListener(this);
            mUserListAdapter.setonItemClickListener(this);
            mRecyclerView.setAdapter(mUserListAdapter);
            mRecyclerView.setPullRefreshListViewListener(this);
            mRecyclerView.setRefushTimeVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Requests only when the fragment is shown, the presenter has no data and no lazy
            // request is already running, so hiding and showing again does not reload.
            if (!mPresenter.hasData()) {
                if (!mIsRequesting) {
                    mPresenter.requestData(mPageNo, mOtherUserCode);
                    mIsRequesting = true;
                }
            }
        }
    }

    @Override
    public String getFragmentTitle() {
        return "0" + "\n" + WinBase.getApplicationContext().getString(R.string.hui_tvfans);
    }

    @Override
    public void onClickFollowBtn(UserPojo userPojo) {
        mPresenter.doFollow(userPojo);
    }

    /**
     * Resets to the first page before asking, so the presenter's accumulated list can start over.
     */
    @Override
    public void onRefresh() {
        // 重置mPageNo page
        mPageNo = 1;
        // 重新加载
        mPresenter.requestData(mPageNo, mOtherUserCode);
    }

    @Override
    public void onLoadMore() {
        // mPageNo has already been advanced by the last non-empty page, so this asks for the page
        // after it; for example, after page 1 returned rows it requests page 2.
        mPresenter.requestData(mPageNo, mOtherUserCode);
    }

    @Override
    public void showListData(String keyWord, List<UserPojo> newList, List<UserPojo> allList) {
        // Skips all view work when the response arrives after the fragment was detached.
        if (isAdded()) {
            if (!UtilsCollections.isEmpty(newList)) {
                // Only a page with rows advances the counter, so an empty reply leaves mPageNo
                // pointing at the same page for the next load-more.
                mPageNo++;
            } else {
                // The "no more" toast appears only when earlier pages exist (mPageNo > 1 and
                // allList non-empty), not when the very first page is empty.
                if (!UtilsCollections.isEmpty(allList) && mPageNo>1) {
                    WinToast.show(WinBase.getApplicationContext(), getResources().getString(R.string.hui_tv_no_more));
                }
            }
            // The adapter always receives the full accumulated list, not just the new page.
            mUserListAdapter.setData(allList);
            mIsRequesting = false;

        }
    }

    @Override
    public void showError(String errorMessage) {
        WinToast.show(WinBase.getApplicationContext(), errorMessage);
        mIsRequesting = false;
    }

    @Override
    public void handleNoMoreData() {

    }

    @Override
    public void followSuccess() {
        if (isAdded()) {
            // After a follow, the preference values are written, the parent reloads user info, and
            // the second fragment in the parent's list is cast to TVMineBaseFragment and
            // refreshed.
            mUtilsSharedPreferences.writeIntValue("tab_one", 1);
            if (getParentFragment() instanceof HuiTvMineFragment) {
                HuiTvMineFragment activity = (HuiTvMineFragment) getParentFragment();
                activity.getUserInfo(null);
                List<TvBaseFragment> fragments = activity.getFragments();
                if (!UtilsCollections.isEmpty(fragments)) {
                    mUtilsSharedPreferences.writeIntValue("tab_home_follow", 4);
                    TVMineBaseFragment basefragment = (TVMineBaseFragment) fragments.get(1);
                    basefragment.refreshData();
                }
            }
            // Redraws the rows so the follow button state shows the change.
            mUserListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestComplete() {
        if (isAdded()) {
            // Ends both pull indicators whichever kind of request just finished.
            mRecyclerView.stopLoadMore();
            mRecyclerView.stopRefresh();
        }
    }

    @Override
    public void ifShowDataNull(boolean ifShow) {
        if (isAdded()) {
            if (ifShow) {
                mLayoutNull.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // The empty text is set only when user info exists; without it the layout's own
                // text stays.
                if (mUserInfo != null) {
                    if (TextUtils.equals(mOtherUserCode, mUserInfo.getString("storeid"))) {
                        mEmptyTextView.setText(getString(R.string.kong_fans));
                    } else {
                        mEmptyTextView.setText(getString(R.string.kong_other_fans));
                    }
                }
            } else {
                mLayoutNull.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own state when the fragment goes away.
        mPresenter.onDestroy();
    }

    @Override
    public void onClickItem(UserPojo pojo) {
        Intent intent = new Intent();
        intent.putExtra("user_code", pojo.getUserCode());
        intent.setClass(getActivity(), HuiTvMineOtherFragment.class);
        // Opens the page of the tapped user, passing their code as "user_code" and asking for a
        // result with request code 2.
        NaviEngine.doJumpForwardWithResult(getActivity(), intent, 2);
    }

    @Override
    public void openRefresh() {
        // The toggles can be called before onCreateView has created the list, so a null list is
        // skipped.
        if (mRecyclerView != null) {
            mRecyclerView.setPullRefreshEnable(true);
        }
    }

    @Override
    public void closeRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.setPullRefreshEnable(false);
        }
    }

    @Override
    public void openLoadMore() {
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingMoreEnable(true);
        }
    }

    @Override
    public void closeLoadMore() {
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingMoreEnable(false);
        }
    }

    @Override
    public void refreshData() {
        // The presenter is created in onCreate, so this skips the reload if called before that;
        // otherwise it restarts from page 1.
        if (mPresenter != null) {
            mPageNo = 1;
            mPresenter.requestData(mPageNo, mOtherUserCode);
        }
    }
}
