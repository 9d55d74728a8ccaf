/*
 * Shows the children of the resource object as swipeable image pages with a circle indicator, an
 * optional page counter and an optional automatic carousel. onResourceDownloadSuccess inflates one
 * page view per child into mPagerViewsMap, starts loading all child images, reads the carousel
 * delay and counter colour from the resource data, and starts the carousel. The first image load
 * that completes with a result code other than 160 or 161 copies those pages into mPagerViews,
 * which the adapter counts and hands to the ViewPager. mCarouselRunn, setCarousel, onPause,
 * onResume and onDestroy share mDefaultHandler, and setCarousel clears any pending step before
 * posting, so at most one carousel step is queued. Tapping a page runs its navigation action, the
 * sp2 image jumps using the current child's SAP code, and the chat button and messages 197 and 198
 * act on whichever child is on screen.
 */
package net.zenvotro.wincrm.frame.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.common.ViewCreator;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.object.ResourceObjData;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.component.widget.TouchImageView;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONException;
import org.json.JSONObject;

public class FV_5000_HorizontalViewPagerFragment extends WinResBaseFragment
        implements View.OnClickListener {
    public ViewPager mViewPager;
    /**
     * Stays empty until the first qualifying onLoadImageComplete, and getCount reads its size, so
     * the pager shows no pages before then.
     */
    private List<View> mPagerViews;
    /**
     * Keyed by child position as a string; insertion order follows the children, so values()
     * yields the pages in child order.
     */
    private LinkedHashMap<String, View> mPagerViewsMap = new LinkedHashMap<String, View>();
    private FV_5000_HorizontalView_Adapter mPagerAdapter;
    private CirclePageIndicator mIndicator;
    private TextView mCurrentText;
    private TextView mTotalCount;
    private ImageView mSp2Img;
    private ImageView mVoteImg;

    /**
     * Holds the 1-based number of the page currently shown in the counter.
     */
    private String mOriginalNum = " ";
    private Context mContext = null;
    /**
     * Never changed in this file, so it always equals GUIDE_TXT: the indicator's bottom view is
     * hidden and the text counter is used instead.
     */
    private int mGuideType = 0;
    private static final int GUIDE_TXT = 0;
    private ViewCreator mViewCreator;
    private String mChatPromotion = null;
    private String mCustomerId = null;
    private LinearLayout mPagenumberTotallayout;
    /**
     * Carousel step interval in milliseconds; zero keeps the carousel off.
     */
    private long mDelay;
    /**
     * Advances one page and wraps from the last page to the first, e.g. with 4 pages, position 3
     * goes to 0. Each run posts the next step again through setCarousel.
     */
    private Runnable mCarouselRunn = new Runnable() {
        @Override
        public void run() {
            int position = mViewPager.getCurrentItem();
            int next = position + 1;
            if (position == mPagerAdapter.getCount() -1)
                next = 0;

            mViewPager.setCurrentItem(next, true);
            // Posting again from inside the step keeps the carousel running until onPause or
            // onDestroy removes it.
            setCarousel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.crm_frgt_cmmn_fv_5000_view);
        mContext = inflater.getContext();
        mTitleBarView.setBackBtnVisiable(View.GONE);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mPagerViews = new ArrayList<View>();

        mPagerAdapter = new FV_5000_HorizontalView_Adapter();

        mViewPager.setAdapter(mPagerAdapter);

        mSp2Img = (ImageView)findViewById(R.id.sp2);
        mVoteImg = (ImageView)findViewById(R.id.vote);
        mSp2Img.setOnClickListener(this);
        mVoteImg.setOnClickListener(this);
		
        mPagenumberTotallayout = (LinearLayout)findViewById(R.id.pagenumberpercent);
        mPagenumberTotallayout.setVisibility(View.INVISIBLE);
        mCurrentText = (TextView)findViewById(R.id.currentnumber);
        mTotalCount = (TextView)findViewById(R.id.totalnumber);

        RelativeLayout controllRelative = (RelativeLayout)findViewById(R.id.horizontalviewcontrolllayout);
        // Brings the control layout in front of the pager so the arrows and counter are drawn over
        // the pages.
        controllRelative.bringToFront();

        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        ImageView imageLeft = (ImageView)findViewById(R.id.leftcontorller);
        ImageView imageRight = (ImageView)findViewById(R.id.rightcontroller);

        // The indicator takes over the left and right arrows and writes the current page number
        // into mCurrentText.
        mIndicator.setLeftImageClick(imageLeft);
        mIndicator.setRightImageClick(imageRight);
        mIndicator.setBottomCurrentView(mCurrentText);
        if (mGuideType == GUIDE_TXT){
            mIndicator.setBottomViewVisiable(false);
        }else{
            mIndicator.setBottomViewVisiable(true);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    protected void onExecuteAction(ResourceObject obj) {
        // Null action objects are dropped instead of being passed to the base class.
        if(obj != null)
            super.onExecuteAction(obj);
    }

    /**
     * Called by each page's click listener with an engine built for the parent and the tapped
     * child; here it just runs the engine's action, and subclasses can override it.
     */
    protected void rfdszytigaIvClick(NaviEngine navieng, ResourceObject ro) {
        navieng.doAction();
    }
        
    @Override
    public void onDestroy() {
        // Recycles the bitmap shown in every page's image view before the page collections are
        // cleared; pages with no such view, or whose drawable is not a BitmapDrawable, are
        // skipped.
        Iterator iter = mPagerViewsMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            View view = (View) entry.getValue();
            //gift pager
            TouchImageView img = (TouchImageView)view.findViewById(R.id.imgView);
            if(img != null){
                Drawable drawable = img.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
        // Both collections are set to null here, so nothing may use them after onDestroy.
        mPagerViews.clear();
        mPagerViews = null;

        mPagerViewsMap.clear();
        mPagerViewsMap = null;

        if (mViewCreator != null) {
            mViewCreator.onDestroyViewCreator();
        }

        if(mDefaultHandler != null){
            // Passing null removes every pending callback and message, which also stops the
            // carousel.
            mDefaultHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }
    
    @Override
    protected void onResourceDownloadSuccess() {
        mViewCreator = new ViewCreator(mResObj,mScreenWidth);
        if(mWinResContent != null){
            mWinResContent.setLoadImageType(mViewCreator.getLoadImageType());
            for(int i = 0; i < mResObj.getAllChilds().size(); i++) {
                // Pages are keyed by child position, so every child has its own page view.
                // LinkedHashMap keeps the pages in child order.
                String key = String.valueOf(i);
                // The containsKey check keeps existing page views if download success fires again,
                // so views already in the pager are not replaced.
                if (!mPagerViewsMap.containsKey(key)) {
                    View pagerView = mInflater.inflate(R.layout.crm_wgt_cmmn_gift, null);
                    mPagerViewsMap.put(key, pagerView);
                }
            }
            mWinResContent.loadAllChildsImage();
        }
        if (mResObj != null) {
            ResourceObjData resdata = mResObj.getResData();
            // The price value is read as seconds: 2.5 gives a 2500 ms delay. A value of zero or
            // less leaves mDelay unchanged.
            float price = resdata.getPrice();
            if (price > 0) {
                mDelay = (long)(price * 1000);
            }

            // This value is parsed as a colour for both counter texts; an empty value keeps the
            // default colours, and a string Color.parseColor rejects throws, which is logged.
            String countColor = resdata.getTmallUrl();
            try {
                if(!TextUtils.isEmpty(countColor)) {
                    int color = Color.parseColor(countColor);
                    mTotalCount.setTextColor(color);
                    mCurrentText.setTextColor(color);
                }
            } catch(Exception e) {
                WinLog.e(e);
            }
        }

        setCarousel();
    }

    private void setCarousel() {
        // Removing before posting means repeated calls from download, resume and each step never
        // queue more than one step.
        if (mDelay > 0) {
            mDefaultHandler.removeCallbacks(mCarouselRunn);
            mDefaultHandler.postDelayed(mCarouselRunn, mDelay);
        }
    }

    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {

        // These two result codes end the method before any counter or page update.
        if(resultcode == 161 || resultcode == 160){
            return;
        }

        //load number of text
        if (mResObj.getAllChilds().size() > 1 && mGuideType == GUIDE_TXT) {
            mPagenumberTotallayout.setVisibility(View.VISIBLE);
            mOriginalNum = mViewPager != null ? String.valueOf(mViewPager.getCurrentItem() + 1) : "1";
            mCurrentText.setText(mOriginalNum);
            mTotalCount.setText("/" + mResObj.getAllChilds().size());
        }
        // On the first qualifying load the pages are copied in key order, the indicator is bound
        // and the progress dialog is hidden; later loads only refresh the adapter.
        if (mResObj != null && mPagerViews.size() == 0) {
            mPagerViews.addAll(mPagerViewsMap.values());
            mPagerAdapter.notifyDataSetChanged();
            mIndicator.setViewPager(mViewPager);
            mIndicator.notifyDataSetChanged();
            mActivity.hideProgressDialog();
        } else {
            mPagerAdapter.notifyDataSetChanged();
        }
    }
    
    
    class FV_5000_HorizontalView_Adapter extends PagerAdapter {
    
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so identity comparison is enough.
            return view == object;
        }
    
        @Override
        public Object instantiateItem(View container, final int position) {
            try {
                final ResourceObject sRo = ResourceObject.get(mResObj.getChild(position));
                // Position and map key match, so this is the page inflated for the same child.
                View tmpView = mPagerViewsMap.get(String.valueOf(position));
                if (tmpView != null && mActivity != null) {
                    TouchImageView imageView = (TouchImageView) tmpView.findViewById(R.id.imgView);

                    // Each tap builds a new NaviEngine for the parent and the tapped child.
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NaviEngine navi = new NaviEngine(mResObj, sRo, mActivity);
                            rfdszytigaIvClick(navi, sRo);
                        }
                    });
                    if(mWinResContent != null){
                        // Uses the load type computed during download, the same one passed to
                        // setLoadImageType.
                        mWinResContent.displayImageByType(sRo,mViewCreator.getLoadImageType(),imageView);
                    }
                }
    
                ((ViewPager) container).addView(mPagerViews.get(position));
            } catch (NotExistInDBException e) {
                WinLog.e(e);
            } catch (JSONException e) {
                WinLog.e(e);
            }
            return mPagerViews.get(position);
        }
    
        @Override
        public int getCount() {
            // Zero until mPagerViews is filled, so the pager creates no pages before then.
            return mPagerViews.size();
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Frees the leaving page's bitmap and clears the image; the view stays in mPagerViews
            // and instantiateItem displays the image again if the page returns.
            TouchImageView img = (TouchImageView)mPagerViews.get(position).findViewById(R.id.imgView);
            if(img != null){
                Drawable drawable = img.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                img.setImageBitmap(null);
            }

            ((ViewPager) container).removeView(mPagerViews.get(position));
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores anything passed in.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
        
    }

    @Override
    public void onInitTitleBar(ResourceObjTitle title) {
        // The right button is shown only when mChatPromotion equals "chat"; calling equals on the
        // literal makes a null mChatPromotion simply fail the check.
        if ("chat".equals(mChatPromotion)){
            mTitleBarView.setRightBtnVisiable(View.VISIBLE);
            mTitleBarView.setRightBtnTitle(mContext.getResources().
                    getString(R.string.chat_send));
            mTitleBarView.setRightBtnListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int item = mViewPager.getCurrentItem();
                            ResourceObject resourceObject = null;
                            try {
                                resourceObject = ResourceObject.get(mResObj.getChild(item));
                            } catch (NotExistInDBException e) {
                                WinLog.e(e);
                            } catch (JSONException e) {
                                WinLog.e(e);
                            }
                            // If the current child has a description, the progress dialog is shown
                            // only when mCustomerId is set. Otherwise its image URL is stored
                            // under promotion_url in TempData and the activity finishes.
                            if (resourceObject != null && !TextUtils.isEmpty(resourceObject.getResData().getDesc())) {
                                if (mCustomerId != null) {
                                    mActivity.showProgressDialog();
                                }
                            } else {
                                TempData.put("promotion_url", ResourceImageHelper.getImageUrl(resourceObject,
                                        mViewCreator.getLoadImageType()));
                                mActivity.finish();
                            }
                        }
                    });
        }
    }
    /**
     * Returns the SAP code of the child on the current page, or null when mResObj is null or the
     * lookup throws.
     */
    private String getSpaCode() {
        String result = null;
        if (mResObj != null) {
            int nodeId = mViewPager.getCurrentItem();
            try {
                result = ResourceObject.get(mResObj.getChild(nodeId)).getResData().getSapCode();
            } catch (NotExistInDBException e) {
                WinLog.e(e);
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }
        return result;
    }
    @Override
    public void onClick(View v) {
        // Only mSp2Img starts a jump here, using the current page's SAP code.
        if (mSp2Img == v) {
            new NaviTreecodeJump(mActivity).doJump(getSpaCode());
        }
    }

    @Override
    protected void onUnhandledMessage(Message msg) {
        // The current child is looked up first; if that throws, nothing else runs, including
        // hiding the progress dialog.
        int item = mViewPager.getCurrentItem();
        ResourceObject resourceObject;
        try {
            resourceObject = ResourceObject.get(mResObj.getChild(item));
            mActivity.hideProgressDialog();
            if (msg.what == 197) {
                // A 197 message with arg1 zero takes the same path as the chat button's
                // no-description case: store the image URL and finish.
                if (msg.arg1 == 0) {
                    TempData.put("promotion_url",
                            ResourceImageHelper.getImageUrl(resourceObject, mViewCreator.getLoadImageType()));
                    mActivity.finish();
                }
            } else if (msg.what == 198) {
                if (msg.arg1 == 0) {
                    // On success msg.obj carries a JSON string; the sent dialog is shown unless
                    // its type is "1". A missing type key makes getString throw, and the exception
                    // is logged.
                    String data = (String) msg.obj;
                    JSONObject jRoot = new JSONObject(data);
                    String jType = jRoot.getString("type");
                    if (!"1".equals(jType)) {
                        // The dialog is created through runOnUiThread so it is built on the UI
                        // thread.
                        mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                                        .setMsgTxt(
                                                mActivity.getString(R.string.mmbr_loreal_coupon_sent)))
                                        .show();
                            }
                        });
                    }
                } else {
                    // On failure the text comes from ErrorInfoConstants for arg1, falling back to
                    // the check-in failure string when it is empty.
                    String errMsg = ErrorInfoConstants.getErrMsg(msg.arg1);
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = mActivity.getResources().getString(R.string.mmbr_checkin_fail);
                    }
                    final String sFinalErrMsg = errMsg;
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                                    .setMsgTxt(sFinalErrMsg)).show();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        } catch (NotExistInDBException e) {
            WinLog.e(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel while paused; onResume restarts it through setCarousel.
        if (mDelay > 0) {
            mDefaultHandler.removeCallbacks(mCarouselRunn);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setCarousel();
    }
}
