/*
 * Previews a chosen video with a TXVideoEditer and lets the user apply an image filter or
 * background music from one horizontal picker. The cut and compress flow is handed to
 * VodEditerPresenter. The presenter receives this fragment as its IVodEditerImpl view and shares
 * the same editer instance. The editer's preview and generate callbacks land here and are
 * forwarded to the presenter. initData must run before onResume, because it creates both the
 * editer and the presenter. Both editer listeners are detached on back and in onDestroy, so late
 * callbacks do not reach a fragment that is going away.
 */
package net.zenvotro.qcloudsdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.activity.presenter.VodEditerPresenter;
import net.zenvotro.qcloudsdk.adapter.FilterByImgAdapter;
import net.zenvotro.qcloudsdk.adapter.MusicByImgAdapter;
import net.zenvotro.qcloudsdk.intface.IVodEditerImpl;
import net.zenvotro.qcloudsdk.model.MusicInfo;
import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.qcloudsdk.model.VideoFilter;
import net.zenvotro.qcloudsdk.utils.DateFormatUtils;
import net.zenvotro.qcloudsdk.utils.FileUtils;
import net.zenvotro.qcloudsdk.utils.ModelUtils;
import net.zenvotro.qcloudsdk.view.TXHorizontalPickerView;
import net.zenvotro.qcloudsdk.view.TabViewLayout;
import net.zenvotro.qcloudsdk.view.VideoWorkProgressFragment;
import net.zenvotro.winbase.TempData;

/**
 * 视频编辑
 */
public class QVodEditerFragment extends WinResBaseFragment implements TXVideoInfoReader.OnSampleProgrocess, TXVideoEditer.TXVideoPreviewListener,
        IVodEditerImpl, FilterByImgAdapter.IItemClickListener,
        TXVideoEditer.TXVideoGenerateListener, TabViewLayout.ITabItemListener,
        MusicByImgAdapter.IMusicItemClickListener {
    private FrameLayout mVideoView;
    private ProgressBar mProgressBar;
    private TextView mTvCurrent;
    private TXVideoEditer mVideoEditer;

    private List<VideoFilter> mFilterList;
    private FilterByImgAdapter mAdapter;
    private MusicByImgAdapter mMusicAdapter;
    private VodEditerPresenter mPresenter;
    /**
     * Set by preview() from the video info and used as the divisor in onPreviewProgress after the
     * preview time is turned from milliseconds into seconds.
     */
    private float mTotalDuration = 0;
    private TCVideoFileInfo mVideoFileInfo;
    private TXHorizontalPickerView mFilterSV;
    private LinearLayout mTabLayout;
    private TabViewLayout mTabView;
    private List<MusicInfo> mMusicList;
    /**
     * Chosen in startTranscode before generation starts, then passed to the presenter in
     * onGenerateComplete so it gets the same file that was written.
     */
    private String mVideoOutputPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.qcloud_acvt_video_editer_layout);
        // Turns on hardware acceleration for the whole window that hosts the preview view.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initViews();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setBackground(null);
        mTitleBarView.setBackBackgroud(R.drawable.qcloud_video_back);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTitleBarView.getBackButton().getLayoutParams());
        lp.setMargins(16, 16, 0, 0);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tears down the presenter and detaches both editer listeners before navigating
                // back, so no preview or generate callback arrives during the exit.
                mPresenter.onDestroy();
                mVideoEditer.setTXVideoPreviewListener(null);
                mVideoEditer.setVideoGenerateListener(null);
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mTitleBarView.setTitleColor(mActivity.getResources().getColor(R.color.C16));
        mTitleBarView.getTitleView().setShadowLayer(10,5,5,R.color.qcloud_title_color);
        mTitleBarView.setTitle(getString(R.string.qcloud_video_editer_title));

        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBackground(null);
        mTitleBarView.setRightColor(mActivity.getResources().getColor(R.color.C16));
        mTitleBarView.setRightBtnTitle(getString(R.string.qcloud_video_editer_next));
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "next" button starts the cut-and-compress flow.
                doTranscode();
            }
        });
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        mVideoView = (FrameLayout) findViewById(R.id.video_view);
        mProgressBar = (ProgressBar) findViewById(R.id.record_progress);
        mTvCurrent = (TextView) findViewById(R.id.tv_current);
        mFilterSV = (TXHorizontalPickerView) findViewById(R.id.filter_sv);
        mTabLayout = (LinearLayout) findViewById(R.id.ll_channelTab);
        // Tabs come from two array resources. clickTab treats id 0 as the filter tab and any other
        // id as music.
        mTabView = new TabViewLayout(mActivity, R.array.record_editer_tab, R.array.record_editer_icon_tab);
        mTabLayout.addView(mTabView);
        // Starts on tab 0, which matches the filter adapter that initData installs first.
        mTabView.flingAnimation(0);
        mTabView.lsetTabItemListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The video picked on the previous screen. Its path is used by preview() and handed to the
        // presenter.
        mVideoFileInfo = (TCVideoFileInfo) getIntent().getSerializableExtra("single_video");
        mVideoEditer = new TXVideoEditer(mActivity);
        mVideoEditer.setTXVideoPreviewListener(this);
        // The presenter gets the same editer instance, so playback and generation driven there act
        // on this preview.
        mPresenter = new VodEditerPresenter(this, mVideoFileInfo, mVideoEditer);
        //滤镜效果的设置
        mFilterList = ModelUtils.getVideoFilter(getResources());
        mAdapter = new FilterByImgAdapter(mActivity, mFilterList, this);
        mFilterSV.setAdapter(mAdapter);
        // The initial filter index comes from the "video_filter" extra, defaulting to 0. It is
        // applied to both the picker and the adapter's highlighted row.
        int filterIndex = getIntent().getIntExtra("video_filter", 0);
        mFilterSV.setClicked(filterIndex);
        mAdapter.setSelectedPosition(filterIndex);
        mAdapter.notifyDataSetChanged();
        //音乐效果的设置
        mMusicList= ModelUtils.getMusicInfo(getResources());
        // Built now but only attached to the picker when a non-zero tab is clicked.
        mMusicAdapter = new MusicByImgAdapter(mActivity, mMusicList, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onStartVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPauseVideo();
        // Re-enables "next", which doTranscode disabled, so the button is usable again after
        // leaving and returning.
        mTitleBarView.getRightButton().setClickable(true);
        mTitleBarView.getRightButton().setEnabled(true);
    }


    /**
     * 视频编辑转码
     */
    private void doTranscode() {
        // Disables "next" before opCut so a second tap cannot start another generation.
        // updateRightBtn or onPause turns it back on.
        mTitleBarView.getRightButton().setEnabled(false);
        mTitleBarView.getRightButton().setClickable(false);
        mPresenter.opCut();
    }

    @Override
    public void sampleProcess(int number, Bitmap bitmap) {
        //NONE
    }

    @Override
    public void onPreviewProgress(int time) {
        //预览播放进度
        if (mProgressBar != null && mTvCurrent != null) {
            // For example, time 3000 ms with a duration of 12 gives 0.25. The bar is set to 25 and
            // the label to duration(3).
            float progress = (time / 1000.f / mTotalDuration);
            mProgressBar.setProgress((int) (progress * 100));
            mTvCurrent.setText(DateFormatUtils.duration(time / 1000));
        }
    }

    @Override
    public void onPreviewFinished() {
        // End of preview is handed to the presenter's opSeek.
        mPresenter.opSeek();
    }


    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        // Stops preview and generate callbacks before the fragment is destroyed.
        mVideoEditer.setTXVideoPreviewListener(null);
        mVideoEditer.setVideoGenerateListener(null);
        super.onDestroy();
    }

    @Override
    public void preview(TXVideoEditConstants.TXVideoInfo videoInfo) {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = mVideoView;
        param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        // The path is set before initWithPreview, which binds rendering to mVideoView in fill-edge
        // mode.
        mVideoEditer.setVideoPath(mVideoFileInfo.getFilePath());
        mVideoEditer.initWithPreview(param);
        String s = DateFormatUtils.duration(0L);
        mTvCurrent.setText(s);
        // Stored for the progress math in onPreviewProgress.
        mTotalDuration = videoInfo.duration;
    }

    @Override
    public void playVideo(boolean isResume) {
    }

    @Override
    public void startTranscode(VideoWorkProgressFragment mWorkProgressDialog,int duration) {
        mWorkProgressDialog.setProgress(0);
        // The dialog cannot be dismissed, so generation cannot be cancelled from it.
        mWorkProgressDialog.setCancelable(false);
        mWorkProgressDialog.show(mActivity.getFragmentManager(), "progress_dialog");
        try {
            // Cuts from 0 to the duration given by the caller.
            mVideoEditer.setCutFromTime(0, duration);
            mVideoOutputPath = FileUtils.getVideoPath();
            // The generate listener is attached only here, so progress and completion callbacks
            // flow only after a transcode starts.
            mVideoEditer.setVideoGenerateListener(this);
            mVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mVideoOutputPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void transCodeSuccess(TCVideoFileInfo videoFileInfo) {
        // Opens the publish screen with the generated file's info. The "notitle" flag is put into
        // TempData before the jump.
        Intent intent = new Intent(mActivity, QVodPublishVideoFragment.class);
        intent.putExtra("video_info", videoFileInfo);
        TempData.put("notitle",true);
        NaviEngine.doJumpForward(mActivity, intent);
    }

    @Override
    public void updateRightBtn(boolean canCick) {
        mTitleBarView.getRightButton().setEnabled(canCick);
        mTitleBarView.getRightButton().setClickable(canCick);
    }

    @Override
    public void itemClick(int position, Bitmap filterBitmap) {
        // Applies the tapped filter bitmap to the editer, then redraws the picker rows.
        mVideoEditer.setFilter(filterBitmap);
        mAdapter.notifyDataSetChanged();
    }

    //视频编辑接口,TXVideoGenerateListener
    @Override
    public void onGenerateProgress(float progress) {
        // Generation progress and completion are forwarded to the presenter, which owns the dialog
        // and the result handling.
        mPresenter.onGenerateProgress(progress);

    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        mPresenter.onGenerateComplete(result, mVideoOutputPath);
    }

    @Override
    public void clickTab(int id) {
        // The same picker view is reused. Only its adapter is swapped between filters (tab 0) and
        // music (any other tab).
        if (id == 0) {
            mFilterSV.setAdapter(mAdapter);
        } else {
            mFilterSV.setAdapter(mMusicAdapter);
        }
    }

    @Override
    public void musicItemClick(int position) {
        // Position -1 clears the background music by passing null to setBGM. Any other position is
        // looked up in mMusicList, and null entries are skipped.
        if (position == -1) {
            mVideoEditer.setBGM(null);
        }else{
            MusicInfo songInfo = mMusicList.get(position);
            if (songInfo != null) {
                mVideoEditer.setBGM(songInfo.getMusicPath());
            }
        }
        mMusicAdapter.notifyDataSetChanged();
    }
}
