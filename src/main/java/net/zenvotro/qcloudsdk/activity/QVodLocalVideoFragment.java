/*
 * Shows the device's local videos in a three-column grid. init starts a dedicated HandlerThread,
 * and initData posts a job to it that fetches all videos from QcloudLocalVideoManager. The result
 * goes back as a Message to mMainHandler, which runs on the thread that built the fragment and
 * refills the list the adapter was created with. An empty result hides the grid and shows the
 * empty view. The worker thread is quit in onDestroy.
 */
package net.zenvotro.qcloudsdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.adapter.LocalVideoListAdapter;
import net.zenvotro.qcloudsdk.manager.QcloudLocalVideoManager;
import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

public class QVodLocalVideoFragment extends WinResBaseFragment {

    private WinRecyclerView mRecyclerView;
    private LinearLayout mEmptyTv;
    private QcloudLocalVideoManager mLocalVideoManager;
    private GridLayoutManager mGridLayoutManager;
    private LocalVideoListAdapter mAdapter;
    private List<TCVideoFileInfo> mFileInfo;

    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * list and view updates happen there rather than on the loader thread.
     */
    private Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Clearing and refilling keeps the same list object the adapter holds, so a repeated
            // load replaces entries instead of appending them.
            mFileInfo.clear();
            mFileInfo.addAll((ArrayList)msg.obj);
            if (UtilsCollections.isEmpty(mFileInfo)) {
                // No videos: the grid is hidden and the empty-state layout is shown.
                mRecyclerView.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
            } else {
                mAdapter.setDataSource(mFileInfo);
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.qcloud_fragment_local_video_layout);
        init();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.qcloud_local_video));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NaviEngine.doJumpBack(getActivity());
            }
        });
    }

    private void init() {
        mRecyclerView = (WinRecyclerView) findViewById(R.id.tv_recyclerview);
        mEmptyTv = (LinearLayout) findViewById(R.id.mempty_txt);
        mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Refresh and load-more are off because the whole list is loaded at once.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnable(false);
        mFileInfo = new ArrayList<>();
        mAdapter = new LocalVideoListAdapter(getActivity(), mFileInfo);
        mRecyclerView.setCustomAdapter(mAdapter);
        mLocalVideoManager = QcloudLocalVideoManager.getInstance(getActivity());
        // Quits a thread left from an earlier init, so only one loader thread is alive.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = new HandlerThread("LoadList");
        mHandlerThread.start();
        // The handler runs on the worker looper, so init must run before initData posts to it.
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    private void initData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The video query runs on the loader thread, off the UI thread.
                ArrayList<TCVideoFileInfo> fileInfoArrayList = mLocalVideoManager.getAllVideo();
                Message msg = new Message();
                msg.obj = fileInfoArrayList;
                mMainHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops any load that has not yet run.
        mHandlerThread.getLooper().quit();
        mHandlerThread.quit();
        super.onDestroy();
    }
}
