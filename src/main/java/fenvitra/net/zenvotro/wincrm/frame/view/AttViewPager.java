/*
 * Shows a list of banner items as an image carousel inside a RecyclerView row: it advances on its
 * own and opens a video player when an image is tapped. The constructor builds the pager, its
 * adapter and the page indicator. startViewCreator then supplies the banners, builds one image
 * view per banner and arms the first timed advance. Each advance is a Runnable posted to the
 * shared UI handler, and the indicator's page listener re-arms it on every page selection. When an
 * image finishes loading, a height probe may be posted. destory cancels both pending runnables and
 * releases the image loader.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.protocol.huitv.model.BannerVideoPojo;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.frame.mall.MallBaseViewPagerAdapter;

import fenvitra.net.zenvotro.wincrm.R;

public class AttViewPager extends RecyclerView.ViewHolder implements IImageLoaderCallback, View.OnClickListener {

    private Activity mActivity;

    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;

    /**
     * Holds one view per banner, each tagged with its BannerVideoPojo; the adapter and the click
     * handler read the banner back from the tag, so the list order is the page order.
     */
    protected List<ResizeableImageView> mImageViews;
    private List<BannerVideoPojo> mCarouselImg;

    /**
     * Stays 0 until the height probe finds a drawable with a positive intrinsic height; while it
     * is 0 or less, every load completion posts the probe again.
     */
    private int mCarouselHeight;
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Milliseconds between automatic advances; a value of 0 or less turns off both scheduling and
     * cancelling in setImgCarousel and stopImgCarousel.
     */
    private long mImageSwitchDelay = 3000;

    private ImageAdapter mAdapter;
    protected ResourceImageLoader mResourceImageLoader;

    protected int mPosition;

    public AttViewPager(Activity activity, View itemView) {
        super(itemView);
        mActivity = activity;

        mScreenWidth = UtilsScreen.getScreenWidth(mActivity);
        mScreenHeight = UtilsScreen.getScreenHeight(mActivity);

        mResourceImageLoader = new ResourceImageLoader(mActivity);
        mResourceImageLoader.setImageLoaderCallback(this);

        creator(itemView);
    }

    private void initView(View view) {

        mViewPager = (ViewPager) view.findViewById(R.id.tvhomeViewPager);
        // Clears any pager children already in the inflated layout before the adapter is attached.
        mViewPager.removeAllViews();
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.tvhomeIndicatorCPI);

        mImageViews = new ArrayList<>();

        setAdapter();
    }

    private void setAdapter () {

        mAdapter = new ImageAdapter(mResourceImageLoader);

        mViewPager.setAdapter(mAdapter);
    }

    public void startViewCreator(List<BannerVideoPojo> bannerList) {
        // The list is stored even when it is empty or null, so setImgCarousel will later refuse to
        // schedule anything for it.
        mCarouselImg =  bannerList;
        if (UtilsCollections.isEmpty(bannerList))
            return;
        else {
            showImgCarousel(bannerList);
            setImgCarousel();
        }
    }

    private void showImgCarousel(List<BannerVideoPojo> bannerList) {

        // Views are built only while the list is empty, so they are built once per holder. For
        // example, a first call with 3 banners creates 3 tagged views, and a later call with 5
        // banners keeps those 3 views and only re-arms the timer.
        if (UtilsCollections.isEmpty(mImageViews)) {

            for (BannerVideoPojo gallery : bannerList) {
                ResizeableImageView imageView = new ResizeableImageView(mActivity);
                imageView.setTag(gallery);
                imageView.setImgLoading(null);
                imageView.setBackgroundColor(0xFFFFFFFF);

                imageView.setOnClickListener(this);
                mImageViews.add(imageView);
            }

            // The indicator shows only when there are two or more pages; with a single banner it
            // stays hidden.
            if (mImageViews.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }

            mAdapter.setDatas(mImageViews);
        }
    }

    private void initIndicator() {
        mIndicator.setFillColor(mActivity.getResources().getColor(R.color.gray_f3f5f7));
        mIndicator.setSelectedColor(mActivity.getResources().getColor(R.color.blue_b1e3ff));
        mIndicator.setVisibility(View.GONE);
        mIndicator.setBottomViewVisiable(true);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setShowPageNum(false);
        // Selecting a page, whether by a swipe or by an automatic advance, restarts the full delay
        // before the next advance.
        mIndicator.lsetOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                setImgCarousel();
            }

            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void onViewDestroy() {
        if (mAdapter != null)
            mAdapter.onDestory();

        if (mResourceImageLoader != null)
            mResourceImageLoader.release();

        // Removes only this holder's pending callbacks from the shared UI handler.
        UtilsThread.getUIHandler().removeCallbacks(mImgCarouselRunn);
        UtilsThread.getUIHandler().removeCallbacks(mGetImgHeightRunnable);
    }

    private void setImgCarousel() {
        if ((mImageSwitchDelay <= 0) || (UtilsThread.getUIHandler() == null) || UtilsCollections.isEmpty(mCarouselImg))
            return;
        else {
            // Removing before posting keeps at most one advance pending, so repeated calls do not
            // stack timers.
            UtilsThread.getUIHandler().removeCallbacks(mImgCarouselRunn);
            UtilsThread.getUIHandler().postDelayed(mImgCarouselRunn, mImageSwitchDelay);
        }
    }

    private void stopImgCarousel() {
        if ((mImageSwitchDelay <= 0) || (UtilsThread.getUIHandler() == null))
            return;
        else {
            UtilsThread.getUIHandler().removeCallbacks(mImgCarouselRunn);
        }
    }

    /**
     * Takes the tallest intrinsic height across all loaded drawables; if none has loaded yet, it
     * reposts itself every 1000 ms until one has.
     */
    private Runnable mGetImgHeightRunnable = new Runnable() {
        @Override
        public void run () {
            int h = 0;
            for (ResizeableImageView imageView : mImageViews) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    h = Math.max(h, drawable.getIntrinsicHeight());
                }
            }

            if (h > 0) {
                mCarouselHeight = h;
            }

            if (h <= 0) {
                UtilsThread.getUIHandler().postDelayed(mGetImgHeightRunnable, 1000);
            }
        }
    };

    // 轮播图
    private Runnable mImgCarouselRunn = new Runnable() {
        @Override
        public void run () {
            int current = mViewPager.getCurrentItem();
            int next = current + 1;
            // Wraps to the first page after the last one. With 3 pages, current 2 gives next 0 and
            // current 0 gives next 1.
            if (current == (mAdapter.getCount() - 1))
                next = 0;
            mViewPager.setCurrentItem(next, true);
        }
    };

    private class ImageAdapter extends MallBaseViewPagerAdapter {

        public ImageAdapter(ResourceImageLoader imageloader){
            super(imageloader);
            setImageLoaderListener(mImageLoadingListener);
        }

        @Override
        public String getImageUrl(int position) {
            ResizeableImageView imageView = mImageViews.get(position);
            String imsUrl = null;
            if (imageView.getTag() != null) {
                imsUrl = ((BannerVideoPojo)imageView.getTag()).getVideoImg();
            }
            return imsUrl;
        }
    }

    /**
     * Loading start, failure and cancel all show the error banner drawable, which also serves as
     * the placeholder; only a completed load triggers the height probe.
     */
    private IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            ((ImageView) view).setImageResource(R.drawable.saler_bg_home_banner_error);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            ((ImageView) view).setImageResource(R.drawable.saler_bg_home_banner_error);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mCarouselHeight <= 0) {
                UtilsThread.getUIHandler().post(mGetImgHeightRunnable);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            ((ImageView) view).setImageResource(R.drawable.saler_bg_home_banner_error);
        }
    };


    @Override
    public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
        // Does the same as the listener's onLoadingComplete, so the probe can start from either
        // callback path.
        if (mCarouselHeight <= 0) {
            UtilsThread.getUIHandler().post(mGetImgHeightRunnable);
        }
    }

    @Override
    public void onLoadJobComplete(int resultcode) {

    }

    /**
     * initView must run before initIndicator, because the indicator binds to the pager that
     * initView looks up.
     */
    public void creator(View convertView) {
        initView(convertView);
        initIndicator();
    }

    public void setPosition(int position){
        mPosition = position;
    }

    /**
     * Cancels and nulls both runnables on the shared handler, then empties the view list. It also
     * detaches this holder from the loader and releases it before stopImgCarousel and
     * onViewDestroy run.
     */
    public void destory() {
        if (mImgCarouselRunn != null) {
            UtilsThread.getUIHandler().removeCallbacks(mImgCarouselRunn);
            mImgCarouselRunn = null;
        }
        if (mGetImgHeightRunnable != null) {
            UtilsThread.getUIHandler().removeCallbacks(mGetImgHeightRunnable);
            mGetImgHeightRunnable = null;
        }

        if (!UtilsCollections.isEmpty(mImageViews)) {
            mImageViews.clear();
        }

        if (mResourceImageLoader != null) {
            mResourceImageLoader.setImageLoaderCallback(null);
            mResourceImageLoader.release();
        }

        stopImgCarousel();
        onViewDestroy();
    }

    /**
     * 点击广告图片事件处理
     */
    @Override
    public void onClick(View view) {
        // Views without a banner tag are ignored; a tagged view opens the player for that banner's
        // id.
        if (view.getTag() != null) {
            BannerVideoPojo lHomeBanner = (BannerVideoPojo) view.getTag();
            WinQCloudHelper.openPlayerVideoActivity(mActivity, lHomeBanner.getId());
        }
    }
}
