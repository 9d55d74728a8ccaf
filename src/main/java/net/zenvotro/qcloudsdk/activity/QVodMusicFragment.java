/*
 * Music picker screen. It lists the tracks from ModelUtils, remembers the tapped entry, and on
 * confirm returns it to the caller as a result under "music_info" and "music_index". The starting
 * selection comes from the "music_index" extra, or -1 when there are no extras. Back leaves
 * without setting a result.
 */
package net.zenvotro.qcloudsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.adapter.MusicListAdapter;
import net.zenvotro.qcloudsdk.model.MusicInfo;
import net.zenvotro.qcloudsdk.utils.ModelUtils;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

public class QVodMusicFragment extends WinResBaseFragment implements MusicListAdapter.IItemClickListener {

    /**
     * -1 means no track is selected. The value is replaced by the incoming extra and then by each
     * tap.
     */
    private int mPosition = -1;
    /**
     * Set only by itemClick. Confirming without a tap returns null here, with whatever index
     * mPosition holds.
     */
    private MusicInfo mInfo;
    private WinRecyclerView mRecyclerView;
    private List<MusicInfo> mMusicInfoList;
    private MusicListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.qcloud_acvt_music_layout);
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        if (getIntent().getExtras() != null) {
            // Bundle.getInt yields 0 when extras exist but lack "music_index", so the first track
            // is preselected in that case.
            mPosition = getIntent().getExtras().getInt("music_index");
        }
        initTitleView();
        mRecyclerView = (WinRecyclerView) findViewById(R.id.tv_recyclerview);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnable(false);
        mMusicInfoList = ModelUtils.getMusicInfo(getResources());
        // The adapter is created only for a non-empty list. itemClick is only reached through this
        // adapter, which is what makes it able to use mAdapter.
        if (!UtilsCollections.isEmpty(mMusicInfoList)) {
            mAdapter = new MusicListAdapter(mMusicInfoList, this);
            mRecyclerView.setCustomAdapter(mAdapter);
            // Highlights the incoming selection before the first draw.
            mAdapter.setSelectedPosition(mPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initTitleView() {
        mTitleBarView.setBackground(getResources().getColor(R.color.C16));
        mTitleBarView.setTitle(getString(R.string.qcloud_music));
        mTitleBarView.setTitleColor(getResources().getColor(R.color.C10));
        mTitleBarView.setRightColor(getResources().getColor(R.color.C0));
        mTitleBarView.setRightBtnTitle(getString(R.string.qcloud_confirm));

        mTitleBarView.setRightBackground(null);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("music_info", mInfo);
                bundle.putInt("music_index", mPosition);
                intent.putExtras(bundle);
                // The result is set before navigating back so the caller receives the chosen track
                // and its index.
                setResult(Activity.RESULT_OK, intent);
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }


    @Override
    public void itemClick(int position) {
        // Keeps the track and its index together so confirm returns a matching pair.
        // notifyDataSetChanged then redraws the rows.
        mInfo = mMusicInfoList.get(position);
        mPosition = position;
        mAdapter.notifyDataSetChanged();
    }
}
