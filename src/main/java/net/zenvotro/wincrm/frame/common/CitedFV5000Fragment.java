/*
 * Shows cited child images as a swipeable ViewPager carousel with a circle page indicator and
 * optional auto-advance. After the download, the adapter and indicator are created once on the UI
 * thread and the pager jumps to mIndex. A positive delay, read from the resource data's price
 * value in seconds, makes a main-looper Handler post CarouseRunnable, which moves to the next page
 * and wraps to 0. Every page selection reposts the timer, and pause and resume stop and restart
 * it. The header height only grows, following the tallest loaded bitmap.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

public class CitedFV5000Fragment extends CitedImageBaseFragment {

    private ImageAdapter mAdapter = null;
    private ViewPager mViewPager = null;
    private CirclePageIndicator mIndicator = null;
    /**
     * Auto-advance interval in milliseconds; it stays 0, which disables the carousel, unless the
     * resource data gives a positive delay.
     */
    private long mDelay;
    private Handler mHandler;
    private Runnable mCarouselRunn;
    private int mIndex;
    /**
     * Largest height applied so far; starting at -1 lets the initial call with 0 in onCreateView
     * take effect.
     */
    private int mVpHeight = -1;
    /**
     * When true, resetHeaderHeight does nothing; the constructor sets it false.
     */
    private boolean mOptimizeMode;

    public CitedFV5000Fragment() {
        mOptimizeMode = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setContentView(R.layout.crm_frgt_cmmn_top_viewpager);

        // The runnable holds this fragment only through a weak reference, so a pending post does
        // not keep the fragment alive.
        mCarouselRunn = new CarouseRunnable(this);

        mViewPager = (ViewPager)findViewById(R.id.wgt_cmmn_top_vp);
        // Because 0 is greater than the initial -1, this sets the pager's parent and the fragment
        // root to zero height until a bitmap reports its size.
        resetHeaderHeight(0);

        // Bound to the main looper, so the carousel's pager calls run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        WinLog.s();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initIndictor() {
        mIndicator = (CirclePageIndicator)findViewById(R.id.wgt_cmmn_top_indicator);
        mIndicator.setIndicatorColor(mActivity.getResources().getColor(R.color.indicator_color));
        mIndicator.setSelectedColor(mActivity.getResources().getColor(R.color.white));
        mIndicator.setVisibility(View.GONE);
        mIndicator.setBottomViewVisiable(true);
        mIndicator.setViewPager(mViewPager);
        // Page selection reports the index to the listener and restarts the timer, so a manual
        // swipe resets the auto-advance countdown.
        mIndicator.lsetOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int index) {
                if (mIndexListener != null) {
                    mIndexListener.onIndexChanged(index);
                }
                setCarousel();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // The adapter is refreshed on every scroll-state change.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Grows only: a new height is applied to both the pager's parent and the fragment root only
     * when it exceeds the last one. For example, bitmaps of 300 then 200 pixels leave the height
     * at 300.
     */
    private void resetHeaderHeight(int vpHeight) {
        if (!mOptimizeMode) {
            if (vpHeight > mVpHeight) {
                ViewParent parent = mViewPager.getParent();
                ViewGroup.LayoutParams params;
                if (parent != null) {
                    View pv = (View)parent;
                    params = pv.getLayoutParams();
                    if (null == params) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                vpHeight);
                    } else {
                        params.height = vpHeight;
                    }
                    pv.setLayoutParams(params);
                }
                mVpHeight = vpHeight;
                params = mFragmentView.getLayoutParams();
                if (null == params) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            vpHeight);
                } else {
                    params.height = vpHeight;
                }
                mFragmentView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setCurrent(int position) {
        // Positions outside the adapter's page range are ignored.
        if (position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onLoadImageComplete(int code, String url, Bitmap bmp) {
        if (bmp != null) {
            // The header grows to this bitmap's pixel height if it is taller than any earlier one.
            resetHeaderHeight(bmp.getHeight());

            String iname = FileHelper.getNameFromUri(url);
            for (final ResizeableImageView iv: mImageViews) {
                if (FileHelper.getNameFromUri(iv.getTag().toString()).equals(iname)) {
                    iv.setImageBitmap(bmp);
                }
            }
        }
    }

    /**
     * Pages are the base class's mImageViews entries, and each page's view object is also its key.
     */
    class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews == null ? 0 : mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // The view is reused from the list; display is started through the resource image
            // loader before the view is attached.
            final ResizeableImageView iv = mImageViews.get(position);
            final String url = iv.getTag().toString();
            if (mWinResContent != null) {
                mWinResContent.getResourceImageLoader().displayImage(url, iv.getImageView(), null);
            }
            ((ViewPager)container).addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Bitmaps of pages leaving the pager's retained window are recycled, and
            // instantiateItem reloads them when the page comes back.
            ResizeableImageView iv = mImageViews.get(position);
            recycleImage(iv);
            ((ViewPager)container).removeView(iv);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    static class CarouseRunnable implements Runnable {
        private WeakReference<CitedFV5000Fragment> mRef;

        public CarouseRunnable(CitedFV5000Fragment fr) {
            mRef = new WeakReference<>(fr);
        }

        @Override
        public void run() {
            CitedFV5000Fragment vv = mRef.get();
            if (vv != null) {
                int current = vv.mViewPager.getCurrentItem();
                int next = current + 1;
                // At the last page it wraps to the first; for example, with 3 pages, current 2
                // gives next 0. The runnable does not repost itself; the next post comes from
                // onPageSelected calling setCarousel.
                if (current == vv.mAdapter.getCount() - 1) {
                    next = 0;
                }
                vv.mViewPager.setCurrentItem(next, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mHandler != null) {
            // Drops every pending post, so the carousel cannot fire after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResourceDownloadSuccess() {
        super.onResourceDownloadSuccess();

        // View and adapter changes are moved onto the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ensure ops order, set adapter first, then init indicator.
                if (mAdapter == null) {
                    // The adapter and indicator are created only on the first download; later
                    // downloads reuse them.
                    mAdapter = new ImageAdapter();
                    mViewPager.setAdapter(mAdapter);
                    // need init listener here, hence the page 0 can also trigger the listener.
                    mAdapter.notifyDataSetChanged();
                    initIndictor();
                }

                // The indicator is shown only when there is more than one image.
                if (mImageViews != null && mImageViews.size() > 1) {
                    mIndicator.setVisibility(View.VISIBLE);
                }
                mViewPager.setCurrentItem(mIndex);

                // resize header view
                resetHeaderHeight(1);

                if (mResObj != null) {
                    // The delay is in seconds: 2.5 becomes 2500 ms. The cast truncates, so a value
                    // under 0.001 gives 0.
                    float delay = mResObj.getResData().getPrice();
                    if (delay > 0) {
                        mDelay = (long)(delay * 1000);
                    }
                }

                setCarousel();
            }
        });
    }

    private void setCarousel() {
        // Any pending post is removed before reposting, so at most one advance is queued.
        if (mDelay > 0) {
            mHandler.removeCallbacks(mCarouselRunn);
            mHandler.postDelayed(mCarouselRunn, mDelay);
        }
    }

    private void stopCarousel() {
        if (mDelay > 0) {
            mHandler.removeCallbacks(mCarouselRunn);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCarousel();
    }

    @Override
    public void onResume() {
        super.onResume();
        setCarousel();
    }
}
