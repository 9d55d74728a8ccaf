/*
 * Hosts two pages in a pager that can't be swiped, switched by a tab bar: a local video list at
 * index 0 and the recorder at index 1. It opens on the recorder. It keeps track of the current
 * page's fragment, so activity results go to that page alone. It hides the tab bar while recording
 * through onRecordStatus, and it copies music files when the view is created.
 */
package net.zenvotro.qcloudsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.intface.IRecordingClickListener;
import net.zenvotro.qcloudsdk.utils.FileUtils;
import net.zenvotro.qcloudsdk.view.NoScrollViewPager;
import net.zenvotro.qcloudsdk.view.TabViewLayout;

public class QVodRecordFragment extends WinResBaseFragment implements IRecordingClickListener{

	private LinearLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private TabViewLayout mTabView;
    private FragmentManager mFragmentManager;
    private SparseArray<Fragment> mFragments;
    private Fragment mCurFragment = null;
    /**
     * Index 1 means the recorder tab and page are shown first.
     */
    private int mCurPostion = 1;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.qcloud_acvt_record_layout);
        initView();

		FileUtils.copyMusic(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

	private void initView() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		// Swiping is turned off, so pages change only through tab clicks.
		mViewPager.setNoScroll(true);

        mTabLayout = (LinearLayout) findViewById(R.id.ll_channelTab);
		mTabView = new TabViewLayout(mActivity, R.array.record_tab);
		mTabLayout.addView(mTabView);
		// Moves the tab indicator to the starting position so it matches the page.
		mTabView.flingAnimation(mCurPostion);

        mFragmentManager = getChildFragmentManager();

        mFragments = new SparseArray<>();
		mFragments.put(0, new QVodLocalVideoFragment());
		mFragments.put(1, new QVodRecordingFragment());

        mViewPager.setAdapter(new RecordAdapter(mFragmentManager));
		mViewPager.setCurrentItem(mCurPostion);
		mCurFragment = mFragments.get(mCurPostion);

		mTabView.lsetTabItemListener(new TabViewLayout.ITabItemListener() {
			@Override
			public void clickTab(int id) {
				// The tab id is used directly as both the page index and the map key.
				mViewPager.setCurrentItem(id);
				mCurFragment = mFragments.get(id);
			}
		});
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the currently selected page receives the result.
		if(mCurFragment != null) {
			mCurFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private class RecordAdapter extends FragmentPagerAdapter {
        public RecordAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (mCurFragment == mFragments.get(position)) {
                mCurFragment = fragment;
            }
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 2, the two pages put into the map in initView.
            return mFragments.size();
        }
    }

	@Override
	public void onRecordStatus(boolean isRecord) {
		// Hides the tab bar while recording so the page can't be switched, and shows it again when
		// recording stops.
		if(isRecord) {
			mTabLayout.setVisibility(View.GONE);
		} else {
			mTabLayout.setVisibility(View.VISIBLE);
		}
	}
}
