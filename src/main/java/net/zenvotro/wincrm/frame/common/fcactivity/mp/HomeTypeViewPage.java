/*
 * Shows items as a looping, auto-advancing ViewPager with a page indicator. startViewCreator pads
 * the list with the last item in front and the first item at the end. showImgCarousel turns that
 * list into views, and the indicator's scroll callback jumps off the padding pages. The pager
 * starts at screen-width/2 height and is resized once a loaded image reports a height.
 * Auto-advance starts through the broadcast, after the one-second countdown ticks run out, or from
 * outside through startCarousel.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.mall.MallBaseViewPagerAdapter;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class HomeTypeViewPage extends HomeTypeBase implements Runnable {

    protected List<ResizeableImageView> mImageViews;

    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;

    /**
     * Milliseconds between automatic page advances.
     */
    private long mImageSwitchDelay = 3000;

    private List<Data399Item> mCarouselImg;

    /**
     * The items the current pages were built from.
     */
    private List<Data399Item> mShownImg;

    /**
     * mLoadingTime counts the one-second ticks of the start-up wait. mIsCountDown, while true,
     * stops startViewCreator from posting a tick.
     */
    private boolean mIsCountDown;

    private int mLoadingTime;

    private boolean mStop;

    /**
     * Zero or below means no image height has been measured yet, so each finished load posts a
     * measurement.
     */
    private int mCarouselHeight;

    private View mView;
    private ImageAdapter mAdapter;

	public HomeTypeViewPage(WinStatBaseActivity activity, View view) {
		super(activity, view);
	}

    @Override
    public void creator(View convertView) {
        mView = convertView;
        mViewPager = (ViewPager)convertView.findViewById(R.id.homeViewPager);
        mViewPager.removeAllViews();
        mIndicator = (CirclePageIndicator) convertView.findViewById(R.id.homeIndicatorCPI);
        mImageViews = new ArrayList<ResizeableImageView>();
        mAdapter = new ImageAdapter(mResourceImageLoader);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(3);

        // Pauses auto-advance while the pager is pressed or dragged and resumes it on release or
        // cancel. Returning false lets the pager still scroll.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:

                    stopImgCarousel();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    setImgCarousel();
                    break;
                }
                return false;
            }
        });

        mIndicator.setFillColor(mContext.getResources().getColor(R.color.gray_f3f5f7));
        mIndicator.setSelectedColor(mContext.getResources().getColor(R.color.blue_b1e3ff));
        mIndicator.setBottomViewVisiable(true);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setShowPageNum(false);
        mIndicator.setLoop(true);
        mIndicator.lsetOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Acts only once a scroll has fully settled. For 3 items the views are c, a, b, c,
                // a: settling on 0 jumps to 3, and settling on 4 jumps to 1, both without
                // animation.
                if (positionOffset == 0) {
                    if (mImageViews.size() > 1) {
                        if (position == 0) {
                            mViewPager.setCurrentItem(mImageViews.size() - 2,false);
                        } else if (position == mImageViews.size() -1) {
                            mViewPager.setCurrentItem(1, false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }

    /**
     * Gives the base pager adapter the image URL for each page from the tag of the matching view.
     */
    private class ImageAdapter extends MallBaseViewPagerAdapter {

        public ImageAdapter(ResourceImageLoader imageLoader) {
            super(imageLoader);
            setImageLoaderListener(mImageLoadingListener);
        }

        @Override
        public String getImageUrl(int position) {
            String url = null;

            // A view without a tag yields a null URL.
            ResizeableImageView riv = mImageViews.get(position);
            if(riv.getTag() != null){

                url = ((Data399Item)riv.getTag()).url;
            }

            return url;
        }
    }

    @Override
    public void startViewCreator(List<Data399Item> keyTag299Items) {
        if (!UtilsCollections.isEmpty(keyTag299Items)) {
            // For items a, b and c this gives c, a, b, c, a, so the first real item sits at index
            // 1. A single item is not padded.
            int length = keyTag299Items.size();
            mCarouselImg = new ArrayList<Data399Item>();
            // pad both ends with the opposite item so the carousel can loop
            if(length > 1){
                mCarouselImg.add(keyTag299Items.get(length-1));
                mCarouselImg.addAll(keyTag299Items);
                mCarouselImg.add(keyTag299Items.get(0));
            }else
                mCarouselImg.addAll(keyTag299Items);

            showImgCarousel(mCarouselImg);
             // Without a countdown array, each call adds a tick and, while mIsCountDown is false,
             // posts run one second later.
             if (mCountDownArray != null) {
                WinLog.t();
            } else {
                mLoadingTime ++;
                if (!mIsCountDown) {
                    mView.postDelayed(this, 1000);
                }
            }
        }
    }

    private void showImgCarousel(List<Data399Item> keyTag299Items) {
        // Views are built on the first call and again when the items differ from those shown.
        if(UtilsCollections.isEmpty(mImageViews) || !keyTag299Items.equals(mShownImg)){
            mShownImg = keyTag299Items;
            mImageViews.clear();
            // The new images are measured again.
            mCarouselHeight = 0;
            // Each view is blank and white until its image arrives through the adapter.
            for (Data399Item data399Item : keyTag299Items) {
                ResizeableImageView itemiv = new ResizeableImageView(mContext);
                itemiv.setTag(data399Item);
                itemiv.setImgLoading(null);
                itemiv.setBackgroundColor(Color.WHITE);
                itemiv.setOnClickListener(this);
                mImageViews.add(itemiv);
            }

            if(mImageViews.size() > 1)
                mIndicator.setVisibility(View.VISIBLE);
            else
                mIndicator.setVisibility(View.GONE);

            // Placeholder height of half the screen width, for example 540 px on a 1080 px screen,
            // until an image is measured.
            resetHeaderHeight(mScreenWidth/2);

            mAdapter.setDatas(mImageViews);
            // Setting the adapter again drops the pages built from earlier items.
            mViewPager.setAdapter(mAdapter);
            // Starts on the first real item, skipping the leading padding page.
            mViewPager.setCurrentItem(1, false) ;
        }
    }

    /**
     * Changes only the height, or creates full-width params if the pager has none.
     */
    private void resetHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        mViewPager.setLayoutParams(lp);
    }

    private IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) { }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Measures on the UI thread after each finished load until a height is known.
            if (mCarouselHeight <= 0) {
                UtilsThread.getUIHandler().post(mGetImgHeightRunnable);
            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) { }
    };

    @Override
    public void startCarousel() {
        setImgCarousel();
    }

    @Override
    public void stopCarousel() {
        stopImgCarousel();
    }

    private void setImgCarousel() {
        if (mImageSwitchDelay > 0 && UtilsThread.getUIHandler() != null) {
            if (!UtilsCollections.isEmpty(mCarouselImg)) {
                // A single item never auto-advances.
                if (mCarouselImg.size() > 1) {
                    mStop = false;
                    mView.removeCallbacks(mImgCarouselRun);
                    loadImageAuto();
                }
            }
        }
    }

    private void stopImgCarousel() {
        if (mImageSwitchDelay > 0 && UtilsThread.getUIHandler() != null) {
            mStop = true;
            mView.removeCallbacks(mImgCarouselRun);
        }
    }

    /**
     * Queues the next advance unless mStop was set.
     */
    private void loadImageAuto() {
        if (!mStop) {
            mView.postDelayed(mImgCarouselRun, mImageSwitchDelay);
        }
    }

    @Override
    public void destory() {
        // Removes every callback this object can have pending: the advance, the countdown tick and
        // the height measurement. It then releases the views, the adapter and the loader.
        if (mImgCarouselRun != null) {
            if (mView != null) {
                mView.removeCallbacks(mImgCarouselRun);
            }
            mImgCarouselRun = null;
        }
        if (mView != null) {
            mView.removeCallbacks(this);
        }

        if (mGetImgHeightRunnable != null) {
            UtilsThread.getUIHandler().removeCallbacks(mGetImgHeightRunnable);
            mGetImgHeightRunnable = null;
        }

        if (!UtilsCollections.isEmpty(mImageViews)) {
            mImageViews.clear();
        }
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
        if (mResourceImageLoader != null) {
            mResourceImageLoader.release();
        }
    }

    private Runnable mImgCarouselRun = new Runnable() {
        @Override
        public void run() {
            int curItem = mViewPager.getCurrentItem();
            curItem ++;
            mViewPager.setCurrentItem(curItem, true);
            loadImageAuto();
        }
    };

    /**
     * Takes the largest intrinsic height among the drawables already loaded. For drawables of 400
     * and 420 px the pager becomes 420 px.
     */
    private Runnable mGetImgHeightRunnable = new Runnable() {
        @Override
        public void run() {
            int imgHeight = 0;
            for (ResizeableImageView iv : mImageViews) {
                Drawable drawable = iv.getDrawable();
                if (drawable != null) {
                    imgHeight = Math.max(imgHeight, drawable.getIntrinsicHeight());
                }
            }

            if (imgHeight > 0) {
                resetHeaderHeight(imgHeight);
                mCarouselHeight = imgHeight;
            }

            // If nothing is loaded yet, it tries again every second until a drawable with a height
            // appears or destory removes it.
            if (imgHeight <= 0) {
                UtilsThread.getUIHandler().postDelayed(mGetImgHeightRunnable, 1000);
            }
        }
    };

    @Override
    public void onLoadImageComplete(int jobReturnValue, String imgUrl, Bitmap bitmap) {
        // The base class's load callback triggers the same measurement as the adapter's listener.
        if (mCarouselHeight <= 0) {
            UtilsThread.getUIHandler().post(mGetImgHeightRunnable);
        }
    }

	@Override
	public void broadcastReceiver(Intent intent) {
		if(intent != null){
            String action = intent.getAction();
            if(!TextUtils.isEmpty(action)){
                // Auto-advance starts when the event carries the type "v7", compared without case.
                // This is the same action that HomeTypeV8 sends after resizing.
                if(action.equals("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT")){
                    String type = intent.getStringExtra("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT");
                    if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase("v7")){
                        setImgCarousel();
                    }
                }
            }

        }
	}

    @Override
    public void run(){
        mIsCountDown = false;
        // Acts only when there are no countdown entries. Starting from mLoadingTime 1 after the
        // first startViewCreator, each tick below 8 reposts and adds one. The carousel therefore
        // starts on the tick that sees 8, about eight seconds in.
        if (mCountDownArray == null || mCountDownArray.size() < 1) {
            if (mIsCountDown || mLoadingTime >= 8) {
                setImgCarousel();
            } else {
                mView.postDelayed(this, 1000);
                mLoadingTime ++;
            }
        }
    }
	
}
