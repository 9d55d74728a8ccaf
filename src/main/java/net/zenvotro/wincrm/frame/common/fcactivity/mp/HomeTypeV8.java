/*
 * Builds an auto-scrolling image carousel inside a ViewPager and sizes the pager from the first
 * image that finishes loading. creator finds the views, attaches the adapter and installs the
 * listeners, and it must run before startViewCreator, which builds one ImageView per item. With
 * more than one item, startViewCreator appends copies of the first two items so that the
 * idle-scroll handler can jump back and make the pages wrap. A Runnable posted on mView advances
 * the pager by one page every mImageSwitchDelay ms. mStop and removeCallbacks keep that chain from
 * running while the user touches the pager or after destory.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.common.fcactivity.adapter.ImageAdapter;
import net.zenvotro.wincrm.frame.common.fcactivity.view.ViewPagerScroller;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class HomeTypeV8 extends HomeTypeBase implements Runnable{

    /**
     * Page views in the order they are handed to the adapter. For items a, b and c this list is a,
     * b, c, a, b after startViewCreator.
     */
    protected List<ImageView> mImageView;

    private ViewPager mViewPager;
    private TextView mTitleTV;

    /**
     * Milliseconds between automatic page advances. The start and stop paths act only while it is
     * above zero.
     */
    private long mImageSwitchDelay = 4000;

    private List<Data399Item> mCarouselImg;

    /**
     * Becomes true after the first non-empty fill or the first height reset. After that,
     * startViewCreator only hands the existing views to the adapter again.
     */
    private boolean mResetLayout;

    private View mView;
    /**
     * mStop makes loadImageAuto skip the repost. mStarted records that loadImageAuto has run, and
     * the idle-scroll handler starts the carousel while it is still false.
     */
    private boolean mStop;
    private boolean mStarted;

    /**
     * Zero until an image reports a positive intrinsic height. Only the first such image resizes
     * the pager.
     */
    private int mCarouselHeight;

    private ImageAdapter mAdapter;

	public HomeTypeV8(WinStatBaseActivity activity, View view) {
		super(activity, view);
	}

    @Override
    public void creator(View convertView) {
        mView = convertView;
        mViewPager = (ViewPager)convertView.findViewById(R.id.main_view_pager);
        mTitleTV = (TextView)convertView.findViewById(R.id.titleTV);

        mImageView = new ArrayList<ImageView>();

        mAdapter = new ImageAdapter();

        // Clears any child views the pager already holds before the adapter is attached.
        mViewPager.removeAllViews();

        mViewPager.setAdapter(mAdapter);
        // Pages are 30 px apart. The pager keeps three pages on each side of the current one.
        mViewPager.setPageMargin(30);
        mViewPager.setOffscreenPageLimit(3);

        // setListner uses mAdapter and mViewPager, so it must come after both are assigned.
        setListner();

    }
    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {
        // An empty list, or any call after the layout was reset, skips the rebuild and only
        // re-sets the adapter's data.
        if (!UtilsCollections.isEmpty(talentShowList) && !mResetLayout) {
            mCarouselImg = talentShowList;
            // Scheduling first is harmless: the runnable only posts a delayed advance, and the
            // views below exist long before it fires.
            setImgCarousel();
            for (Data399Item data399Item : mCarouselImg) {
                pageItem(data399Item);
            }
            // For every size above one, both side margins become 32 dp converted to pixels. This
            // leaves room for neighbouring pages to show. The first two items are then appended as
            // the wrap-around copies.
            if (mCarouselImg.size() > 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
                int margin = UtilsScreen.dip2pix(mActivity, 16) * 2;
                if (mCarouselImg.size() >= 3) {
                    layoutParams.leftMargin = margin;
                } else {
                    layoutParams.leftMargin = margin;
                }
                layoutParams.rightMargin = margin;
                mViewPager.setLayoutParams(layoutParams);
                pageItem(mCarouselImg.get(0));
                pageItem(mCarouselImg.get(1));
            }
            mAdapter.setDatas(mImageView);
            mResetLayout = true;
        } else {
            mAdapter.setDatas(mImageView);
        }
    }

    @Override
    public void startCarousel() {
        WinLog.t();
        setImgCarousel();
    }

    @Override
    public void stopCarousel() {
        WinLog.t();
        stopImgCarousel();
    }

    private void setImgCarousel() {
        // Nothing is scheduled when there is no UI handler or no carousel items.
        if (mImageSwitchDelay > 0 && UtilsThread.getUIHandler() != null) {
            if (!UtilsCollections.isEmpty(mCarouselImg)) {
                mStop = false;
                // Removing the pending advance before posting again keeps at most one advance
                // queued through this path.
                mView.removeCallbacks(mImgCarouselRun);
                loadImageAuto();
            }
        }
    }

    private void stopImgCarousel() {
        if (mImageSwitchDelay > 0 && UtilsThread.getUIHandler() != null) {
            mStop = true;
            mView.removeCallbacks(mImgCarouselRun);
        }
    }

    private void loadImageAuto() {
        if (!mStop) {
            mStarted = true;
            if (!UtilsCollections.isEmpty(mCarouselImg)) {
                // A single item never auto-advances, but mStarted is still set.
                if (mCarouselImg.size() > 1) {
                    mView.postDelayed(mImgCarouselRun, mImageSwitchDelay);
                }
            }
        }
    }

    @Override
    public void destory() {
        // Stops and drops the advance runnable before clearing views, so a queued advance cannot
        // touch an emptied pager.
        if (mImgCarouselRun != null) {
            mStop = true;
            if (mView != null) {
                mView.removeCallbacks(mImgCarouselRun);
            }
            mImgCarouselRun = null;
        }

        if (!UtilsCollections.isEmpty(mImageView)) {
            mImageView.clear();
        }

        if (mAdapter != null) {
            mAdapter.onDestory();
        }

        // mResourceImageLoader comes from the base class and is released here together with the
        // adapter.
        if (mResourceImageLoader != null) {
            mResourceImageLoader.release();
        }
        WinLog.t();
    }

	@Override
	public void broadcastReceiver(Intent intent) {

	}

    /**
     * Moves the pager one page forward with animation, then schedules the next move. The index can
     * reach the last page, and the idle handler then jumps back.
     */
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
     * Each view carries its item as a tag, and this object is its click listener. No bitmap is set
     * here; the images come through the adapter's loader listener.
     */
    private void pageItem(Data399Item item) {
        ImageView itemiv = new ImageView(mContext);
        itemiv.setTag(item);
        itemiv.setScaleType(ImageView.ScaleType.FIT_XY);
        itemiv.setAdjustViewBounds(true);
        itemiv.setOnClickListener(this);
        mImageView.add(itemiv);
    }

    private void setListner() {
        mAdapter.setImageLoaderListener(new IImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                WinLog.t();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                // Only the first load that yields a positive drawable height sizes the pager.
                // Until then, each completion also sets the title from the first item.
                if (mCarouselHeight == 0) {
                    int imgHeight = 0;
                    Drawable drawable = ((ImageView) view).getDrawable();
                    if (drawable != null) {
                        imgHeight = Math.max(imgHeight, drawable.getIntrinsicHeight());
                    }
                    if (imgHeight > 0) {
                        mCarouselHeight = imgHeight;
                        resetViewPagerHeight(imgHeight);
                    }
                    String title = mCarouselImg.get(0).title;
                    if (!TextUtils.isEmpty(title)) {
                        mTitleTV.setText(title);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                WinLog.t();
            }
        });

        ((ViewGroup)mViewPager.getParent()).setOnTouchListener(new View.OnTouchListener() {
            // Horizontal position of the last ACTION_DOWN, used to tell a tap from a swipe.
            float x;
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                boolean result = true;
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    x = ev.getX();
                }
                // A release less than 20 px from the down point counts as a tap. A tap on a page
                // other than the current one selects that page and consumes the event.
                if (ev.getAction() == MotionEvent.ACTION_UP &&
                        Math.abs(ev.getX() - x) < 20) {
                    View view = viewOfClickOnScreen(ev);
                    if(view != null){
                        int item = mAdapter.indexView(view);
                        if(item != mViewPager.getCurrentItem()){
                            mViewPager.setCurrentItem(item);
                            return result;
                        }
                    }
                }
                // Every other event goes to the pager, so swipes on the parent's margins still
                // scroll it.
                result = mViewPager.dispatchTouchEvent(ev);
                return result;
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


                // When scrolling settles on a wrap-around copy, the pager jumps without animation
                // to the matching page. For example, with views a, b, c, a, b and an adapter count
                // of 5, resting on position 4 jumps to 1, and resting on 0 jumps to 3.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (!mStarted) {
                        startCarousel();
                    }
                    int postion = mViewPager.getCurrentItem();
                    int count = mViewPager.getAdapter().getCount();
                    if (postion == (count - 1)){// 定位到第一项
                        mViewPager.setCurrentItem(1,false);
                    } else if (postion == 0){// 定位到最后一项
                        mViewPager.setCurrentItem((count - 2),false);
                    }
                }
            }

        });

        // Touching the pager pauses auto-advance, and releasing or cancelling resumes it.
        // Returning false lets the pager still handle the gesture.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopCarousel();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setImgCarousel();
                        break;
                }
                return false;
            }
        });

        // Page changes use the custom scroller with a duration of 2000.
        ViewPagerScroller scroller = new ViewPagerScroller(mActivity);
        scroller.setScrollDuration(2000);
        scroller.initViewPagerScroll(mViewPager);
    }

    /**
     * Returns the first pager child whose horizontal span, taken from its on-screen position, and
     * the pager's top-to-bottom span contain the event point. Returns null when no child matches.
     */
    private View viewOfClickOnScreen(MotionEvent ev){
        View view = null;
        int childCount = mViewPager.getChildCount();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            view = mViewPager.getChildAt(i);
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = mViewPager.getTop();
            int right = location[0] + view.getWidth();
            int bottom = mViewPager.getBottom();
            float x = ev.getX();
            float y = ev.getY();
            if(x > left && x < right && y > top && y < bottom){
                return view;
            }
        }
        return null;
    }

    /**
     * Sets the pager height to the measured image height and marks the layout as reset. It then
     * sends a local broadcast that carries the type of the first view's item. Any exception is
     * logged and the rest of the step is skipped.
     */
    private void resetViewPagerHeight(int height) {
        try {
            ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }
            mViewPager.setLayoutParams(lp);
            mResetLayout = true;
            View v = mImageView.get(0);

            Data399Item data399Item = (Data399Item) v.getTag();

            Intent localIntent = new Intent("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT");
            localIntent.putExtra("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT", data399Item.type);
            localIntent.putExtra("fenvitra.net.zenvotro.action.ACTION_DELIVER_EVENT", true);
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(localIntent);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    @Override
    public void onLoadJobComplete(int result) {
        super.onLoadJobComplete(result);
    }
    @Override
    public void run(){
        WinLog.t();
        setImgCarousel();
    }
	
}
