/*
 * Base RecyclerView holder for home page rows. The constructor gathers the screen size, the image
 * loaders and the retail helpers, calls the subclass's creator with the item view, and then
 * registers a local receiver that forwards matching intents to broadcastReceiver. Subclasses bind
 * data through startViewCreator and can make images clickable through viewParam; onClick throttles
 * taps, navigates by tree code and logs a click event. The adapter supplies the countdown map, the
 * countdown array and the row position through setters. setCallbackRelease removes the callbacks
 * and the receiver.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p8xx.model.M801Response;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public abstract class HomeTypeBase extends RecyclerView.ViewHolder implements IImageLoaderCallback, View.OnClickListener, IMallCallback {
    /**
     * Minimum gap in milliseconds between handled clicks; a tap 3000 ms or less after the last
     * handled one is dropped.
     */
    private static final int DELAY_CLICK = 3000;
    private long mLastClickTime = 0;

    private WeakReference<WinStatBaseActivity> mRrf;
    private View mParentView;
    protected BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            broadcastReceiver(intent);
        }
    };
    protected WinStatBaseActivity mActivity;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected Context mContext;
    protected ResourceImageLoader mResourceImageLoader;
    protected ImageManager mImageManager;
    protected static final int ITEM_WIDTH = 3;
    private WinRetailHelper.IBrandMgr mBrandMgrIf;
    private WinRetailHelper.IBarcodeCenter mBarcodeCenter;
    private WinRetailHelper.IProductAdapter mProductAdapter;

    public HomeTypeBase(WinStatBaseActivity acitvity, View itemView) {
        super(itemView);
        mParentView = itemView;
        mRrf = new WeakReference<WinStatBaseActivity>(acitvity);
        mActivity = acitvity;
        mContext = WinBase.getApplicationContext();
        mScreenWidth = UtilsScreen.getScreenWidth(mContext);
        mScreenHeight = UtilsScreen.getScreenHeight(mContext);
        mResourceImageLoader = new ResourceImageLoader(mContext);
        mResourceImageLoader.setImageLoaderCallback(this);
        mImageManager = ImageManager.getInstance();
        mBrandMgrIf = WinRetailHelper.brandGetInstance(mContext);
        mBarcodeCenter = WinRetailHelper.barcodeCenterInstance();
        // The result is null-checked before this holder is set as its callback.
        mProductAdapter = WinRetailHelper.productAdapter(mActivity, new ArrayList<>());
        if (mProductAdapter != null) {
            mProductAdapter.setCallback(this);
        }
        // creator runs inside this constructor, before any subclass field initialisers. A subclass
        // must not initialise fields that creator assigns, or the initialiser would overwrite
        // them.
        creator(itemView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT");
        // Each new holder registers through the activity; setCallbackRelease is the only place
        // here that unregisters it.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, intentFilter);
    }

    public abstract void creator(View convertView);
    public abstract void startViewCreator(List<Data399Item> data399Items);
    public abstract void broadcastReceiver(Intent intent);
    public abstract void startCarousel();
    public abstract void stopCarousel();
    public abstract void destory();

    @Override
    public void onClick(View v) {
        long timeNow = System.currentTimeMillis();
        // Untagged views are ignored, and so is any click within DELAY_CLICK of the last handled
        // one. With the last handled click at 10000 ms, a click at 12500 is dropped and one at
        // 13001 is handled. Only handled clicks update the time.
        if (v.getTag() == null || ((timeNow - mLastClickTime) <= DELAY_CLICK)) {
            return;
        }
        mLastClickTime = timeNow;
        // Tags are cast to Data399Item; a tag of any other type throws ClassCastException.
        Data399Item item = (Data399Item) v.getTag();
        String brandCode = item.brandCode;
        String title = item.param1;
        // A null or empty param1 becomes an empty title, so the bundle never carries a null title.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        jumpTreeCode(item, brandCode, title);
    }

    private void jumpTreeCode(Data399Item item, String brandCode, String title) {
        String commonId = null;
        String commonTreecode = null;
        Bundle b = new Bundle();
        b.putString("type2", item.type2);
        b.putString("brandCode", brandCode);
        b.putString("commonTreeCode", item.commonTreeCode);
        b.putString("title", title);
        NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
        jump.setExtraBundle(b);
        String treecode;
        String event;
        // When brandCode and commonTreeCode are both set, the jump targets commonTreeCode and the
        // event gets an underscore plus brandCode appended; otherwise item.treecode is used. The
        // event text is the RETAIL_HOMEPAGE_CLICK string resource formatted with item.type and the
        // chosen tree code.
        if (!TextUtils.isEmpty(brandCode) && !TextUtils.isEmpty(item.commonTreeCode)) {
            treecode = item.commonTreeCode;
            event = String.format(mContext.getString(R.string.RETAIL_HOMEPAGE_CLICK), item.type, treecode);
            event += "_" + brandCode;
        } else {
            treecode = item.treecode;
            event = String.format(mContext.getString(R.string.RETAIL_HOMEPAGE_CLICK), item.type, treecode);
        }
        setCommonId(treecode, commonId, commonTreecode, b);
        jump.doJump(treecode);
        WinStatHelper.getInstance().addClickEvent(mActivity, "RETAIL_HOMEPAGE_CLICK", event);
    }

    /**
     * commonId and commonTreecode arrive null and are local parameters, so only the bundle change
     * reaches the caller. Both are read from shared preferences under keys made by appending the
     * user id. commonId is added only when both values are non-empty and the stored tree code
     * equals the one being jumped to.
     */
    private void setCommonId(String treecode, String commonId, String commonTreecode, Bundle b) {
        IWinUserInfo info = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        if (info != null) {
            String userId = info.getId();
            if (!TextUtils.isEmpty(userId)) {
                commonId = UtilsSharedPreferencesCommonSetting.getStringValue("commonId" + userId);
                commonTreecode = UtilsSharedPreferencesCommonSetting.getStringValue("commonTreeCode" + userId);
            }
        }
        if (!TextUtils.isEmpty(commonId) && !TextUtils.isEmpty(commonTreecode) && commonTreecode.equals(treecode)) {
            b.putString("commonId", commonId);
        }
    }

    /**
     * Makes the image a click target and caps its size at a 1/x share of screen width and a 1/y
     * share of screen height. For example, x = 3 on a 1080-pixel-wide screen allows at most 360
     * pixels. x and y must be non-zero. An earlier load on a recycled view is cancelled so a stale
     * image cannot land on it.
     */
    protected void viewParam(ImageView imageView, int x, int y, String url, ImageOptions imageOptions, IImageLoadingListener imageListener) {
        imageView.setOnClickListener(this);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(mScreenWidth / x);
        imageView.setMaxHeight(mScreenHeight / y);
        mImageManager.cancelDisplayTask(imageView);
        mImageManager.displayImage(url, imageView, imageOptions, imageListener);
    }

    public View getParentView() {
        return mParentView;
    }
    @Override
    public void onLoadImageComplete(int resultCode, String imageUri, Bitmap loadedImage) {

    }

    @Override
    public void onLoadJobComplete(int resultCode) {
        // Every finished load job clears the loader's memory cache, whatever the result code.
        mResourceImageLoader.clearMemoryCache();
    }

    @Override
    public void onFail(int callType, String content, String related) {

    }

    @Override
    public void onSucc(Object data, String related) {
        // A successful callback always navigates to one fixed tree code, ignoring data and
        // related.
        NaviTreecodeJump.jumpByTreecode(mActivity, "a238fec8-ce18-4ff0-8577-fa1c6d0da26e");
    }

    /**
     * Map from row position to remaining countdown time, supplied by the caller. HomeTypeBanner
     * reads it at mPosition whenever a countdown is shown.
     */
    protected SparseArray<Long> mCountTimeMap;

    public void setCountDownTime(SparseArray<Long> countTimeMap) {
        mCountTimeMap = countTimeMap;
    }

    protected SparseArray<Long> mCountDownArray;

    public void setCountDown(SparseArray<Long> countDownArray) {
        mCountDownArray = countDownArray;
    }

    /**
     * Row position used as the key into mCountTimeMap; it must be set before binding.
     */
    protected int mPosition;

    public void setPosition(int position) {
        mPosition = position;
    }
    protected int mViewHeight;

    /**
     * Detaches this holder from the product adapter and image loader, releases the loader, drops
     * the retail helpers and unregisters the receiver. Exceptions from unregistering are logged,
     * not thrown. Afterwards the helpers are null.
     */
    public void setCallbackRelease() {
        if (mProductAdapter != null) {
            mProductAdapter.setCallback(null);
        }
        if (mResourceImageLoader != null) {
            mResourceImageLoader.setImageLoaderCallback(null);
            mResourceImageLoader.release();
        }
        mBrandMgrIf = null;
        mBarcodeCenter = null;
        mProductAdapter = null;
        try {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    public void showDealerProd(M801Response.Dealer dealer) {

    }

}
