/*
 * Shows one dealer's products as brand tabs under a sticky shop header, with a cart bar at the
 * bottom. onCreateView binds the views, starts location and creates the presenter.
 * onResourceDownloadSuccess reads the launch bundle and asks the presenter for the brand's dealer.
 * The presenter receives this fragment and answers through the callbacks it implements:
 * setDefaultDealer fixes the dealer, jumpToCheckDealer opens a picker whose result comes back
 * through onActivityResult, and showBrandView builds one TabFragment per brand. Picked items live
 * in each tab's cart map until getCartList gathers them for addProdToCart, and addToCartSuccess
 * empties them and decides where to go next.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M714Result;
import net.zenvotro.component.protocol.p7xx.model.M714ResultItem;
import net.zenvotro.component.protocol.p7xx.model.M758Response.Brand;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.TitleBarRightView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IProdListImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.ProdListPresent;
import fenvitra.net.zenvotro.wincrm.frame.adapter.NewShopCouponListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.TabFragmentPagerAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.SalerFragmentManager;
import fenvitra.net.zenvotro.wincrm.frame.fragment.TabFragment;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;
import fenvitra.net.zenvotro.wincrm.frame.view.SalerNewProductInfoView;
import fenvitra.net.zenvotro.wincrm.frame.view.floatingnavigation.StickyNavLayout;
import fenvitra.net.zenvotro.wincrm.frame.view.floatingnavigation.indicator.TabPageIndicator;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;

public class FcProdListFragment extends WinResBaseFragment
        implements OnClickListener, IProdListImpl, SalerNewProductInfoView.IUpdateListener {
    /**
     * Request code for the dealer picker opened by jumpToCheckDealer; onActivityResult turns its
     * result into a setDefaultDealer call or leaves the page.
     */
    private static final int SET_DEFAULT_DEALER = 123;
    /**
     * Request code for the cart page and for addProdToCart; when the cart page returns,
     * onActivityResult refreshes the cart bar and clears the numbers in every tab.
     */
    private static final int REQUEST_CODE_TO_SHOPPING = 1;

    /**
     * Time of the latest location callback, set even when that fix is rejected; the cart button
     * compares it with the click time to decide whether mLat and mLon are too old to pass on.
     */
    private long mCurrentTime;
    /**
     * Coordinates as strings, copied from BaiduMapHelper rather than from the callback arguments,
     * and only after a fix with non-zero latitude and longitude; they stay null until then and are
     * blanked when stale.
     */
    private String mLat;
    private String mLon;
    private TextView mDiscountInfo;

    private TextView mShopName;
    private TextView mShopDesc;
    private ImageView mCallPhone;
    private ImageView mSendMsg;
    private ImageView mShopImageLogo;
    private ImageView mSalesLogo;
    private LinearLayout mTopViewLl;
    private Button mOkBtn;

    private TextView mShoppingCountTv;

    private ImageView mShoppingcartImg;
    private TextView mNumcountTv;

    private TabPageIndicator mIndicator;
    private ViewPager mViewPager;

    private StickyNavLayout mStickyLayout;

    private Intent mIntent;

    /**
     * Null until setDefaultDealer runs; onClick does nothing while it is null, and initBrandName
     * needs it to build the tabs.
     */
    private Dealer mSelectedDealer;

    private BrandDealerManager mBrandDealerMng;

    private ProdListPresent mPresent;

    /**
     * Brands in tab order, kept aligned with mFragments so a ViewPager position indexes both
     * lists.
     */
    private List<Brand> mBrands;

    private String mShopDescString;

    private TabFragmentPagerAdapter mAdapter;

    /**
     * Brand code from the launch bundle; initBrandName moves the matching brand to the first tab.
     */
    private String mBrandCode;

    private LocationUtils mLocationUtils;

    private LocationUtils.IOnLocCallback mLocCallBack;

    /**
     * Handed to every tab so a tab's loading shows and hides this fragment's progress dialog.
     */
    TabFragment.IOnFragmentProgressListener mProgressListener = new TabFragment.IOnFragmentProgressListener() {
        @Override
        public void showFragmentProgress() {
            showProgressDialog();
        }

        @Override
        public void hideFragmentProgress() {
            hideProgressDialog();
        }
    };

    /**
     * One tab per brand, in the same order as mBrands; initBrandName only appends to it, and the
     * cart helpers walk all of it.
     */
    private List<TabFragment> mFragments = new ArrayList<TabFragment>();

    /**
     * True when the bundle's title equals PARAM_HPH; it hides the title's right button, selects
     * the "3" dealer load and passes "1" to the product load.
     */
    private boolean mIsHph = false;

    /**
     * Brand being shown; may be built from a bare code when BrandDealerManager has no cached
     * entry.
     */
    private Brand mBrand;

    /**
     * Starts as an empty string so the PARAM_HPH comparison still runs when the activity carries
     * no bundle.
     */
    private String mParam = "";

    /**
     * Set by handTouchEvent before it adds items to the cart, so addToCartSuccess only refreshes
     * the cart bar and keeps the user on this page.
     */
    private boolean mIsJumpToCart = false;

    /**
     * Read from the bundle's "fromshoppingcart" flag; when true, each way of leaving sets
     * RESULT_OK and jumps back instead of opening the cart page.
     */
    private boolean mIsFromShoppingcart = false;

    private String mEvent;

    /**
     * Acts only when the local cart count is zero and on a touch-down. It finds the innermost
     * focused view, and if that is an EditText and the touch lands outside it, it flushes the
     * tabs' picked items into the cart and closes the keyboard.
     */
    @Override
    public void handTouchEvent(MotionEvent motionEvent) {
        if (MallLocalizeUtil.getShopCartCount() == 0) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Follows the focused-child chain down to a leaf view, which is the one that can
                // hold the keyboard.
                View view = ((ViewGroup) getView()).getFocusedChild();

                while (view instanceof ViewGroup) {
                    view = ((ViewGroup) view).getFocusedChild();
                }

                if (isShouldHideInput(view, motionEvent)) {
                    InputMethodManager imm = (InputMethodManager)
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

                    List<ProdInfo> infos = getCartList();
                    if (imm != null && !UtilsCollections.isEmpty(infos)) {
                        // Must be set before addProdToCart, because addToCartSuccess reads it to
                        // skip navigation.
                        mIsJumpToCart = true;

                        // Pushes each item's current number into every tab before the items are
                        // sent, so a number being typed is not lost.
                        updateProdItemNum(infos);
                        mPresent.addProdToCart(REQUEST_CODE_TO_SHOPPING, infos);

                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    @Override
    public void onInitTitleBar(ResourceObjTitle resobj) {
        super.onInitTitleBar(resobj);
        // Same exit rule as onActivityBackPressed: returning to the cart page reports RESULT_OK
        // first.
        mTitleBarView.setBackListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                if (mIsFromShoppingcart) {
                    setResult(Activity.RESULT_OK);
                    NaviEngine.doJumpBack(mActivity);
                } else {
                    NaviEngine.doJumpBack(mActivity);
                }
            }
        });
    }

    /**
     * Performs the jump back itself and then still returns whatever the base class reports.
     */
    @Override
    public boolean onActivityBackPressed() {
        if (mIsFromShoppingcart) {
            setResult(Activity.RESULT_OK);
            NaviEngine.doJumpBack(mActivity);
        } else {
            NaviEngine.doJumpBack(mActivity);
        }
        return super.onActivityBackPressed();
    }

    /**
     * True only for an EditText touched outside its on-screen rectangle. The comparisons are
     * strict, so a touch exactly on an edge counts as outside: with left 100 and width 200, right
     * is 300, and x = 300 returns true. A null or non-EditText view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The theme is set before the layout is inflated so the inflated views take their styles
        // from it.
        getActivity().setTheme(R.style.Theme_PageIndicatorDefaults);

        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.setContentView(R.layout.saler_frgt_wr_prod_list);

        mBrands = new ArrayList<>();

        // Location starts before the views are found so a fix may arrive before the user taps the
        // cart.
        initLocationUtils();

        startLocation();

        findView();

        // Creates the presenter; onResourceDownloadSuccess and onDestroy both call into it, so
        // this has to run first.
        initData();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();

        mPresent = new ProdListPresent(this);

        mBrandDealerMng = BrandDealerManager.getInstance();
    }

    private void initLocationUtils() {
        mLocationUtils = new LocationUtils(WinBase.getApplicationContext());

        mLocCallBack = new LocationUtils.IOnLocCallback() {

            @Override
            public void onLoCallback(Double lat, Double lon) {
                mCurrentTime = System.currentTimeMillis();
                // A fix with either coordinate at zero only refreshes mCurrentTime and keeps the
                // previous coordinates.
                if (!UtilsFloat.equals(lat, 0d) && !UtilsFloat.equals(lon, 0d)) {
                    mLat = BaiduMapHelper.getLatitude() + "";
                    mLon = BaiduMapHelper.getLongitude() + "";
                }
            }
        };

        mLocationUtils.setLatCallBack(mLocCallBack);
    }

    private void startLocation() {
        mLocationUtils.startLocationService();
    }

    private void findView() {
        mStickyLayout = (StickyNavLayout) findViewById(R.id.sticky_layout);

        mShopImageLogo = (ImageView) findViewById(R.id.Img_shop_image_logo);
        mShopName = (TextView) findViewById(R.id.tv_shop_name);
        mShopDesc = (TextView) findViewById(R.id.tv_shop_desc);
        mDiscountInfo = (TextView) findViewById(R.id.tv_discount);
        mCallPhone = (ImageView) findViewById(R.id.img_call_phone);
        mSendMsg = (ImageView) findViewById(R.id.img_send_msg);
        mSalesLogo = (ImageView) findViewById(R.id.sales_logo);
        mTopViewLl = (LinearLayout) findViewById(R.id.id_stickynavlayout_topview);
        mShoppingcartImg = (ImageView) findViewById(R.id.img_shoppingcart);
        mOkBtn = (Button) findViewById(R.id.btn_ok);
        mShoppingCountTv = (TextView) findViewById(R.id.tv_shoppingcount);
        mNumcountTv = (TextView) findViewById(R.id.txt_numcount);
        mIndicator = (TabPageIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

        // Keeps the discount tips in step with the selected brand tab.
        mIndicator.lsetOnPageChangeListener(mPageChangeListener);
        mCallPhone.setOnClickListener(this);
        mSendMsg.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        mShoppingcartImg.setOnClickListener(this);
        mTopViewLl.setOnClickListener(this);
        mDiscountInfo.setOnClickListener(this);
        mSalesLogo.setOnClickListener(this);

        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The sticky header stops below 52 dp plus 49 dp, 101 dp in all; at a density of 2 that is
        // about 202 px.
        mStickyLayout.setTittleBottomHeight(UtilsScreen.dip2px(mActivity, 52) + UtilsScreen.dip2px(mActivity, 49));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cart count can change on other pages, so the bar is rebuilt on every resume.
        showShoppingCart();
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // The bundle supplies brandCode, title, key_dealer and fromshoppingcart. A key_dealer
        // value wins over brandCode; with neither, only an error toast is shown and nothing loads.
        Bundle bundleExtra = mActivity.getIntent().getBundleExtra("bundledata");
        if (bundleExtra != null) {
            mBrandCode = bundleExtra.getString("brandCode");
            mParam = bundleExtra.getString("title");
        }

        if (mParam.equals(RetailConstants.PARAM_HPH)) {
            mIsHph = true;
            mTitleBarView.getRightButton().setVisibility(View.GONE);
        }

        String selectedDealerId = bundleExtra != null ? bundleExtra.getString("key_dealer") : null;
        mIsFromShoppingcart = bundleExtra != null && bundleExtra.getBoolean("fromshoppingcart", false);


        if (!TextUtils.isEmpty(selectedDealerId)) {
            // An existing mBrand is kept; otherwise a bare Brand is built whose brandCode holds
            // the key_dealer value.
            if (mBrand == null) {
                mBrand = new Brand();
                mBrand.brandCode = selectedDealerId;
            }

            if (mPresent != null) {
                if (mIsHph) {
                    mPresent.loadBrandDealerFromNet(mBrand.brandCode, "3");
                } else {
                    // The true argument marks the key_dealer path; the brandCode path below passes
                    // false.
                    mPresent.loadBrandDealerFromNet(mBrand.brandCode, true);
                }
            }
        } else if (TextUtils.isEmpty(mBrandCode)) {
            WinToast.show(getApplicationContext(), R.string.mall_request_error);
        } else {
            // Prefers the cached brand from BrandDealerManager and falls back to a bare Brand
            // holding only the code. For example, brandCode "B1" with no cache entry loads the
            // dealer for "B1" with false, or with "3" on the HPH page.
            mBrand = mBrandDealerMng.getBrand(mBrandCode);
            if (mBrand == null) {
                mBrand = new Brand();
                mBrand.brandCode = mBrandCode;
            }
            if (mIsHph) {
                mPresent.loadBrandDealerFromNet(mBrand.brandCode, "3");
            } else {
                mPresent.loadBrandDealerFromNet(mBrand.brandCode, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Presenter is torn down first, then the location callback is removed before the helper is
        // dropped, so no late fix reaches this fragment.
        mPresent.onDestroy();

        if (mPageChangeListener != null) {
            mPageChangeListener = null;
        }

        mLocationUtils.removeCallback();

        mLocationUtils = null;

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Uri uri;
        String serialDesc;

        // Every button needs a chosen dealer, since each one reads its id or number.
        if (mSelectedDealer == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.id_stickynavlayout_topview:

                String event = String.format(getString(R.string.RETAIL_PROD_INFO_INTRODUCE_CLICK), mSelectedDealer.dealerId);
                addClickEvent(mActivity, "RETAIL_PROD_INFO_INTRODUCE_CLICK", event);
                NaviHelper naviHelper = NaviHelper.getInstance(mActivity);
                // Only the scheme and authority of the query URL are kept; the dealer-detail path,
                // the dealer id as orgId and the user id are appended to them.
                uri = Uri.parse(naviHelper.getQueryUrl());

                String param = "/supplyerwap.do?method=supplyDetail&orgId=" + mSelectedDealer.dealerId + "&userId=";

                handleWebType(uri.getScheme() + "://" + uri.getAuthority()
                        + param + mUserInfo.getId());
                break;

            case R.id.btn_ok:
            // With nothing picked in the tabs this opens the cart page, or returns to it when
            // launched from there. With picked items it adds them first, and addToCartSuccess does
            // the navigation.
            case R.id.img_shoppingcart:

                mEvent = String.format(getString(R.string.RETAIL_HOUSE_FINISH_CLICK), mSelectedDealer.dealerId);
                addClickEvent(mActivity, "RETAIL_HOUSE_FINISH_CLICK", mEvent);
                List<ProdInfo> infos = getCartList();

                if (UtilsCollections.isEmpty(infos)) {

                    long curClickTime = System.currentTimeMillis();
                    // Coordinates older than 120 units of UtilsDate.timeInterval are blanked, so
                    // the cart page receives empty strings rather than an old position.
                    if (UtilsDate.timeInterval(mCurrentTime, curClickTime) > 120) {
                        mLat = "";
                        mLon = "";
                    }

                    if (mIsFromShoppingcart) {
                        setResult(Activity.RESULT_OK);
                        NaviEngine.doJumpBack(mActivity);
                        break;
                    }

                    Bundle bundle = new Bundle();

                    bundle.putString("latcart", mLat);
                    bundle.putString("loncart", mLon);
                    bundle.putLong("current_time", mCurrentTime);

                    NaviTreecodeJump naviTreecodeJump = new NaviTreecodeJump(mActivity);

                    naviTreecodeJump.setExtraBundle(bundle);

                    // The resource's serial description names the cart page to jump to.
                    serialDesc = mResObj.getResData().getSerialDesc();
                    naviTreecodeJump.doJump(serialDesc, REQUEST_CODE_TO_SHOPPING);
                } else {

                    mPresent.addProdToCart(REQUEST_CODE_TO_SHOPPING, infos);
                }

                break;

            case R.id.sales_logo:
            case R.id.tv_discount:
                // Shows the current tips text in a scrolling dialog.
                showDealerTipsDialog(mDiscountInfo.getText().toString());
                break;

            case R.id.img_send_msg:
                mEvent = String.format(getString(R.string.RETAIL_PROD_ONLINE_CLICK), mSelectedDealer.dealerId);
                addClickEvent(mActivity, "RETAIL_PROD_ONLINE_CLICK", mEvent);
                // The presenter looks up the dealer's chat account and passes it to
                // jumpToChatActivity.
                mPresent.request399ByDealerIdOrSalerId(mSelectedDealer.dealerId);

                break;

            case R.id.img_call_phone:

                // Without a phone number the user gets a toast and no dialer opens.
                if (TextUtils.isEmpty(mSelectedDealer.number)) {
                    WinToast.show(getApplicationContext(), R.string.retail_dealer_no_call);

                    break;
                }

                mEvent = String.format(mActivity.getString(R.string.RETAIL_CALL_DEALER_CLICK),
                        mSelectedDealer.dealerId, mSelectedDealer.number);
                addClickEvent(mActivity, "RETAIL_CALL_DEALER_CLICK", mEvent);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                        "tel:" + mSelectedDealer.number));

                NaviEngine.doJumpForward(mActivity, mIntent);

                break;
        }
    }

    /**
     * Flattens the values of every tab's cart map into one new list, skipping tabs whose cart is
     * null or empty. Order follows the tabs, and within a tab it follows HashMap iteration. The
     * list is empty when nothing is picked.
     */
    private List<ProdInfo> getCartList() {
        List<ProdInfo> infos = new ArrayList<>();

        for (TabFragment tb : mFragments) {
            HashMap<String, ProdInfo> cart = tb.getCart();

            if (cart == null || cart.isEmpty()) {
                continue;
            }

            for (ProdInfo p : cart.values()) {
                infos.add(p);
            }
        }

        return infos;
    }

    /**
     * Offers each item to every non-null tab, so 3 items and 4 tabs make 12 updateProdItemNum
     * calls.
     */
    private void updateProdItemNum(List<ProdInfo> prodInfos) {
        for (ProdInfo p : prodInfos) {
            for (TabFragment tb : mFragments) {
                if (tb != null)
                    tb.updateProdItemNum(p);
            }
        }
    }

    /**
     * Opens the dealer page in the JS-bridge content screen as a remote URL; when no bridge
     * fragment class is available, nothing happens.
     */
    private void handleWebType(String url) {
        Class<?> cls = WinJSBridgeHelper.getBridgeContentFragment();
        if (cls != null) {
            Intent intent = new Intent(mActivity, cls);
            intent.putExtra("islocal", false);
            intent.putExtra("contenttitle", getString(R.string.dealerinfo_title));
            intent.putExtra("contentdir", url);
            NaviEngine.doJumpForward(mActivity, intent);
        }
    }

    public void showDealerTipsDialog(String tips) {
        // The text sits in a ScrollView so long tips scroll inside the dialog; the padding values
        // are raw pixels.
        ScrollView sv = new ScrollView(mActivity);
        sv.setVerticalScrollBarEnabled(false);
        TextView textView = new TextView(mActivity);
        textView.setText(tips);
        textView.setTextColor(getResources().getColor(R.color.black_666666));
        textView.setTextSize(14);
        textView.setPadding(20, 20, 10, 10);
        sv.addView(textView);
        Dialog dialog = mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                .setmMainView(sv).setOkBtnTxt(getResources().getString(R.string.close_m))
                .setmOkBtnTextColor(getResources().getColor(R.color.c_25adfb)));
        dialog.show();
    }

    /**
     * Refreshes and scrolls only the visible tab, found by the ViewPager's current index into
     * mFragments.
     */
    private void refreshCurrentFrament() {
        if (mViewPager != null) {
            mFragments.get(mViewPager.getCurrentItem()).refreshData();//刷新
            mFragments.get(mViewPager.getCurrentItem()).scroll();
        }
    }

    @Override
    public void finishActivity() {
        NaviEngine.doJumpBack(mActivity);
    }

    /**
     * Shows any coupons passed in, stores the dealer and loads its products with mBrandCode, not
     * the resolved code. The code saved as the default dealer's brand is mBrand's code, or
     * tBrandCode when mBrand has none. The save callback hides the progress dialog and may show
     * more coupons.
     */
    @Override
    public void setDefaultDealer(List<M714ResultItem> resultItems, Dealer d, String tBrandCode, boolean needSetDealer) {
        String code;
        if (!UtilsCollections.isEmpty(resultItems)) {
            showCoupon(resultItems);
        }

        mSelectedDealer = d;

        if (mBrand != null && mBrand.brandCode != null) {
            code = mBrand.brandCode;
        } else {
            code = tBrandCode;
        }

        String hph = "";

        // The product load takes "1" for the HPH page and an empty string otherwise.
        if (mIsHph) {
            hph = "1";
        }

        mPresent.loadBrandProdFromNet(d.dealerId, mBrandCode, hph);

        if (mBrand != null && mBrand.brandCode != null && mSelectedDealer != null) {
            String event = String.format(getString(R.string.RETAIL_PROD_LIST_PAGE), mBrand.brandCode, mSelectedDealer.dealerId);
            setPageInfo("RETAIL_PROD_LIST_PAGE", null, null, event);
        }

        // The progress dialog appears only when the caller asks for the dealer to be set, as the
        // picker result path does; the save callback hides it in both outcomes.
        if (needSetDealer) {
            showProgressDialog();
        }

        mBrandDealerMng.saveDefaultDealer(WinBase.getApplicationContext(), code, d, new IMallCallback<Boolean>() {
            @Override
            public void onFail(int error, String msg, String json) {

                hideProgressDialog();
            }

            @Override
            public void onSucc(Boolean result, String json) {

                hideProgressDialog();

                if (!TextUtils.isEmpty(json)) {

                    M714Result m714Result = new M714Result();

                    try {

                        // Coupons in the save response are shown in a second dialog; a response
                        // that fails to parse is printed and ignored.
                        Json.from(json, m714Result);

                        ArrayList<M714ResultItem> list = m714Result.coupons;

                        if (list != null && list.size() > 0) {
                            showCoupon(list);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, needSetDealer);

        // Runs right after the save request is issued, not in its callback, so the header shows
        // the dealer at once.
        updateDealerInfo(d);
    }

    /**
     * Silently skips when the activity is gone or finishing. Otherwise it posts to the UI thread
     * so it can be called from any thread.
     */
    private void showCoupon(final List<M714ResultItem> list) {

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final NewShopCouponListAdapter adapter = new NewShopCouponListAdapter(mActivity,
                        LayoutInflater.from(mActivity), list);

                final Dialog sDialog = mActivity.createDialog(new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
                        .setLayoutResid(R.layout.saler_frgt_copuse_new_shop_layout)
                        .setCancelableOnBack(true)
                        .setHeight((int) (UtilsScreen
                                .getScreenHeight(WinBase.getApplicationContext()) * 0.8)));

                ListView listView = (ListView) sDialog.findViewById(R.id.list);
                TextView textView = (TextView) sDialog.findViewById(R.id.tv_coupon_tip);
                // The tip text is filled with the coupon count, so three coupons put "3" into it.
                textView.setText(String.format(getString(R.string.dlg_new_shop_coupouse), list.size() + ""));

                listView.setAdapter(adapter);
                sDialog.show();

                // The Handler is created inside the UI-thread runnable, so the dismissal also runs
                // there, two seconds after showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sDialog.dismiss();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void jumpToCheckDealer(String json, String brandCode) {
        Class<?> cls = BaiduMapHelper.getRetailSalerDealerPickerFragment();
        if (cls != null) {
            Intent intent = new Intent(mActivity, cls);
            intent.putExtra("key_data", json);
            intent.putExtra("brandCode", brandCode);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, SET_DEFAULT_DEALER);
        }
    }

    @Override
    public void jumpToChatActivity(HxUserInfo result) {
        // A null result is ignored; a result with an empty chat id shows a toast instead of
        // opening a chat.
        if (result != null) {
            if (!TextUtils.isEmpty(result.getHxId())) {
                IWinChatIF mWinChatIf = WinChatParserHelper.getWinChatLibHelper();

                if (mWinChatIf != null) {
                    ChatProtocolEntity entity = new ChatProtocolEntity();

                    entity.setProject("winretaildealer");

                    entity.setDealerPhoneNumber(result.getMobile());

                    ImChatInfo imChatInfo = new ImChatInfo();

                    imChatInfo.setEntity(entity);
                    // The chat id is lowercased before it is passed on, and the dealer's mobile
                    // number travels in the protocol entity.
                    imChatInfo.setUserHxId(result.getHxId().toLowerCase());
                    imChatInfo.setUserNick(result.getNickName());
                    imChatInfo.setUserCustomId(result.getCustomerId());
                    imChatInfo.setUserName(result.getStoreName());
                    imChatInfo.setActivity(mActivity);

                    mWinChatIf.jumpChatActivity(imChatInfo);
                }
            } else {
                WinToast.show(getApplicationContext(), R.string.dealer_not_open_chat_funcation);
            }
        }
    }

    @Override
    public void showBrandView(List<Brand> brands) {
        initBrandName(brands);
    }

    /**
     * Empties every tab's cart map, since the items now live in the shared cart. The touch path
     * only refreshes the cart bar. Otherwise the user returns with RESULT_OK to the cart page they
     * came from, or the cart page is opened.
     */
    @Override
    public void addToCartSuccess() {

        if (mFragments != null) {
            for (TabFragment tb : mFragments) {
                if (tb != null && tb.getCart() != null) {
                    tb.getCart().clear();
                }
            }
        }

        if (mIsJumpToCart) {
            mIsJumpToCart = false;
            showShoppingCart();
        } else {
            if (mIsFromShoppingcart) {
                setResult(Activity.RESULT_OK);
                NaviEngine.doJumpBack(mActivity);
            } else {
                NaviTreecodeJump naviTreecodeJump = new NaviTreecodeJump(mActivity);
                String serialDesc = mResObj.getResData().getSerialDesc();
                naviTreecodeJump.doJump(serialDesc, REQUEST_CODE_TO_SHOPPING);
            }

            mIsJumpToCart = false;
        }
    }

    @Override
    public void startLocationService() {
        BaiduMapHelper.startLocationService(mActivity);
    }


    /**
     * Builds one single-brand tab per brand using the selected dealer's id and extra info, so
     * setDefaultDealer must have run first. A case-insensitive match with mBrandCode is moved to
     * the front and the rest keep their order: brands A, B, C with code "b" become B, A, C. The
     * removal changes the caller's list.
     */
    private void initBrandName(List<Brand> result) {
        List<Brand> brandList = new ArrayList<>();

        if (!TextUtils.isEmpty(mBrandCode)) {
            for (int x = 0; x < result.size(); x++) {
                if (mBrandCode.toLowerCase().equals(result.get(x).brandCode.toLowerCase())) {
                    Brand brand = result.remove(x);
                    brandList.add(brand);
                    brandList.addAll(result);
                    break;
                }
            }

            // No match leaves brandList empty, so the brands are copied in their original order.
            if (brandList != null && brandList.size() < 1) {
                brandList.addAll(result);
            }

            for (int i = 0; i < brandList.size(); i++) {
                ArrayList<String> brands = new ArrayList<String>();
                brands.add(brandList.get(i).brandCode);
                TabFragment tabFragment = SalerFragmentManager.getTabFragment(
                        mSelectedDealer.dealerId, brands, mIsHph, mSelectedDealer.extraInfo);
                tabFragment.setUpdatePriceListener(this);
                tabFragment.setProgressListener(mProgressListener);
                mFragments.add(tabFragment);
            }

            mBrands = brandList;
            mAdapter.setData(mFragments, mBrands);
        } else {
            for (int i = 0; i < result.size(); i++) {
                ArrayList<String> brands = new ArrayList<String>();
                brands.add(result.get(i).brandCode);
                TabFragment tabFragment = SalerFragmentManager.getTabFragment(
                        mSelectedDealer.dealerId, brands, mIsHph, mSelectedDealer.extraInfo);
                tabFragment.setUpdatePriceListener(this);
                tabFragment.setProgressListener(mProgressListener);
                mFragments.add(tabFragment);
            }

            mBrands = result;
            mAdapter.setData(mFragments, mBrands);
        }

        mIndicator.setVisibility(View.VISIBLE);
        mIndicator.setViewPager(mViewPager);

        // Shows the tips and sales logo for the page that starts out current, as onPageSelected
        // does after each swipe.
        if (TextUtils.isEmpty(mBrands.get(mViewPager.getCurrentItem()).tips)) {
            mSalesLogo.setVisibility(View.GONE);
            mDiscountInfo.setVisibility(View.GONE);
        } else {
            mSalesLogo.setVisibility(View.VISIBLE);
            mDiscountInfo.setVisibility(View.VISIBLE);
            mDiscountInfo.setText(mBrands.get(mViewPager.getCurrentItem()).tips);
        }
    }

    /**
     * Tags the title's center view, and each FC_SCAN_SEARCH right button, with the dealer id and
     * HPH flag. The right objects are the last children of the right button, in order (before them
     * it holds its default button, which a single right object uses itself).
     */
    private void updateDealerInfo(Dealer dealer) {
        mSelectedDealer = dealer;

        Bundle bundleCenter = new Bundle();
        bundleCenter.putString("dealerId", mSelectedDealer.dealerId);
        bundleCenter.putBoolean(RetailConstants.PARAM_HPH, mIsHph);
        mTitleBarView.getTitleCenterView().setTag(bundleCenter);

        for (int i=0; i< mResObj.getTitle().getRightObjs().size(); i++) {
            ResourceObject ro = mResObj.getTitle().getRightObjs().get(i);
            if (ro.getFCCode().equals("FC_SCAN_SEARCH")) {
                Bundle bundleRight = new Bundle();
                bundleRight.putString("dealerId", mSelectedDealer.dealerId);
                bundleRight.putBoolean(RetailConstants.PARAM_HPH, mIsHph);
                TitleBarRightView right = mTitleBarView.getRightButton();
                // The index counts back from the last child. With 5 children and 2 right objects,
                // i = 1 tags child 5 - 2 + 1 = 4, the last one, and i = 0 tags child 3.
                right.getChildAt(right.getChildCount() - mResObj.getTitle().getRightObjs().size() + i).setTag(bundleRight);
            }
        }

        // Image and name are replaced only when the dealer has them, so empty values keep what is
        // already shown.
        if (!TextUtils.isEmpty(dealer.headPic)) {
            ImageManager.getInstance().displayImage(dealer.headPic, mShopImageLogo);
        }

        if (!TextUtils.isEmpty(dealer.name)) {
            mShopName.setText(dealer.name);
        }

        // deliveryTime "1" or "2" picks the arrival text. Any other value leaves mShopDescString
        // empty.
        mShopDescString = "";
        if (!TextUtils.isEmpty(dealer.deliveryTime) && "1".equals(dealer.deliveryTime)) {
            mShopDescString = getResources().getString(R.string.RETAIL_HOUR_TO_ARRIVED);
        } else if (!TextUtils.isEmpty(dealer.deliveryTime) && "2".equals(dealer.deliveryTime)) {
            mShopDescString = getResources().getString(R.string.RETAIL_HOUR_TO_ARRIVED_LONG);
        }

        // Each "0" flag adds its label, joined with "/". deliveryTime "1" with both flags "0"
        // gives the hour text, then the after-sale text, then the quality text. deliveryTime "3"
        // with only qualitySafe "0" gives the quality text alone, with no leading slash.
        if (!TextUtils.isEmpty(dealer.afterSaleService)
                && "0".equals(dealer.afterSaleService)) {
            mShopDescString = (TextUtils.isEmpty(mShopDescString) ? "" : mShopDescString + "/") + getResources().getString(R.string.RETAIL_AFTER_SALE_SERVICE);
        }

        if (!TextUtils.isEmpty(dealer.qualitySafe)
                && "0".equals(dealer.qualitySafe)) {
            mShopDescString = (TextUtils.isEmpty(mShopDescString) ? "" : mShopDescString + "/") + getResources().getString(R.string.RETAIL_QUALITY_ASSURANCE);
        }

        mShopDesc.setText(mShopDescString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked dealer with an id becomes the default dealer with the progress dialog on. A
        // cancel, missing data or a dealer without an id leaves the page, since no products can
        // load without one.
        if (requestCode == SET_DEFAULT_DEALER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Dealer dealer = (Dealer) data.getSerializableExtra("resout_data");
                String code = data.getStringExtra("brandCode");
                if (dealer != null && !TextUtils.isEmpty(dealer.dealerId)) {
                    setDefaultDealer(null, dealer, code, true);
                } else {
                    NaviEngine.doJumpBack(mActivity);
                }
            } else {
                NaviEngine.doJumpBack(mActivity);
            }
        } else if (requestCode == REQUEST_CODE_TO_SHOPPING) {
            showShoppingCart();
            if (!UtilsCollections.isEmpty(mFragments)) {
                for (TabFragment tf : mFragments) {
                    tf.clearNum();
                }
            }
        }
    }

    @Override
    public void updatePrice() {
        showShoppingCart();
        showCount();
    }

    /**
     * Same as updatePrice, plus a reload and scroll of the visible tab.
     */
    @Override
    public void updateShoppingCart() {
        showShoppingCart();
        showCount();
        refreshCurrentFrament();
    }

    @Override
    public void checkChange(ProductItem profInfo, boolean isChecked) {

    }

    @Override
    public void showDetail(ProductItem profInfo) {

    }

    /**
     * On each page change it logs the brand click and shows or hides the tips for mBrands at that
     * position.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mEvent = String.format(getString(R.string.RETAIL_HOUSE_BRAND_CLICK), mSelectedDealer.dealerId, mBrands.get(position).brandCode);
            addClickEvent(mActivity, "RETAIL_HOUSE_BRAND_CLICK", mEvent);
            if (TextUtils.isEmpty(mBrands.get(position).tips)) {
                mSalesLogo.setVisibility(View.GONE);
                mDiscountInfo.setVisibility(View.GONE);
            } else {
                mSalesLogo.setVisibility(View.VISIBLE);
                mDiscountInfo.setVisibility(View.VISIBLE);
                mDiscountInfo.setText(mBrands.get(position).tips);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Reads the count from MallLocalizeUtil. Zero greys out the OK button, makes it and the cart
     * icon unclickable and hides the badge; any other count enables both and shows the number. The
     * item-count text is updated in both cases.
     */
    private void showShoppingCart() {

        int count = MallLocalizeUtil.getShopCartCount();

        if (count == 0) {
            if (mShoppingcartImg != null){
                mShoppingcartImg.setSelected(false);
                mShoppingcartImg.setClickable(false);
            }
            mOkBtn.setBackgroundColor(WinBase.getApplicationContext().getResources().getColor(R.color.gray_cdcdcd));
            mOkBtn.setClickable(false);
            mShoppingCountTv.setVisibility(View.GONE);
        } else {
            if (mShoppingcartImg != null) {
                mShoppingcartImg.setSelected(true);
                mShoppingcartImg.setClickable(true);
            }
            mOkBtn.setBackgroundColor(WinBase.getApplicationContext().getResources().getColor(R.color.red_0ba4fc));
            mOkBtn.setClickable(true);
            mShoppingCountTv.setVisibility(View.VISIBLE);
            mShoppingCountTv.setText(String.valueOf(count));
        }

        mNumcountTv.setText(String.format(
                WinBase.getApplicationContext().getString(R.string.search_order_prodcount), "" + count));
    }

    /**
     * Updates only the two count texts, leaving visibility and clickability as showShoppingCart
     * last set them.
     */
    private void showCount() {
        int count = MallLocalizeUtil.getShopCartCount();
        mShoppingCountTv.setText(String.valueOf(count));
        mNumcountTv.setText(String.format(WinBase.getApplicationContext().getString(R.string.search_order_prodcount), "" + count));
    }
}
