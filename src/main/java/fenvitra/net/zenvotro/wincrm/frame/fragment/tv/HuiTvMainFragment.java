/*
 * Shows a two-page tab screen (find and attention) in a ViewPager, with its tab indicator placed
 * in the title bar. It also shows an upload-progress strip for videos being published through
 * WinQCloudHelper. On view creation it builds the pages, adds one progress row for each video
 * already publishing, and registers itself as a publish listener, which onDestroyView removes
 * again. Publish callbacks add a row on start or wait, update its progress, and remove it on
 * success or exception. Rows are found by a tag equal to the video path, and mVideoList tracks
 * which videos have rows so the strip can hide when none remain.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.qcloud.IVideoPublishListener;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.libadapter.qcloud.WinVideoInfo;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.TvTabFragmentAdapter;
import fenvitra.net.zenvotro.wincrm.frame.view.PublishProgressView;
import fenvitra.net.zenvotro.wincrm.frame.view.ShowPerInfoDialog;
import fenvitra.net.zenvotro.wincrm.frame.view.floatingnavigation.indicator.TabPageIndicator;

public class HuiTvMainFragment extends WinResBaseFragment implements View.OnClickListener, IVideoPublishListener, PublishProgressView.IPublishClick {


    private ViewPager mViewPager;
    private TabPageIndicator mIndicator;
    private TvTabFragmentAdapter mAdapter;
    private List<TvBaseFragment> mFragments;
    private ImageView mIvRecordVideo;
    private ImageView mCashImg;
    private LinearLayout mUploadProgress;
    /**
     * Videos that currently have a progress row; contains and remove depend on WinVideoInfo
     * equality.
     */
    private List<WinVideoInfo> mVideoList;

    public static int getActivityTheme() {
        return R.style.hui_tv_tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_acvt_tv_fragment_home);
        // Must follow setContentView, since the views come from that layout, and precede
        // addPublishView, which needs mUploadProgress.
        findView();
        mFragments = new ArrayList<>();
        TvFindFragment findFragment = new TvFindFragment();
        TvAttentionFragment attentionFragment = new TvAttentionFragment();
        mFragments.add(findFragment);
        mFragments.add(attentionFragment);
        mAdapter = new TvTabFragmentAdapter(mActivity.getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mAdapter);
        mAdapter.setViewPage(mViewPager);
        // Created before the seeding loop so that addPublishView can skip duplicates.
        mVideoList = new ArrayList<>();
        if (!UtilsCollections.isEmpty(WinQCloudHelper.getPublishVideo())) {
            for (WinVideoInfo video : WinQCloudHelper.getPublishVideo()) {
                addPublishView(video);
            }
        }
        // This registration lets publish progress and status callbacks reach this fragment until
        // its view is destroyed.
        WinQCloudHelper.addListener(this);
        ShowPerInfoDialog.showDialog(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so publish callbacks stop reaching the views
        // of a destroyed layout.
        WinQCloudHelper.removeListener(this);
        super.onDestroyView();
    }

    private void findView() {
        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        mIvRecordVideo = (ImageView) findViewById(R.id.mtv_record_video);
        mUploadProgress = (LinearLayout)findViewById(R.id.mupload_file_progress);
        mCashImg = (ImageView)findViewById(R.id.mtv_cash);
        mIvRecordVideo.setOnClickListener(this);
        mCashImg.setOnClickListener(this);
    }

    @Override
    public void onInitTitleBar(ResourceObjTitle resobj) {
        // Depends on mViewPager having been set by findView; the indicator opens on the first
        // page, index 0.
        mIndicator = new TabPageIndicator(getActivity());
        mTitleBarView.replaceView(mIndicator);
        mIndicator.setViewPager(mViewPager,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mtv_record_video://录视频
                WinQCloudHelper.openRecordingActivity(getActivity());
                break;
            case R.id.mtv_cash://点击现金
                // Opens the screen bound to this resource's sap code.
                NaviTreecodeJump.jumpByTreecode(mActivity,mResObj.getResData().getSapCode());
                break;
            default:
                break;
        }
    }


    @Override
    public void onPublishProgress(final WinVideoInfo videoInfo, long bytesWritten, long totalSize) {
        // Converts bytes to a whole percent by truncation: 512 of 2048 gives 0.25, which becomes
        // 25; 999 of 1000 gives 99.
        double pp = (double)bytesWritten / totalSize;//上传进度
        int progress = (int)(pp * 100);
        // Null when this video has no row, for example if no start or wait status arrived first;
        // the update is then skipped.
        final PublishProgressView view = (PublishProgressView)mUploadProgress.findViewWithTag(videoInfo.getVideoPath());
        if (view != null) view.setProgress(progress);
    }

    private void addPublishView(WinVideoInfo video) {
        // Start and wait can both arrive for the same video; this check keeps it to a single row.
        if (!mVideoList.contains(video)) {
            mVideoList.add(video);
            PublishProgressView pview = new PublishProgressView(mActivity,this);
            pview.setData(video);
            pview.setTag(video.getVideoPath());
            // The strip is made visible whenever a row is added.
            mUploadProgress.setVisibility(View.VISIBLE);
            mUploadProgress.addView(pview);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on to both tab pages, which the outer pager hosts through the
        // activity's fragment manager.
        if(!UtilsCollections.isEmpty(mFragments)){
            for(TvBaseFragment fm:mFragments){
                fm.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onPublishStatus(WinVideoInfo video, int status) {
        switch (status) {
            case WinCRMConstant.PUBLISH_SUCCESS:
                deletePublishView(video);
                // A reward dialog appears only when isReward is "1" and bonus parses to a positive
                // number: "5.0" leads to the dialog, while "0" or an empty bonus leads to the
                // success toast.
                if(video.getIsReward().equals("1")&& !TextUtils.isEmpty(video.getBonus())&& Double.parseDouble(video.getBonus())>0){
                    showReward(video.getBonus());
                }else {
                    WinToast.show(WinBase.getApplicationContext(), WinBase.getApplicationContext().getString(R.string.publish_success));
                }
                break;
            case WinCRMConstant.PUBLISH_START:
                addPublishView(video);
                break;
            case WinCRMConstant.PUBLISH_WAIT:
                addPublishView(video);
                break;
            case WinCRMConstant.PUBLISH_EXCEPTION:
                deletePublishView(video);
                break;
            default:
                break;
        }
    }


    private void deletePublishView(WinVideoInfo video) {
        // Removal from the list comes first so that the emptiness check below sees the updated
        // list.
        mVideoList.remove(video);
        PublishProgressView view = (PublishProgressView)mUploadProgress.findViewWithTag(video.getVideoPath());
        if (view != null) mUploadProgress.removeView(view);
        // Hides the strip once the last publishing video is gone.
        if (UtilsCollections.isEmpty(mVideoList)) mUploadProgress.setVisibility(View.GONE);
    }


    @Override
    public void cancelPublishClick(WinVideoInfo video) {
        // Asks the helper to stop the upload, then drops this video's row from the strip.
        WinQCloudHelper.cancelPublishVideo(video);
        PublishProgressView view = (PublishProgressView)mUploadProgress.findViewWithTag(video.getVideoPath());
        mUploadProgress.removeView(view);
    }

    /**
     * 显示奖励
     */
    private void showReward(String reward) {
        // Assumes the host activity is a WinStatBaseActivity; any other host makes this cast
        // throw.
        WinStatBaseActivity activity = (WinStatBaseActivity) getActivity();

        // The bonus text is the dialog message, the right button is hidden, and the back key
        // cannot dismiss it.
        activity.createDialog(new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
                .setLayoutResid(R.layout.saler_dlg_reward_has)
                .setMsgTxt(reward)
                .setRightBtnVisibility(View.GONE)
                .setCancelableOnBack(false)).show();
    }

}
