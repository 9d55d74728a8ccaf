/*
 * Shows a two-column grid of videos from followed accounts under a header row that holds a
 * horizontal strip of followed users' avatars and a "more" link. Every load goes through
 * TvAttPresenter.getFollowAll with a page number and a mode string, and the results come back in
 * showFollowList or showFollowError. Mode "1" is a first-page or full reload, and mode "3" appends
 * the next page. mVedioPage is the page to request next: it is reset to 1 before each full reload
 * and advances only when a page returns videos. Reloads also start from onResume, from
 * onActivityResult and from pull-to-refresh, and a recommendation dialog opens when a mode "1"
 * response carries recommended users.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.interfaces.ITvHeadListIml;
import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;
import net.zenvotro.component.protocol.huitv.model.FollowVideoPojo;
import net.zenvotro.component.protocol.huitv.model.FollowVideosPojo;
import net.zenvotro.component.protocol.huitv.model.FollowerPojo;
import net.zenvotro.component.protocol.huitv.model.FollowerPojoInfo;
import net.zenvotro.component.protocol.huitv.model.HomeFollowPojo;
import net.zenvotro.component.protocol.huitv.model.RecommendFollowUsers;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.tv.NewTvHeadPicListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.tv.NewTvListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvAttImpl;
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.TvAttPresenter;

public class TvAttentionFragment extends TvBaseFragment implements IPullRefreshListViewListener,IHuiTvAttImpl {

    /**
     * Main grid; its pull-to-refresh and load-more gestures call onRefresh and onLoadMore because
     * this fragment is registered as its listener.
     */
    private WinRecyclerView mTvAttentionRecyclerView;

    private WinRecyclerView mHeadPicRecyclerView;

    private NewTvListAdapter mTvAttentionListAdapter;

    /**
     * Backing list handed to mTvAttentionListAdapter; it is cleared and filled in place and then
     * followed by notifyDataSetChanged, so it must never be swapped for a new list object.
     */
    private List<ITvListAdapterIml> mTvListImgUrls = new ArrayList<>();

    private NewTvHeadPicListAdapter mHeadPicAdapter;

    /**
     * Backing list of mHeadPicAdapter, changed in place the same way; onResume also reads its
     * size.
     */
    private List<ITvHeadListIml> mHeadUrls = new ArrayList<>();

    private RelativeLayout mRlattention;

    /**
     * Kept only so onDestroyView can dismiss a dialog that is still showing; each showDialog call
     * overwrites it.
     */
    private Dialog mRecommendDialog;

    private GridLayoutManager mGridLayoutManager;

    /**
     * Next page to request. It starts at 1, a mode "1" response with videos makes it 2, and
     * onLoadMore then asks for page 2, which makes it 3 if videos come back.
     */
    private int mVedioPage = 1;

    /**
     * "More" link in the header, hidden until a response reports two or more follower pages.
     */
    private LinearLayout mFllowMore;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.saler_frgt_tv_attention, container, false);
        mRlattention = (RelativeLayout) view.findViewById(R.id.rl_attention);
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getShowInfoData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //取消关注之后刷新气泡
        if(mHeadUrls != null && mHeadUrls.size() < 20){
            if(mUtilsSharedPreferences.getIntValue("tab_home_follow",-1) != -1){
                showProgressDialog();
                mVedioPage = 1;
                mTvAttPresenter.getFollowAll(mVedioPage, "1");
                mUtilsSharedPreferences.writeIntValue("tab_home_follow", -1);
            }
        }
    }

    private void getShowInfoData() {
        // Loads only when both lists are empty, so showing the tab again keeps the content it
        // already has instead of fetching it again.
        if(UtilsCollections.isEmpty(mTvListImgUrls) && UtilsCollections.isEmpty(mHeadUrls)) {
            showProgressDialog();
            mTvAttPresenter.getFollowAll(mVedioPage, "1");
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void initView(View view) {
        // The header view is built first so that it can be added as the grid's header once the
        // adapter and layout manager are set.
        View sHeadView = initHeadView();
        mTvAttentionRecyclerView = (WinRecyclerView) view.findViewById(R.id.new_tv_recyclerview);
        mTvAttentionRecyclerView.setPullRefreshListViewListener(this);
        mTvAttentionListAdapter = new NewTvListAdapter(getActivity(), mTvListImgUrls);
        mTvAttentionRecyclerView.setCustomAdapter(mTvAttentionListAdapter);
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Header positions take the full span count of 2, so the avatar row spans the width, while
        // each video takes one cell. For example, the header at position 0 fills a row and the
        // videos after it pair up two per row.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mTvAttentionListAdapter.isHeader(position)?mGridLayoutManager.getSpanCount():1;
            }
        });
        mTvAttentionRecyclerView.setLayoutManager(mGridLayoutManager);
        mTvAttentionRecyclerView.addHeaderView(sHeadView);

        mTvAttentionRecyclerView.setRefushTimeVisibility(View.GONE);
    }

    private View initHeadView() {
        // Inflated with no parent because the grid attaches it itself through addHeaderView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.saler_mmbr_attent_headpic_list_view, null);
        mHeadPicRecyclerView = (WinRecyclerView) view.findViewById(R.id.attent_head_hlistview);
        mFllowMore = (LinearLayout) view.findViewById(R.id.mfllow_more);
        mHeadPicAdapter = new NewTvHeadPicListAdapter(getActivity(), mHeadUrls);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeadPicRecyclerView.setLayoutManager(manager);
        mHeadPicRecyclerView.setCustomAdapter(mHeadPicAdapter);
        return view;
    }
    /**
     * TvAttPresenter
     */
    private TvAttPresenter mTvAttPresenter = new TvAttPresenter(this);


    @Override
    public String getFragmentTitle() {
        return WinBase.getApplicationContext().getString(R.string.hui_tv_atteintion);
    }

    /**
     * 下拉更新
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showFollowList clear the old videos before adding the new
        // ones.
        mVedioPage = 1;
        mTvAttPresenter.getFollowAll(mVedioPage, "1");
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // mVedioPage already points one past the last loaded page, so this fetches the following
        // page; mode "3" makes an empty answer show the no-more toast.
        mTvAttPresenter.getFollowAll(mVedioPage, "3");
    }

    @Override
    public void showFollowList(HomeFollowPojo homeFollowPojos, String showType) {
        // The callback can arrive after the fragment is detached; touching views or calling
        // getString then would fail, so the response is dropped.
        if (!isAdded()) {
            return;
        }
        hideProgressDialog();
        // Both indicators are stopped whatever the mode, because either gesture may have started
        // the request.
        mTvAttentionRecyclerView.setRefreshing(false);
        mTvAttentionRecyclerView.setLoadingMore(false);
        switch (showType){
            case "1":
                if(homeFollowPojos != null){
                    FollowVideosPojo followVideo = homeFollowPojos.getFollowVideo();
                    if(followVideo != null){
                        List<FollowVideoPojo> video = followVideo.getVideo();
                        if(!UtilsCollections.isEmpty(video)){
                            // Old videos are cleared only when page 1 returns videos. An empty or
                            // missing video list leaves the current grid and mVedioPage unchanged.
                            if(mVedioPage == 1){
                                mTvListImgUrls.clear();
                            }
                            mVedioPage ++;
                            mTvListImgUrls.addAll(video);
                            mTvAttentionListAdapter.notifyDataSetChanged();
                        }
                    }
                    FollowerPojoInfo followers = homeFollowPojos.getFollowers();
                    if(followers != null){
                        List<FollowerPojo> followerPojos = followers.getData();
                        if(!UtilsCollections.isEmpty(followerPojos)){
                            // Avatars are replaced wholesale rather than appended; an empty
                            // follower list keeps the previous avatars.
                            mHeadUrls.clear();
                            mHeadUrls.addAll(followerPojos);
                            mHeadPicAdapter.notifyDataSetChanged();
                        }
                        // totalPages arrives as a numeric string. A value of "2" or more shows the
                        // more link, while "1" leaves it as it was.
                        if(Integer.parseInt(followers.getTotalPages()) >= 2){
                            showFollowMore();
                        }
                    }
                    List<RecommendFollowUsers> recommendFollowUsers = homeFollowPojos.getRecommendFollowUsers();
                    // The dialog is built anew on each mode "1" response that carries recommended
                    // users.
                    if(!UtilsCollections.isEmpty(recommendFollowUsers)){
                        showDialog(recommendFollowUsers);
                    }
                }

                break;
            // Appending works the same way for videos, except that an empty page shows the no-more
            // toast and leaves mVedioPage where it is. Followers and recommendations are ignored
            // in this mode.
            case "3":
                if(homeFollowPojos != null){
                    FollowVideosPojo followVideo = homeFollowPojos.getFollowVideo();
                    if(followVideo != null){
                        List<FollowVideoPojo> video = followVideo.getVideo();
                        if(!UtilsCollections.isEmpty(video)){
                            if(mVedioPage == 1){
                                mTvListImgUrls.clear();
                            }
                            mVedioPage ++;
                            mTvListImgUrls.addAll(video);
                            mTvAttentionListAdapter.notifyDataSetChanged();
                        }else{
                            WinToast.show(WinBase.getApplicationContext(), getString(R.string.no_more_video));
                        }
                    }
                }
                break;
        }

    }

    /**
     * Reveals the more link and attaches a click listener that navigates through NaviEngine with
     * the extra user_follow set to 1.
     */
    private void showFollowMore() {
        mFllowMore.setVisibility(View.VISIBLE);
        mFllowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),HuiTvMineFragment.class);
                intent.putExtra("user_follow",1);
                NaviEngine.doJumpForward(getActivity(),intent);
            }
        });
    }

    @Override
    public void showFollowError(String errorMessage) {
        if (!isAdded()) {
            return;
        }
        hideProgressDialog();
        mTvAttentionRecyclerView.stopRefresh();
        mTvAttentionRecyclerView.stopLoadMore();
        WinToast.show(WinBase.getApplicationContext(), errorMessage);
    }


    /**
     * 显示气泡dialog
     */
    private void showDialog(List<RecommendFollowUsers>  headListImg) {
        // Copied into an ITvHeadListIml list because that is the element type
        // NewTvHeadPicListAdapter takes.
        List<ITvHeadListIml> list = new ArrayList<>();
        list.addAll(headListImg);
        // Inflated against mRlattention only for layout params and not attached, since the dialog
        // takes ownership of the view.
        View recommendFollow = LayoutInflater.from(getContext()).inflate(R.layout.saler_recommend_follow_dialog_view, mRlattention,false);
        TextView sPayInfoOk = (TextView) recommendFollow.findViewById(R.id.m_i_know);
        WinRecyclerView recommendRecyclerview = (WinRecyclerView) recommendFollow.findViewById(R.id.mrecommend_recyclerview);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerview.setLayoutManager(lm);
        recommendRecyclerview.setRefreshing(false);
        recommendRecyclerview.setLoadingMore(false);
        NewTvHeadPicListAdapter adapt = new NewTvHeadPicListAdapter(getActivity(), list);
        recommendRecyclerview.setCustomAdapter(adapt);
        // A final local is used so the button dismisses this particular dialog even if a later
        // call replaces mRecommendDialog.
        final Dialog dialog = new Dialog(getContext(), R.style.edit_AlertDialog_style);
        mRecommendDialog = dialog;
        mRecommendDialog.setContentView(recommendFollow);
        mRecommendDialog.show();
        sPayInfoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload from page 1; request code 1 also shows the progress
        // dialog, code 2 reloads silently, and any other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    showProgressDialog();
                    mVedioPage = 1;
                    mTvAttPresenter.getFollowAll(mVedioPage, "1");
                    break;                
                case 2:
                    mVedioPage = 1;
                    mTvAttPresenter.getFollowAll(mVedioPage, "1");
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing when the view goes away is dismissed, and the reference is
        // dropped so the dialog is not held past the view.
        if (mRecommendDialog != null && mRecommendDialog.isShowing()) {
            mRecommendDialog.dismiss();
        }
        mRecommendDialog = null;
        super.onDestroyView();
    }
}
