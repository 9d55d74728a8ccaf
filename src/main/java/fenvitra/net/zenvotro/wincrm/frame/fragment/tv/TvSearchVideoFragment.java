/*
 * Shows a paged, two-column video search for one keyword at a time. getAndShowSearchResult sends a
 * request for page mPageNo, using the current user's store id. The shared callback then stops the
 * list's refresh and load-more indicators, hides the progress dialog and hands the page to
 * showResultData. showResultData appends the videos to mVideos and advances mPageNo.
 * Pull-to-refresh restarts at page 1 and load-more asks for the next page, while mIsRequesting
 * lets only one request run at a time.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.huitv.SearchVideoProtocol;
import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;
import net.zenvotro.component.protocol.huitv.model.SearchVideoListPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.tv.NewTvListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.manager.HuiTvManager;

public class TvSearchVideoFragment extends TvBaseFragment {

    /**
     * Number of videos asked for per page, sent as a string in every request.
     */
    private static final int PAGE_SIZE = 20;

    private View mFragmentView;
    private TextView mTvDataEmpty;

    private List<ITvListAdapterIml> mVideos;
    private NewTvListAdapter mVideoListListAdapter;

    private WinRecyclerView mRecyclerView;
    /**
     * Next page to request; it is advanced only after a page with videos arrives, e.g. after the
     * first 20 videos load it becomes 2, so load-more asks for page 2.
     */
    private int mPageNo = 1;

    /**
     * Set when a request is sent and cleared in both callback methods; while it is set, searches,
     * refreshes and load-mores are ignored.
     */
    private boolean mIsRequesting = false;

    private String mKeyWord;

    private IPullRefreshListViewListener mPullListener = new IPullRefreshListViewListener() {
        @Override
        public void onRefresh() {
            // Checked before mPageNo is reset, because getAndShowSearchResult would drop the call
            // anyway and the running request's success would then advance from 1.
            if (mIsRequesting) return;
            mPageNo = 1;
            getAndShowSearchResult(mKeyWord);
        }

        @Override
        public void onLoadMore() {
            // No busy check is needed here, since getAndShowSearchResult ignores calls while a
            // request runs; mPageNo already points at the next page.
            getAndShowSearchResult(mKeyWord);
        }
    };


    private HuiTvManager mTvManager;
    private IProtocolCallback<SearchVideoListPojo> mVideoCallback = new IProtocolCallback<SearchVideoListPojo>() {

        @Override
        public void onSuccessful(ResponseData<SearchVideoListPojo> data) {

            // Cleared before the isAdded check, so the flag is released even when the fragment has
            // been detached.
            mIsRequesting = false;
            // Returns early when the fragment is detached, because the views and getActivity are
            // used below.
            if (!TvSearchVideoFragment.this.isAdded()) return;

            mRecyclerView.stopRefresh();
            mRecyclerView.stopLoadMore();
            ((WinStatBaseActivity)getActivity()).hideProgressDialog();

            if (data == null || data.getData() == null) return;
            SearchVideoListPojo sp = data.getData();
            showResultData(sp);
        }

        @Override
        public void onFailure(ResponseData data) {

            mIsRequesting = false;
            if (!TvSearchVideoFragment.this.isAdded()) return;

            mRecyclerView.stopRefresh();
            mRecyclerView.stopLoadMore();

            // The empty view is shown only when nothing is listed yet; a failed load-more keeps
            // the videos already shown.
            if (UtilsCollections.isEmpty(mVideos)) {
                showResultEmptyData();
            }

            ((WinStatBaseActivity)getActivity()).hideProgressDialog();
            WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvManager = new HuiTvManager();
        mVideos = new ArrayList<>();
        mUserInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
        // The adapter gets the same mVideos list that later pages are appended to.
        mVideoListListAdapter = new NewTvListAdapter(getActivity(), mVideos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.saler_frgt_tv_video, container, false);

        mRecyclerView = (WinRecyclerView)findViewById(R.id.video_list);
        mTvDataEmpty = (TextView)findViewById(R.id.tv_data_empty);
        mRecyclerView.setAdapter(mVideoListListAdapter);
        mRecyclerView.setPullRefreshListViewListener(mPullListener);

        // Two columns, scrolling vertically.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));

        mRecyclerView.setRefushTimeVisibility(View.GONE);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showResultEmptyData() {
        mTvDataEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showResultData(SearchVideoListPojo svp) {
        if (!UtilsCollections.isEmpty(svp.getVideos())) {
            // Advanced only for a non-empty page, so an empty reply leaves mPageNo on the same
            // page for the next try.
            mPageNo += 1;
            mTvDataEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The check uses the page number echoed back in the response, not mPageNo. Page 1
            // replaces the list, which covers refreshes and new keywords, and any other page is
            // appended.
            if (svp.getPageNo().equals("1")) {
                mVideos.clear();
            }

            mVideos.addAll(svp.getVideos());

            mVideoListListAdapter.setDataSource(mVideos);
        } else {
            // An empty page after earlier results means the end was reached; e.g. after pages 1
            // and 2, mPageNo is 3 and an empty reply shows the no-more-video toast.
            if (!UtilsCollections.isEmpty(mVideos) && mPageNo > 1) {
                WinToast.show(getContext(), getString(R.string.no_more_video));
            }
        }

        // Covers an empty first page and a list that stays empty.
        if (UtilsCollections.isEmpty(mVideos)) {
            showResultEmptyData();
        }
    }

    public void getAndShowSearchResult(String keyWord) {

        if (mIsRequesting) return;

        mIsRequesting = true;

        // A first or different keyword restarts at page 1, while the same keyword keeps the
        // current page, which load-more relies on.
        if (TextUtils.isEmpty(mKeyWord) || !(mKeyWord.equals(keyWord))) {
            mPageNo = 1;
        }

        mKeyWord = keyWord;

        ((WinStatBaseActivity)getActivity()).showProgressDialog();

        SearchVideoProtocol.RequestPara pra = new SearchVideoProtocol.RequestPara();
        pra.videoName = keyWord;
        // The store id from the user info is sent as the user code.
        pra.userCode = mUserInfo.getString("storeid");
        pra.pageNo = "" + mPageNo;
        pra.pageSize = "" + PAGE_SIZE;
        mTvManager.searchVideo(pra, mVideoCallback);
    }

    /**
     * Empties the list and restarts paging without sending a request; mKeyWord is kept.
     */
    public void clearSearchResult() {
        mVideos.clear();
        mPageNo = 1;
        mVideoListListAdapter.setDataSource(mVideos);
    }

    @Override
    public String getFragmentTitle() {
        return WinBase.getApplicationContext().getString(R.string.hui_tv_video);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoCallback = null;
    }

}
