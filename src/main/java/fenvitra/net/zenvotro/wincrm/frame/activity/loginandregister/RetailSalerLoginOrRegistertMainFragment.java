/*
 * Shows the entry screen for retail sales users: an auto-advancing, looping image carousel plus
 * buttons for login, registration and store activation. The carousel has six pages whose two ends
 * copy the opposite real images. A Handler advances it one page every five seconds, touch pauses
 * it, and an idle-state jump wraps the ends. onResume starts location so that the activation
 * button can pass the latest coordinates to UtilsLocationConfig before it navigates. A local
 * broadcast for a finished preorder closes the hosting activity.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.testin.WinTestinHelper;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winlog.WinLog;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.UtilsLocationConfig;

public class RetailSalerLoginOrRegistertMainFragment extends WinResBaseFragment implements View.OnClickListener {

    /**
     * Pause in milliseconds before each automatic page advance.
     */
    private static final long IMAGE_SWITCH_DELAY = 5000;
    /**
     * Launch extras, forwarded unchanged to the login screen.
     */
    private Bundle mBundle;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private Handler mHandler;
    /**
     * Pages in display order; the adapter holds this same list object, so clearing either one
     * clears both.
     */
    protected List<View> mImageViews;
    private LocationUtils mLocationUtils;
    /**
     * Latest fix as text; both stay null until the first location callback arrives.
     */
    private String mLat;
    private String mLon;
    /**
     * Set while a location-config request is pending, so repeated taps on activate start only one.
     */
    private boolean mIsInvoked = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.saler_acvt_login);

        LinearLayout registerBtn = (LinearLayout) findViewById(R.id.btn_register);
        LinearLayout loginBtn = (LinearLayout) findViewById(R.id.btn_login);
        LinearLayout invokeBtn = (LinearLayout) findViewById(R.id.btn_invoke);
        registerBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        invokeBtn.setOnClickListener(this);
        // When WinTestinHelper.isTestin() is true, the activate entry is hidden.
        if (WinTestinHelper.isTestin()) {
            invokeBtn.setVisibility(View.GONE);
        }
        mBundle = getIntent().getExtras();

        mViewPager = (ViewPager) findViewById(R.id.fc_ml_110_vp);
        mImageViews = new ArrayList<View>();
        // Six pages for four images: index 0 repeats the last image and index 5 repeats the first,
        // so the loop can slide past either end before snapping back to the real page.
        mImageViews.add(getView(R.drawable.saler_bg_plateform_indicator_4));
        mImageViews.add(getView(R.drawable.saler_bg_plateform_indicator_1));
        mImageViews.add(getView(R.drawable.saler_bg_plateform_indicator_2));
        mImageViews.add(getView(R.drawable.saler_bg_plateform_indicator_3));
        mImageViews.add(getView(R.drawable.saler_bg_plateform_indicator_4));
        mImageViews.add(getView(R.drawable.saler_bg_plateform_indicator_1));

        mViewPagerAdapter = new ViewPagerAdapter(mImageViews);
        mViewPager.setAdapter(mViewPagerAdapter);

        // Replaces the ViewPager's private mScroller by reflection, so each page change animates
        // over ViewPagerScroller's fixed 1000 ms; if the field can't be found or set, the error is
        // logged and the default scroller stays.
        try {
            Field sField = ViewPager.class.getDeclaredField("mScroller");
            sField.setAccessible(true);
            ViewPagerScroller sScroller = new ViewPagerScroller(mViewPager.getContext());
            sField.set(mViewPager, sScroller);
        } catch (NoSuchFieldException e) {

            WinLog.e(e);
        } catch (IllegalArgumentException e) {

            WinLog.e(e);
        } catch (IllegalAccessException e) {

            WinLog.e(e);
        }

        // A finger going down or moving cancels the pending auto-advance, and lifting it schedules
        // a new one; returning false lets the ViewPager still handle the swipe.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopTipCarousel();
                        break;
                    case MotionEvent.ACTION_UP:
                        setImgCarousel();
                        break;
                }
                return false;
            }
        });

        // A limit of six is more than any distance between the six pages, so every page stays
        // created instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(6);
        CirclePageIndicator sIndicator = (CirclePageIndicator) findViewById(R.id.fc_ml_110_indicator);
        sIndicator.setFillColor(getResources().getColor(R.color.gray_e5e7e8));
        sIndicator.setSelectedColor(getResources().getColor(R.color.theme));
        sIndicator.setVisibility(View.VISIBLE);
        sIndicator.setBottomViewVisiable(true);
        sIndicator.setViewPager(mViewPager);
        sIndicator.setShowPageNum(false);
        sIndicator.setLoop(true);
        // Starts on index 1, the first real image, not the leading duplicate.
        sIndicator.setCurrentItem(1);
        sIndicator.lsetOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Wrapping happens only once scrolling is idle. With six pages, settling on index
                // 5 jumps to 1 and settling on 0 jumps to 4, both without animation, so the same
                // image stays on screen; every idle state also schedules the next auto-advance.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        int curi = mViewPager.getCurrentItem();
                        int size = mViewPager.getAdapter().getCount();
                        if (curi == size - 1) {
                            mViewPager.setCurrentItem(1, false);
                            setImgCarousel();
                        } else if (curi == 0) {
                            mViewPager.setCurrentItem(size - 2, false);
                            setImgCarousel();
                        } else {
                            setImgCarousel();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        // Bound to the main looper since onCreateView runs on the UI thread; runnables posted
        // later from the background thread in onResume still run on the UI thread.
        mHandler = new Handler();

        IntentFilter filter = new IntentFilter();
        filter.addAction("fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, filter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scheduling and the location start run on a new thread, while the carousel step itself
        // still runs through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setImgCarousel();
                initLocation();
            }
        }).start();
    }

    private void initLocation() {

        // A new LocationUtils is made on every resume; its callback stores the first fix and then
        // detaches itself.
        mLocationUtils = new LocationUtils(mActivity);
        mLocationUtils.setLatCallBack(new LocationUtils.IOnLocCallback() {
            @Override
            public void onLoCallback(Double latitude, Double longitude) {

                mLat = "" + latitude;
                mLon = "" + longitude;
                mLocationUtils.removeCallback();
            }
        });
        mLocationUtils.startLocationService();
    }

    @Override
    public void onDestroy() {
        // Stops the pending advance and unregisters the receiver before the page list is emptied.
        stopTipCarousel();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        }
        // Empties the shared page list, so the clear below finds it already empty.
        mViewPagerAdapter.clear();
        if (mImageViews != null) {
            mImageViews.clear();
        }
        super.onDestroy();
    }

    private View getView(int rid) {
        // Inflated without a parent; the adapter attaches it when its page is instantiated.
        View view = mInflater.inflate(R.layout.saler_acvt_verpage_image, null);
        ImageView sImgViewPager = (ImageView) view.findViewById(R.id.imageView);
        sImgViewPager.setScaleType(ImageView.ScaleType.FIT_XY);
        sImgViewPager.setImageResource(rid);
        return view;
    }

    /**
     * Removing before posting keeps at most one advance pending, so repeated calls from touch,
     * idle and resume don't stack. Nothing is scheduled while the page list is empty or the
     * Handler is not yet made.
     */
    private void setImgCarousel() {
        if (mHandler != null) {
            if (!UtilsCollections.isEmpty(mImageViews)) {
                mHandler.removeCallbacks(mImgCarouselRunn); // 先清空之前
                mHandler.postDelayed(mImgCarouselRunn, IMAGE_SWITCH_DELAY); // 再启动
            }
        }
    }

    private void stopTipCarousel() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mImgCarouselRunn);
        }
    }

    /**
     * Moves one page forward with animation and does not repost itself; the next tick comes from
     * setImgCarousel once the resulting scroll goes idle.
     */
    private Runnable mImgCarouselRunn = new Runnable() {

        @Override
        public void run() {
            int cuI = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(++cuI, true);
        }
    };

    /**
     * Finishes the hosting activity once the preorder-finish broadcast arrives.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH".equals(intent.getAction())) {
                mActivity.delayFinish();
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                addClickEvent(mActivity, "RETAIL_ENTRANCE_LOGIN_CLICK", getString(R.string.RETAIL_ENTRANCE_LOGIN_CLICK));
                try {
                    Intent sIntent = new Intent(mActivity, RetailSalerLoginFragment.class);
                    // Passes the launch extras on; any exception here is logged and the jump is
                    // skipped.
                    sIntent.putExtras(mBundle);
                    NaviEngine.doJumpForward(mActivity, sIntent);
                } catch (Exception e) {
                    WinLog.e(e);
                }
                break;
            case R.id.btn_register:
                addClickEvent(mActivity, "RETAIL_ENTRANCE_REGISTER_CLICK ", getString(R.string.RETAIL_ENTRANCE_REGISTER_CLICK));
                toRegisterActivity();
                break;

            case R.id.btn_invoke:
                addClickEvent(mActivity, "RETAIL_ENTRANCE_ACTIVATE_CLICK ", getString(R.string.RETAIL_ENTRANCE_ACTIVATE_CLICK));
                try {
                    // Without network only a toast is shown; with network the flag blocks reentry
                    // until the config callback fires.
                    if (UtilsNetwork.isNetworkConnected(getApplicationContext())) {

                        if (!mIsInvoked) {
                            mIsInvoked = true;
                            showProgressDialog();
                            final UtilsLocationConfig sUtilsLocationConfig = new UtilsLocationConfig(mActivity);
                            // mLat and mLon may still be null if no fix has arrived yet; they are
                            // passed as they are.
                            sUtilsLocationConfig.getLocationConfig(mLat, mLon, "", new UtilsLocationConfig.ILocalConfigCallBack() {
                                @Override
                                public void callback() {

                                    hideProgressDialog();
                                    mIsInvoked = false;
                                    toInvokeActivity();
                                    sUtilsLocationConfig.removeCallback();
                                }

                            });
                        }
                    } else {
                        WinToast.show(mActivity, getString(R.string.no_connect_network_info));
                    }
                } catch (Exception e) {

                    WinLog.e(e);
                }
                break;
        }
    }

    /**
     * Every startScroll overload ignores the requested duration and uses mScrollDuration, so each
     * page settle, from a swipe or from the carousel, takes one second.
     */
    private static class ViewPagerScroller extends Scroller {

        private int mScrollDuration = 1000;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @TargetApi(11)
        public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }

    private void toInvokeActivity() {

        try {
            Intent sIntent = new Intent(mActivity, RetailSalerInvokeStoreFragment.class);
            NaviEngine.doJumpForward(mActivity, sIntent);
        } catch (Exception e) {

            WinLog.e(e);
        }
    }

    private void toRegisterActivity() {

        Intent sIntent = new Intent(mActivity, WinRetailRegisterStep1Activity.class);
        NaviEngine.doJumpForward(mActivity, sIntent);
    }

    private static class ViewPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public ViewPagerAdapter(List<View> viewList) {

            mViewList = viewList;
        }

        public void clear() {

            mViewList.clear();
        }

        @Override
        public int getCount() {

            return mViewList == null ? 0 : mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Pages are the views themselves, so identity is the match test.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the prebuilt view but keeps it in the list, so it can be added again when
            // the page comes back.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Attaches the prebuilt view for this index and returns it as the page key.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }
    }

}
