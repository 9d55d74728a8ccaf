/*
 * Shows the users a given user follows, with pull-to-refresh and paging, and hands all loading and
 * follow actions to MineAttentionPresenter. The presenter answers through the IHuiTVUser
 * callbacks: showListData delivers each page together with the full list, requestComplete stops
 * the spinners, ifShowDataNull switches between list and empty view, and showError reports
 * failures. The fragment itself keeps two pieces of state: mPageNo, the next page to ask for, and
 * mIsRequesting, which blocks a second automatic first load while one is pending.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.content.Context;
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
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.MineAttentionPresenter;

/**
 * 我的关注
 */

public class MineAttentionFragment extends TVMineBaseFragment implements TvUserListAdapter.IClickFollowListener, IPullRefreshListViewListener, IHuiTVUser, TvUserListAdapter.IClickItemListener {

    private WinRecyclerView mRecyclerView;
    private TvUserListAdapter mUserListAdapter;
    /**
     * Next page to request. It starts at 1, refresh resets it to 1, and it advances only when a
     * page brings new rows.
     */
    private int mPageNo = 1;
    /**
     * Only the load in onHiddenChanged sets this, and showListData or showError clears it. Refresh
     * and load-more ignore it.
     */
    private boolean mIsRequesting = false;
    /**
     * Code of the user whose follow list is shown, read from the "user_code" argument. It stays
     * null without arguments and is compared with the own store id to pick the empty-view text.
     */
    private String mOtherUserCode;

    private View mView;

    private LinearLayout mLayoutNull;
    private TextView mEmptyTextView;
    private MineAttentionPresenter mPresenter = new MineAttentionPresenter(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 获取用户信息
            mOtherUserCode = bundle.getString("user_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns the same tree, adapter and
        // listeners without wiring them twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.saler_frgt_mine_attention, container, false);

            mRecyclerView = (WinRecyclerView)mView.findViewById(R.id.attention_list);
            mLayoutNull = (LinearLayout)mView.findViewById(R.id.layout_null);
            mEmptyTextView = (TextView)mView.findViewById(R.id.tv_no_attention);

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
            // Loads the first page when the fragment becomes visible, but only if the presenter
            // holds nothing yet and no such load is pending.
            if (!mPresenter.hasData() && !mIsRequesting) {
                mPresenter.requestData(mPageNo,mOtherUserCode);
                mIsRequesting = true;
            }
        }
    }

    @Override
    public String getFragmentTitle() {
        String t = WinBase.getApplicationContext().getString(R.string.hui_tv_atteintion);
        // The title has two lines: a fixed 0 on the first and the localized label on the second.
        return 0 + "\n" + t;
    }

    @Override
    public void onClickFollowBtn(UserPojo userPojo) {
        mPresenter.doFollow(userPojo);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, and the list is replaced by whatever allList the
        // presenter returns.
        mPageNo = 1;
        mPresenter.requestData(mPageNo,mOtherUserCode);
    }

    @Override
    public void onLoadMore() {
        // Asks for mPageNo, which showListData has already moved past the last page that brought
        // rows.
        mPresenter.requestData(mPageNo,mOtherUserCode);
    }

    @Override
    public void showListData(String keyWord, List<UserPojo> newList, List<UserPojo> allList) {
        if (isAdded()) {
            // A non-empty page moves on to the next one. Example: page 1 returns 10 users, so
            // mPageNo becomes 2. If page 2 then returns nothing while allList still holds the 10,
            // the no-more toast shows and mPageNo stays 2.
            if (!UtilsCollections.isEmpty(newList)) {
                ++ mPageNo;
            } else if (!UtilsCollections.isEmpty(allList)) {
                if (mPageNo > 1) {
                    final Context context = WinBase.getApplicationContext();
                    WinToast.show(context, this.getResources().getString(R.string.hui_tv_no_more));
                }
            }
            // The adapter always gets the complete list, not just the new page.
            mUserListAdapter.setData(allList);
            // The pending flag is cleared here only while the fragment is attached; showError
            // clears it in every case.
            mIsRequesting = false;
        }
    }

    @Override
    public void showError(String errorMessage) {
        final Context context = WinBase.getApplicationContext();
        WinToast.show(context, errorMessage);
        mIsRequesting = false;
    }

    @Override
    public void handleNoMoreData() {
    }

    @Override
    public void followSuccess() {
        if (isAdded()) {
            mUtilsSharedPreferences.writeIntValue("tab_one", 1);
        }
    }

    @Override
    public void requestComplete() {
        if (isAdded()) {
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
                // Without user info, the empty text keeps what the layout set. Otherwise the
                // own-list text is used only when mOtherUserCode equals the logged-in store id, so
                // a null code shows the other-user text.
                if (mUserInfo != null) {
                    if (TextUtils.equals(mOtherUserCode, mUserInfo.getString("storeid"))) {
                        mEmptyTextView.setText(R.string.kong_follow);
                    } else {
                        mEmptyTextView.setText(R.string.kong_other_follow);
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
        // The presenter is released after the base teardown.
        mPresenter.onDestroy();
    }

    @Override
    public void onClickItem(UserPojo pojo) {
        Intent intent = new Intent();
        intent.putExtra("user_code", pojo.getUserCode());
        intent.setClass(getActivity(), HuiTvMineOtherFragment.class);
        // Opens the tapped user's page with request code 2, passing their code under "user_code",
        // the same key this fragment reads its own argument from.
        NaviEngine.doJumpForwardWithResult(getActivity(), intent, 2);
    }

    @Override
    public void openRefresh() {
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
        // Works like onRefresh, but is skipped while no presenter exists.
        if (mPresenter != null) {
            mPageNo = 1;
            mPresenter.requestData(mPageNo,mOtherUserCode);
        }
    }
}
