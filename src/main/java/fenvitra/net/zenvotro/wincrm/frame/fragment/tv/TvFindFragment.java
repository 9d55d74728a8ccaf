/*
 * Shows the discovery feed, an optional banner carousel header above a two-column video grid,
 * loaded through TvFindPresenter. Mode "1" requests the first page and mode "3" requests the next
 * one. First-page results arrive in showFindAllList, which picks the empty, plain or banner
 * layout. Next-page results arrive in showFindVideoList. mIsRequesting and the presenter's hasData
 * keep first-page loads from repeating, and requestComplete clears the flag and stops the progress
 * indicators after each request.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;
import net.zenvotro.component.protocol.huitv.model.BannerVideoPojo;
import net.zenvotro.component.protocol.huitv.model.CommonVideoPojo;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.tv.NewTvListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvFindImpl;
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.TvFindPresenter;
import fenvitra.net.zenvotro.wincrm.frame.view.AttViewPager;

public class TvFindFragment extends TvBaseFragment implements IPullRefreshListViewListener, IHuiTvFindImpl {
    private WinRecyclerView mTvFindRecyclerView;
    private NewTvListAdapter mTvFindListAdapter;
    private List<ITvListAdapterIml> mTvListImgUrls = new ArrayList<>();
    /**
     * Next page to request; it advances only when a response contains videos.
     */
    private int mPageNo = 1;
    private GridLayoutManager mGridLayoutManager;
    private List<BannerVideoPojo> mBannerVideos = new ArrayList<>();
    /**
     * True from sending a request until requestComplete, so that onCreateView and onHiddenChanged
     * do not stack duplicate first-page requests.
     */
    private boolean mIsRequesting = false;
    private AttViewPager mHomeTypeViewPage;
    private View mHeadView;
    private TextView mEmptyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks views up with findViewById, so the content view must be set before it
        // runs.
        setContentView(R.layout.saler_frgt_tv_find, container, false);
        initView();
        requestFind();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            requestFind();
        }
    }

    private void requestFind() {
        if (!mTvFindPresenter.hasData() && !mIsRequesting) {
            // The progress dialog is shown only while an activity is attached; the request itself
            // is sent either way.
            if (getActivity() != null) {
                ((WinStatBaseActivity) getActivity()).showProgressDialog();
            }
            mTvFindPresenter.getFindAll(mPageNo, "1");
            mIsRequesting = true;
        }
    }

    /**
     * TvFindPresenter
     */
    private TvFindPresenter mTvFindPresenter = new TvFindPresenter(this);

    /**
     * head头部的数据
     */
    private void initTittleDate() {
        // The header and its carousel are built only once, on the first response with banners.
        // Later responses refill the same mBannerVideos list object instead.
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.saler_huitv_home_head, null);
            mHomeTypeViewPage = new AttViewPager(getActivity(), mHeadView);
            mHomeTypeViewPage.startViewCreator(mBannerVideos);
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void initView() {
        mTvFindRecyclerView = (WinRecyclerView) findViewById(R.id.new_tv_recyclerview);
        mTvFindListAdapter = new NewTvListAdapter(getActivity(), mTvListImgUrls);
        mEmptyTextView =(TextView) findViewById(R.id.mempty_txt);
        mTvFindRecyclerView.setPullRefreshListViewListener(this);
        mTvFindRecyclerView.setCustomAdapter(mTvFindListAdapter);
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mTvFindRecyclerView.setLayoutManager(mGridLayoutManager);
        mTvFindRecyclerView.setRefushTimeVisibility(View.GONE);
    }

    @Override
    public String getFragmentTitle() {
        return WinBase.getApplicationContext().getString(R.string.finding);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response go through showFindAllList, which rebuilds the layout.
        mPageNo = 1;
        mTvFindPresenter.getFindAll(mPageNo, "1");
        mIsRequesting = true;
    }

    @Override
    public void onLoadMore() {
        // Requests mPageNo, which already points past the last page that returned videos.
        mTvFindPresenter.getFindAll(mPageNo, "3");
        mIsRequesting = true;
    }

    @Override
    public void showFindAllList(List<BannerVideoPojo> bannerVideos, List<ITvListAdapterIml> mCommonVideos) {
        if (!isAdded()) {
            return;
        }
        // Refilled in place so the carousel keeps the same list object it was started with.
        mBannerVideos.clear();
        mBannerVideos.addAll(bannerVideos);
        // Three layouts follow. With no videos and no banners, only the empty text shows. With
        // videos but no banners, the header is hidden and every position takes one cell. With
        // banners, the header spans both columns above the grid.
        if(UtilsCollections.isEmpty(mCommonVideos) && UtilsCollections.isEmpty(bannerVideos)){
            showEmptyPic();
        }else if (UtilsCollections.isEmpty(mBannerVideos)) {
            showWorkPic();
            mTvFindRecyclerView.setHeadViewGone();
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            mTvFindRecyclerView.setLayoutManager(mGridLayoutManager);
            mTvFindListAdapter.setDataSource(mCommonVideos);
        } else {
            showWorkPic();

            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mTvFindListAdapter.isHeader(position) ? mGridLayoutManager.getSpanCount() : 1;
                }
            });
            mTvFindRecyclerView.setLayoutManager(mGridLayoutManager);
            initTittleDate();
            mTvFindRecyclerView.addHeaderView(mHeadView);
            mTvFindListAdapter.setDataSource(mCommonVideos);
        }
        // For example, a first page with ten videos moves mPageNo from 1 to 2, so the next
        // load-more asks for page 2.
        if (!UtilsCollections.isEmpty(mCommonVideos)) {
            mPageNo++;
        }
    }

    @Override
    public void showFindVideoList(List<CommonVideoPojo> nowCommonVideo, List<ITvListAdapterIml> commonVideos) {
        if (!isAdded()) {
            return;
        }
        // nowCommonVideo only decides whether the page advances; the adapter is given commonVideos
        // as its whole data source.
        if (!UtilsCollections.isEmpty(nowCommonVideo)) {
            mPageNo++;
        }
        mTvFindListAdapter.setDataSource(commonVideos);
    }

    private void showEmptyPic(){
        mEmptyTextView.setVisibility(View.VISIBLE);
        mTvFindRecyclerView.setVisibility(View.GONE);
    }
    private void showWorkPic(){
        mEmptyTextView.setVisibility(View.GONE);
        mTvFindRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取到数据是失败
     */
    @Override
    public void showFindVedioError(String errorMessage) {
        if (!isAdded()) {
            return;
        }
        WinToast.show(WinBase.getApplicationContext(), errorMessage);
        // The empty view replaces the grid only when there are no banners and the presenter holds
        // no data; otherwise the existing content stays visible.
        if (UtilsCollections.isEmpty(mBannerVideos) && !mTvFindPresenter.hasData()) {
            showEmptyPic();
        }
    }

    @Override
    public void handleNoMoreData() {
        WinToast.show(WinBase.getApplicationContext(), WinBase.getApplicationContext().getString(R.string.no_more_video));
    }

    @Override
    public void requestComplete() {
        // The flag is cleared before the isAdded check, so a response that arrives while detached
        // still unblocks later requestFind calls.
        mIsRequesting = false;
        if (!isAdded()) {
            return;
        }
        ((WinStatBaseActivity) getActivity()).hideProgressDialog();
        mTvFindRecyclerView.stopLoadMore();
        mTvFindRecyclerView.stopRefresh();
    }

    @Override
    public void onDestroy() {
        // The carousel exists only if banners ever arrived, hence the null check before releasing
        // it.
        if (mHomeTypeViewPage != null) {
            mHomeTypeViewPage.destory();
        }
        super.onDestroy();
    }
}
