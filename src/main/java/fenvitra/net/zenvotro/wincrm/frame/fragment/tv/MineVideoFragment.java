/*
 * Shows a user's video works in a two-column grid, with a header that shows how many works are in
 * audit. The header's audit entry, the audit info and the "my works" empty text appear only when
 * the viewed user code equals the viewer's "storeid". getMineVideo asks HuiTvManager for one page,
 * and mVideoCallback merges it into mTvListImpl, advances mPageNo, turns load-more on or off and
 * swaps between grid and empty layout. mIsRequesting stops loads from overlapping: a pull refresh
 * that arrives during a request is stored in mRefreshPending and replayed once the callback
 * finishes. Deleting asks for confirmation, calls delVideo, and on success removes the item
 * locally and updates the audit count.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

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

import net.zenvotro.component.protocol.huitv.DelVideoProtocol;
import net.zenvotro.component.protocol.huitv.WorkListProtocol;
import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;
import net.zenvotro.component.protocol.huitv.model.WorkListPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.IWinUserInfo;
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

public class MineVideoFragment extends TVMineBaseFragment implements NewTvListAdapter.IClickDvListener {
    /**
     * Page size sent with each work-list request.
     */
    private static final int PAGE_SIZE = 20;
    private View mFragmentView;
    private WinRecyclerView mRecyclerView;
    private NewTvListAdapter mMineVideoListAdapter;
    private TextView mEmptyTextView;
    /**
     * Next page to request; it starts at 1 and advances only after a page with works arrives.
     */
    private int mPageNo = 1;
    private LinearLayout mLayoutNull;
    private boolean mIsRequesting = false;
    /**
     * Set when a pull refresh arrives during a request; runPendingRefresh consumes it after the
     * response.
     */
    private boolean mRefreshPending = false;
    private TextView mHeadTextView;
    private LinearLayout mLinerLayoutAudit;
    /**
     * The list the adapter shows, shared with it; pages are added to or cleared from it here.
     */
    private List<ITvListAdapterIml> mTvListImpl;
    private GridLayoutManager mGridLayoutManager;
    private LinearLayout mLayoutNoWork;
    private String mOtherUserCode;
    private String mUserInVideo;
    private View mHeadView;
    /**
     * Count of works in audit shown in the header; it starts from the "video_review" argument and
     * goes down as such works are deleted.
     */
    private Integer mAuditNum = 0;
    private HuiTvManager mTvManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOtherUserCode = bundle.getString("user_code");
            mUserInVideo = bundle.getString("video_review");
            // An empty or missing argument keeps the count at 0; a non-empty value must be a
            // decimal integer, or parseInt throws.
            if (!TextUtils.isEmpty(mUserInVideo)) {
                // 获取未审核作品数量
                mAuditNum = Integer.parseInt(mUserInVideo);
            }
        }
        // The list must exist before the adapter is built, because the adapter is handed this same
        // list.
        mTvListImpl = new ArrayList<>();
        mTvManager = new HuiTvManager();
        // The extra flag 1 is passed only when the viewer owns the list; without user info the
        // list is built as another user's.
        if (mUserInfo != null) {
            // 判断是否是本人
            if (TextUtils.equals(mOtherUserCode, mUserInfo.getString("storeid"))) {
                mMineVideoListAdapter = new NewTvListAdapter(getActivity(), mTvListImpl, Integer.valueOf(1));
            } else {
                mMineVideoListAdapter = new NewTvListAdapter(getActivity(), mTvListImpl);
            }
        } else {
            mMineVideoListAdapter = new NewTvListAdapter(getActivity(), mTvListImpl);
        }
        mMineVideoListAdapter.setDvListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.saler_frgt_mine_video, container, false);
            mRecyclerView = (WinRecyclerView) mFragmentView.findViewById(R.id.video_list);
            mLayoutNull = (LinearLayout) mFragmentView.findViewById(R.id.layout_null);
            mEmptyTextView = (TextView) mFragmentView.findViewById(R.id.tv_no_work);
            mLayoutNoWork = (LinearLayout) mFragmentView.findViewById(R.id.ll_in_audit);
            mLinerLayoutAudit = (LinearLayout) mFragmentView.findViewById(R.id.mll_in_audit_info);
            mRecyclerView.setCustomAdapter(mMineVideoListAdapter);
            mRecyclerView.setPullRefreshListViewListener(mPullListener);
            // Two columns; the span lookup set in initHeaderView makes the header fill both.
            mGridLayoutManager = new GridLayoutManager(getContext(), 2);
            // initHeaderView sets a span lookup on mGridLayoutManager, so the manager has to exist
            // first.
            if (mUserInfo != null && TextUtils.equals(mOtherUserCode, mUserInfo.getString("storeid"))) {
                initHeaderView(true);
            } else {
                initHeaderView(false);
            }
            // The layout manager is set before the header is added.
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            if (mHeadView != null) {
                mRecyclerView.addHeaderView(mHeadView);
            }
            mRecyclerView.setRefushTimeVisibility(View.GONE);
            // The first page loads as soon as the view is built, not just when the fragment is
            // shown.
            getMineVideo();
        }
        return mFragmentView;
    }

    /**
     *  初始化头部视图
     * @param isShow 是否显示审核中作品的入口
     */
    private void initHeaderView(boolean isShow) {
        // Inflated with no parent, because the recycler view adds it later as a header.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.saler_frgt_tv_mine_vedio_header, null);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with 2 spans the header position gets 2 and fills the row, while
                // each work item gets 1 and so sits in one column.
                return mMineVideoListAdapter.isHeader(position) ? mGridLayoutManager.getSpanCount() : 1;
            }
        });
        LinearLayout audit = (LinearLayout) mHeadView.findViewById(R.id.ll_in_audit);
        mHeadTextView = (TextView) mHeadView.findViewById(R.id.mvideo_review);
        // 设置头部的数字
        setHeaderNum(mAuditNum);
        if (isShow) {
            audit.setVisibility(View.VISIBLE);
        } else {
            audit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when nothing is shown; getMineVideo itself drops the call if a request
            // is running.
            if (UtilsCollections.isEmpty(mTvListImpl)) {
                getMineVideo();
            }
        }
    }

    /**
     * 是否展示空
     */
    private void judgeIfShowEmptyData() {
        // Called after each list response and after a deletion empties the list.
        if (UtilsCollections.isEmpty(mTvListImpl)) {
            mLayoutNull.setVisibility(View.VISIBLE);
            setNoWorkShow(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // Without user info the empty text is left as the layout sets it.
            if (mUserInfo != null) {
                if (TextUtils.equals(mOtherUserCode, mUserInfo.getString("storeid"))) {
                    mEmptyTextView.setText(getString(R.string.kong_work));
                } else {
                    mEmptyTextView.setText(getString(R.string.kong_other_work));
                }
            }
        } else {
            mLayoutNull.setVisibility(View.GONE);
            setNoWorkShow(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置无作品布局的显示状态,审核信息只对本人显示
     *
     * @param visible the state of the view
     */
    private void setNoWorkShow(int visible) {
        // Reads the user info fresh from the user manager rather than using mUserInfo.
        IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(getContext()).getUserInfo();
        // The audit info view is changed only when showing; when hiding, only its surrounding
        // no-work layout is changed.
        if (visible == View.VISIBLE) {
            if (TextUtils.equals(mOtherUserCode, userInfo.getString("storeid"))) {
                mLinerLayoutAudit.setVisibility(visible);
            } else {
                mLinerLayoutAudit.setVisibility(View.GONE);
            }
        }
        mLayoutNoWork.setVisibility(visible);
    }

    /**
     * 获取用户视频作品
     */
    public void getMineVideo() {
        // The flag is set before the request goes out, so a refresh, load-more or visibility
        // change in the meantime does not send a second request.
        if (!mIsRequesting) {
            mIsRequesting = true;
            // A request is sent only when user info exists.
            if (mUserInfo != null) {
                String userCode = mUserInfo.getString("storeid");
                WorkListProtocol.RequestPara para = new WorkListProtocol.RequestPara();
                // The viewer's own list is requested as type "1" and anyone else's as type "2";
                // authorCode is the viewed user and userCode is the viewer.
                if (TextUtils.equals(mOtherUserCode, userCode)) {
                    mOtherUserCode = userCode;
                    para.type = "1";
                } else {
                    para.type = "2";
                }
                para.authorCode = mOtherUserCode;
                para.userCode = userCode;
                // Page number and size are sent as decimal strings.
                para.pageNo = "" + mPageNo;
                para.pageSize = "" + PAGE_SIZE;

                mTvManager.getWorkList(para, mVideoCallback);
            }
        }
    }

    /**
     * 展示返回的数据
     */
    private void showResultData(WorkListPojo clp) {
        // A reply with no works leaves mPageNo and the list as they are.
        if (!UtilsCollections.isEmpty(clp.getWorks())) {
            mPageNo++;
            mLayoutNull.setVisibility(View.GONE);
            setNoWorkShow(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            // Page "1" replaces the list, so a refresh does not keep stale rows; any other page is
            // appended.
            if (clp.getPageNo().equals("1")) { //第一页
                mTvListImpl.clear();
                mTvListImpl.addAll(clp.getWorks());
            } else {
                mTvListImpl.addAll(clp.getWorks());
            }
            // For example, page "2" of "3" total keeps load-more on, while page "3" of "3" turns
            // it off; both values must parse as integers.
            if (Integer.parseInt(clp.getPageNo()) < Integer.parseInt(clp.getTotalPages())) {
                mRecyclerView.setLoadingMoreEnable(true);
            } else {
                mRecyclerView.setLoadingMoreEnable(false);
            }
            mMineVideoListAdapter.setDataSource(mTvListImpl);
        } else {
            // The toast appears only when earlier pages exist, so an empty first load shows no
            // message.
            if (mPageNo > 1) { // 只有数据分页时候才提示,刚进来时候无数据不提示
                WinToast.show(WinBase.getApplicationContext(), getResources().getString(R.string.no_more_video));
            }
        }
    }

    @Override
    public String getFragmentTitle() {
        return "0" + "\n" + WinBase.getApplicationContext().getString(R.string.hui_tv_mine_achievement);
    }

    /**
     * 删除本地和后台的视频
     */
    private class DelVideoCallBack implements IProtocolCallback<Integer> {

        /**
         * The item this deletion is for; it is removed from the list by object identity once the
         * server confirms.
         */
        private ITvListAdapterIml mTvListAdapterIml;

        private DelVideoCallBack(ITvListAdapterIml itvListAdapterIml) {
            mTvListAdapterIml = itvListAdapterIml;
        }

        @Override
        public void onSuccessful(ResponseData<Integer> data) {
            // The progress dialog is hidden only while attached; the activity must be a
            // WinStatBaseActivity for the cast to work.
            if (isAdded()) {
                ((WinStatBaseActivity) getActivity()).hideProgressDialog();
                // 刷新父fragment 中的标题
                if (getParentFragment() instanceof HuiTvMineFragment) {
                    ((HuiTvMineFragment) getParentFragment()).refshTittle("tab_zero");
                }
                // 假如删除的是正在审核的作品,则mAuditNum递减
                if ("0".equals(mTvListAdapterIml.getVideoStatus()) && mAuditNum > 0) {
                    // 更新头部
                    mAuditNum--;
                    // The count only drops when the deleted work has status "0" and the count is
                    // still above 0, so it never goes negative.
                    setHeaderNum(mAuditNum);
                }
                // 删除网络成功后,删除本地数据
                mTvListImpl.remove(mTvListAdapterIml);
                // If the last item was deleted, the empty layout replaces the grid instead of just
                // notifying the adapter.
                if (!UtilsCollections.isEmpty(mTvListImpl)) {
                    mMineVideoListAdapter.notifyDataSetChanged();
                } else {
                    judgeIfShowEmptyData();
                }
            }
        }

        @Override
        public void onFailure(ResponseData data) {
            if (isAdded()) {
                ((WinStatBaseActivity) getActivity()).hideProgressDialog();
                // Shows the server's sub-message.
                WinToast.show(mActivity, data.getSubMessage());
            }
        }
    }

    /**
     * 获取作品列表的数据返回
     */
    private IProtocolCallback<WorkListPojo> mVideoCallback = new IProtocolCallback<WorkListPojo>() {
        @Override
        public void onSuccessful(final ResponseData<WorkListPojo> data) {
            // The flag is cleared before the isAdded check, so a reply that arrives after
            // detaching still allows later requests.
            mIsRequesting = false;
            if (isAdded()) {
                setHeaderNum(mAuditNum);
                mRecyclerView.stopRefresh();
                mRecyclerView.stopLoadMore();
                // A null response skips merging, but the empty-state check still runs.
                if (data != null) {
                    WorkListPojo clp = data.getData();
                    showResultData(clp);
                }
                judgeIfShowEmptyData();
                // Runs after the list state is settled, so a queued refresh starts from page 1 on
                // top of it.
                runPendingRefresh();
            }
        }

        @Override
        public void onFailure(ResponseData data) {
            // Failure follows the same order as success: clear the flag, stop the indicators,
            // update the empty state, then replay any queued refresh.
            mIsRequesting = false;
            if (isAdded()) {
                mRecyclerView.stopRefresh();
                mRecyclerView.stopLoadMore();
                judgeIfShowEmptyData();
                WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
                runPendingRefresh();
            }
        }
    };
    /**
     * 上拉下拉刷新事件
     */
    private IPullRefreshListViewListener mPullListener = new IPullRefreshListViewListener() {
        @Override
        public void onRefresh() {
            // For example, a pull during a page-2 load only sets the flag; when page 2 returns,
            // runPendingRefresh resets mPageNo to 1 and reloads.
            if (mIsRequesting) {
                mRefreshPending = true;
                return;
            }
            mPageNo = 1;
            getMineVideo();
        }

        @Override
        public void onLoadMore() {
            // Uses mPageNo as the last non-empty response left it.
            getMineVideo();
        }
    };

    private void runPendingRefresh() {
        if (mRefreshPending) {
            mRefreshPending = false;
            mPageNo = 1;
            getMineVideo();
        }
    }

    @Override
    public void onDestroy() {
        // Drops this fragment's reference to the list callback before the base class is destroyed.
        mVideoCallback = null;
        super.onDestroy();
    }

    @Override
    public void openRefresh() {
        // The toggles may be called before onCreateView has created the list, so a null list is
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
        // Unlike a pull refresh, this is not queued while a request runs; getMineVideo simply
        // ignores it then.
        mPageNo = 1;
        getMineVideo();
    }

    @Override
    public void onClickDelVideoBtn(final ITvListAdapterIml videoPojo) {
        if (mUserInfo != null) {
            // The request parameters are built now but sent only when the user confirms the
            // dialog.
            final DelVideoProtocol.RequestPara sPara = new DelVideoProtocol.RequestPara();
            String userCode = mUserInfo.getString("storeid");
            sPara.userCode = userCode;
            sPara.videoId = videoPojo.getVideoId();
            WinDialogParam wdp = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL);
            wdp.setMsgTxt(getString(R.string.confim_del_video));
            wdp.setmOkBtnTextColor(getResources().getColor(R.color.C0));
            createDialog(wdp.setOnOK(new Runnable() {
                @Override
                public void run() {
                    ((WinStatBaseActivity) getActivity()).showProgressDialog();
                    DelVideoCallBack delVideoCallBack = new DelVideoCallBack(videoPojo);
                    mTvManager.delVideo(sPara, delVideoCallBack);
                }
            })).show();
        }
    }

    /**
     * 设置头部中审核中作品的数量
     */
    public void setHeaderNum(int headNum) {
        // Needs mHeadTextView, which initHeaderView sets when the view is first created; the count
        // is passed to the format string as text.
        mHeadTextView.setText(String.format(getResources().getString(R.string.hui_tv_audit_works), headNum + ""));
    }
}
