/*
 * Shows a two-column grid of the videos a user has collected, loads it from the server through
 * HuiTvManager 20 at a time, and lets the owner remove entries. getMineCollect builds each request
 * from mPageNo and the target user code. mCollectCallback passes the result to showResultData,
 * which fills mTvListImpl, the list given to the adapter, and judgeIfshowEmptyData then switches
 * between grid and empty view. Removal runs from the adapter's delete button through a confirm
 * dialog to toCollect, whose ChannelCollectCallBack drops the row and asks the parent fragment to
 * refresh its tab title. mIsRequesting keeps list loads to one at a time.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.huitv.CollectListProtocol;
import net.zenvotro.component.protocol.huitv.CollectOperateProtocol;
import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;
import net.zenvotro.component.protocol.huitv.model.WorkListPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.tv.NewTvListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.manager.HuiTvManager;

/**
 * 我的收藏
 */

public class MineCollectFragment extends TVMineBaseFragment implements NewTvListAdapter.IClickDvListener{

    /**
     * Rows per page, sent as a string with every list request.
     */
    private static final int PAGE_SIZE = 20;

    private WinRecyclerView mRecyclerView;
    private NewTvListAdapter mMineCollListAdapter;
    private int mPageNo = 1;
    private String mOtherUserCode;
    private LinearLayout mLayoutNull;
    private TextView mEmpptyTextView;
    //数据保存
    private List<ITvListAdapterIml> mTvListImpl;
    private boolean mIsRequesting = false;// 防止下拉刷新时重复请求

    private View mFragmentView;
    private GridLayoutManager mGridLayoutManager;
    private HuiTvManager mTvManager;
    private View mHeadView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 获取用户信息
            mOtherUserCode = bundle.getString("user_code");
        }
        // mTvListImpl holds the rows of all pages loaded so far. Page 1 replaces it, later pages
        // append to it, and deletions remove from it.
        mTvListImpl = new ArrayList<>();
        mTvManager = new HuiTvManager();
        // The adapter is built once here, before any view exists. It gets the extra value 2 only
        // when the list belongs to the logged-in user, meaning there is no target code or the code
        // equals the own store id. Without user info the plain constructor is used.
        if (mUserInfo != null) {
            if (TextUtils.isEmpty(mOtherUserCode) || TextUtils.equals(mOtherUserCode, mUserInfo.getString("storeid"))) {
                mMineCollListAdapter = new NewTvListAdapter(getActivity(), mTvListImpl, Integer.valueOf(2));
            } else {
                mMineCollListAdapter = new NewTvListAdapter(getActivity(), mTvListImpl);
            }
        } else {
            mMineCollListAdapter = new NewTvListAdapter(getActivity(), mTvListImpl);
        }
        mMineCollListAdapter.setDvListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused on later onCreateView calls, so grid, header and
        // listeners are wired a single time.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.saler_frgt_mine_collect, container, false);
            mRecyclerView = (WinRecyclerView) mFragmentView.findViewById(R.id.collect_list);
            mLayoutNull = (LinearLayout) mFragmentView.findViewById(R.id.layout_null);
            mEmpptyTextView = (TextView) mFragmentView.findViewById(R.id.tv_no_collect);

            mRecyclerView.setCustomAdapter(mMineCollListAdapter);
            mRecyclerView.setPullRefreshListViewListener(mPullListener);
            // The layout manager must exist before initHeaderView runs, because that method
            // installs its span lookup on it.
            mGridLayoutManager = new GridLayoutManager(getContext(), 2);
            initHeaderView();
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mRecyclerView.addHeaderView(mHeadView);
            mRecyclerView.setRefushTimeVisibility(View.GONE);
        }
        return mFragmentView;
    }

    /**
     * 初始化头布局
     */
    private void initHeaderView() {
        // 头部布局(审核中提示功能)
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.saler_frgt_tv_mine_vedio_header, null);

        // 头部占满整行
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header positions take all spanCount columns (2 here) and every other item takes
                // one, so videos sit two per row below a full-width header.
                return mMineCollListAdapter.isHeader(position) ? mGridLayoutManager.getSpanCount() : 1;
            }
        });

        LinearLayout linearLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_in_audit);
        // The in-audit hint in the header is hidden in this list.
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 列表为空时请求后台
            if (UtilsCollections.isEmpty(mTvListImpl)) {
                getMineCollect();
            }
        }
    }

    /**
     * Shows the empty view when no rows are cached, using the own-list text only when
     * mOtherUserCode equals the logged-in store id. After the first request this holds for the own
     * list, because getMineCollect fills an empty code with the own one. Without user info the
     * text stays as laid out.
     */
    private void judgeIfshowEmptyData() {
        if (UtilsCollections.isEmpty(mTvListImpl)) {
            mLayoutNull.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (mUserInfo != null) {
                if (TextUtils.equals(mOtherUserCode, mUserInfo.getString("storeid"))) {
                    mEmpptyTextView.setText(getString(R.string.kong_collect));
                } else {
                    mEmpptyTextView.setText(getString(R.string.kong_other_collect));
                }
            }
        } else {
            mLayoutNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给后台发送,获取收藏列表
     */
    public void getMineCollect() {
        // Only one request runs at a time. Both callbacks clear the flag, also while the fragment
        // is detached.
        if (!mIsRequesting) {
            mIsRequesting = true;
            if (mUserInfo != null) {
                // The own store id is sent as the requester, and an empty target code falls back
                // to it, so the own list is loaded.
                String userCode = mUserInfo.getString("storeid");
                if (TextUtils.isEmpty(mOtherUserCode)) {
                    mOtherUserCode = userCode;
                }
                CollectListProtocol.RequestPara para = new CollectListProtocol.RequestPara();
                para.userCode = userCode;
                para.reqUserCode = mOtherUserCode;
                // Page and size are sent as strings; for example, page 3 gives pageNo "3" and
                // pageSize "20".
                para.pageNo = "" + mPageNo;
                para.pageSize = "" + PAGE_SIZE;

                mTvManager.getCollectList(para, mCollectCallback);
            }
        }
    }

    private void showResultData(WorkListPojo clp) {
        // A page with works advances mPageNo whatever page number the server reports.
        if (!UtilsCollections.isEmpty(clp.getWorks())) {
            mPageNo++;
            mLayoutNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The server's page number, not mPageNo, decides between replacing and appending: page
            // "1" replaces the cached rows and any other page appends to them.
            if (clp.getPageNo().equals("1")) {
                mTvListImpl.clear();
                mTvListImpl.addAll(clp.getWorks());
            } else {
                mTvListImpl.addAll(clp.getWorks());
            }
            //如果总页数大于当前页数,继续加载,否则不可加载
            if (Integer.parseInt(clp.getPageNo()) < Integer.parseInt(clp.getTotalPages())) {
                // Both page strings must parse as integers. Example: page "2" of totalPages "5"
                // keeps load-more on, while page "5" of "5" takes the else branch and turns it
                // off.
                mRecyclerView.setLoadingMoreEnable(true);
            } else {
                mRecyclerView.setLoadingMoreEnable(false);
            }
            // The adapter is handed the same cached list after each change.
            mMineCollListAdapter.setDataSource(mTvListImpl);
        } else {
            // An empty page after the first means the end was reached. An empty first page clears
            // the cached rows, and judgeIfshowEmptyData then shows the empty view.
            if (mPageNo > 1) {
                final Context context = WinBase.getApplicationContext();
                WinToast.show(context, this.getResources().getString(R.string.no_more_video));
            } else {
                mTvListImpl.clear();
                mMineCollListAdapter.setDataSource(mTvListImpl);
            }
        }
    }

    @Override
    public String getFragmentTitle() {
        String t = WinBase.getApplicationContext().getString(R.string.hui_tv_collect);
        return 0 + "\n" + t;
    }

    //下拉刷新加载更多
    private IPullRefreshListViewListener mPullListener = new IPullRefreshListViewListener() {
        @Override
        public void onRefresh() {
            // A refresh while a load is pending is ignored entirely, leaving mPageNo as the
            // pending request expects it.
            if (mIsRequesting) return;
            mPageNo = 1;
            getMineCollect();
        }

        @Override
        public void onLoadMore() {
            // Load-more asks for mPageNo, which has already moved past the last page that held
            // works. getMineCollect drops the call while a load is pending.
            getMineCollect();
        }
    };
    private IProtocolCallback<WorkListPojo> mCollectCallback = new IProtocolCallback<WorkListPojo>() {

        @Override
        public void onSuccessful(ResponseData<WorkListPojo> data) {
            mIsRequesting = false;
            if (isAdded()) {
                // The spinners are stopped before the result is applied, so a null response still
                // ends loading. The empty view is re-evaluated afterwards.
                mRecyclerView.stopRefresh();
                mRecyclerView.stopLoadMore();
                if (data != null) {
                    WorkListPojo clp = data.getData();
                    showResultData(clp);
                }
                judgeIfshowEmptyData();
            }
        }

        @Override
        public void onFailure(ResponseData data) {
            // On failure the grid keeps its rows. Only the empty view is re-evaluated, and then
            // the server's sub-message is shown.
            mIsRequesting = false;
            if (isAdded()) {
                mRecyclerView.stopRefresh();
                mRecyclerView.stopLoadMore();
                judgeIfshowEmptyData();
                final Context context = WinBase.getApplicationContext();
                WinToast.show(context,data.getSubMessage());
            }
        }
    };

    @Override
    public void onDestroy() {
        mCollectCallback = null;
        super.onDestroy();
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
        // Restarts from page 1. If a load is pending, getMineCollect drops this call, but mPageNo
        // stays reset.
        mPageNo = 1;
        getMineCollect();
    }

    @Override
    public void onClickDelVideoBtn(final ITvListAdapterIml videoPojo) {
        // On OK, the confirm dialog shows the activity's progress dialog and sends the removal.
        // The host activity must be a WinStatBaseActivity for the cast to work.
        WinDialogParam wdp = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL);
        wdp.setMsgTxt(getString(R.string.confim_channel_collect));
        wdp.setmOkBtnTextColor(getResources().getColor(R.color.C0));
        createDialog(wdp.setOnOK(new Runnable() {
            @Override
            public void run() {
                ((WinStatBaseActivity)getActivity()).showProgressDialog();
                toCollect(videoPojo);
            }
        })).show();
    }

    /**
     * A null row is ignored. Otherwise the request carries the video's author, id and name, the
     * logged-in store id, the current time in milliseconds as a string, and flag "2". Each call
     * gets its own callback that remembers which row to drop.
     */
    public void toCollect(ITvListAdapterIml info) {
        if (info  != null) {
            CollectOperateProtocol.RequestPara request = new CollectOperateProtocol.RequestPara();
            request.authorCode = info.getAuthorCode();
            request.videoId = info.getVideoId();
            request.videoName = info.getVideoName();
            request.userCode = WinUserManagerHelper.getUserManager(getApplicationContext()).getUserInfo().getString("storeid");
            request.creatd = String.valueOf(System.currentTimeMillis());
            request.flag = "2";
            ChannelCollectCallBack channelCallBack = new ChannelCollectCallBack(info);
            mTvManager.operateCollect(request, channelCallBack);
        }
    }

    /**
     * Carries the row the request was about, so the matching entry can be removed on success.
     */
    private class ChannelCollectCallBack implements IProtocolCallback<String> {
        private ITvListAdapterIml mItvListAdapterIml;

        public ChannelCollectCallBack(ITvListAdapterIml tvListAdapterIml) {
            mItvListAdapterIml = tvListAdapterIml;
        }

        @Override
        public void onSuccessful(ResponseData<String> data) {
            // All handling, including hiding the progress dialog, happens only while the fragment
            // is attached.
            if (isAdded()) {
                ((WinStatBaseActivity)getActivity()).hideProgressDialog();
                // Only sub-code 1 counts as removed; any other code just closes the progress
                // dialog.
                if (data.getSubCode() == 1) {
                    String strColl = WinBase.getApplicationContext().getString(R.string.already_channel_collect);
                    WinToast.show(getContext(), strColl);
                    // When the parent is a HuiTvMineFragment, it is told to refresh the
                    // "tab_three" title.
                    if (getParentFragment() instanceof HuiTvMineFragment) {
                        ((HuiTvMineFragment)getParentFragment()).refshTittle("tab_three");
                    }
                    // The row is removed from the cached list by equality. The adapter is
                    // refreshed while rows remain, and the empty view appears once the last row is
                    // gone.
                    mTvListImpl.remove(mItvListAdapterIml);
                    if (!UtilsCollections.isEmpty(mTvListImpl)) {
                        mMineCollListAdapter.notifyDataSetChanged();
                    } else {
                        judgeIfshowEmptyData();
                    }
                }
            }
        }

        @Override
        public void onFailure(ResponseData data) {
            if (isAdded()) {
                ((WinStatBaseActivity)getActivity()).hideProgressDialog();
                // Failures show the server's sub-message, and the row stays in the list.
                WinToast.show(getContext(), data.getSubMessage());
            }
        }
    }
}
