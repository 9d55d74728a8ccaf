/*
 * Drives the retail order confirmation screen: it loads the cart order into an OrderCommitPresent,
 * requests coupons for each dealer group, loads a delivery address and shows the payable total at
 * the bottom. The presenter holds the order data and performs submission, then calls back through
 * the IOrderCommitImpl methods for success, errors, payment and navigation. Coupon choices are
 * shared with OrderAdapter through mSelectedCouponMap, and every change goes through
 * refreshBottomLayout into updateTotalPrice. Submitting checks the address, may show a
 * payment-discount dialog and a coupon reminder, then builds an M709Request, while mRepeatClick
 * blocks a second submit until the presenter reports back.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.alihelper.AlipayHelper;
import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.paymax.PaymaxHelper;
import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.AddressBook;
import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.PayDiscounts;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p1xx.WinProtocol111;
import net.zenvotro.component.protocol.p1xx.model.g133.M763Request;
import net.zenvotro.component.protocol.p7xx.model.ErrorInfo;
import net.zenvotro.component.protocol.p7xx.model.M709Request;
import net.zenvotro.component.protocol.p7xx.model.M709Response;
import net.zenvotro.component.protocol.p7xx.model.M763Response;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.ContactView;
import net.zenvotro.component.widget.wheel.OnWheelChangedListener;
import net.zenvotro.component.widget.wheel.WheelView;
import net.zenvotro.component.widget.wheel.adapters.ArrayWheelAdapter;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IOrderCommitImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.OrderCommitPresent;
import fenvitra.net.zenvotro.wincrm.frame.adapter.OrderAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * Screen controller that acts as click listener, wheel listener for the inviter popup, and the
 * view side of OrderCommitPresent; address, coupon, scan and camera results arrive through
 * onActivityResult.
 */
@SuppressLint("InflateParams")
public class RetailSalerOrderCommitFragment extends WinResBaseFragment implements View.OnClickListener,
        OnWheelChangedListener, IOrderCommitImpl {

    /**
     * Request codes that onActivityResult uses to route returning results; SCAN_REQ_CODE is public
     * so other classes can start a scan whose result lands in the scan branch here.
     */
    private static final int CHOICE_ADDRESS_REQUEST_CODE = 0;
    private static final int COUPON_REQ_CODE = 1;
    private static final int UPDADRS_REQ_CODE = 2;
    public static final int SCAN_REQ_CODE = 3;
    private Button mBtnOk;
    private ContactView mContact;
    private ListView mListview;
    private AddressBook mAddressBook;
    private TextView mTvTotalPrice;
    private TextView mTvTotalCount;
    /**
     * Maps a dealer id to the coupons currently selected for that dealer; the same map is handed
     * to OrderAdapter, and both the coupon JSON for submission and the coupon sum for the bottom
     * total are read from it.
     */
    private final HashMap<String, ArrayList<M763Response>> mSelectedCouponMap = new HashMap<>();
    /**
     * Location accuracy and coordinate type stay null until the first location callback fires, and
     * initM709Req sends whatever they hold at submit time.
     */
    private String mLocationAccuracy;
    /**
     * Coordinates kept as strings; they start from the cart's extras and are overwritten by each
     * location callback, which also forwards them to the presenter.
     */
    private String mLon;
    private String mLat;
    private String mCoordinateType;
    private LocationUtils mLocationUtils;
    private LocationUtils.IOnLocCallback mLocCallBack;
    /**
     * Inviter text picked on the wheel popup; mDataHistory holds the wheel's entries and mPosition
     * the index of the dealer group the popup was opened for.
     */
    private String mSelectChannel;
    private ArrayList<String> mDataHistory;
    private int mPosition;
    /**
     * Both values are passed together to the presenter's startLimitTime when the screen is
     * created.
     */
    private static final int TIME_UNIT_MILLISECOND = 1000;
    private static final int TIME_LIMIT_MINUTE = 60;
    private OrderCommitPresent mPresent;
    private Dialog mPayInfoDialog;
    private WinProtocol111 mProtocol111;
    private OrderAdapter mAdapter;

    /**
     * 是否重复点击确认订单
     */
    private Boolean mRepeatClick = false;

    /**
     * True when any dealer group's first product carries a real dealer id; it controls whether the
     * help button is shown and is passed to the offline success screen.
     */
    private boolean mIsHph = false;
    /**
     * Set once any dealer's coupon request returns at least one coupon; checkCouponUsed uses it to
     * warn when coupons exist but none are selected.
     */
    private boolean mIsHasCoupon = false;
    private double mTotalPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before initViews, because the findViewById calls there resolve
        // against it.
        setContentView(R.layout.saler_frgt_submit_orderform_layout);
        // 页面埋点
        setPageInfo("RETAIL_ORDER_SUBMIT_PAGE", null, null, getString(R.string.RETAIL_ORDER_SUBMIT_PAGE));

        //每次进入该页面的时候清除该标记
        TempData.remove("hand_coupon");
        // The presenter is created before initData, which feeds it the order JSON and cart
        // coordinates and then reads its parsed response and product classes.
        mPresent = new OrderCommitPresent(this);

        mLocationUtils = new LocationUtils(mActivity);
        // On each location fix, the coordinate type and radius are read from the map helper's last
        // location extras, and the new coordinates are stored as strings and pushed to the
        // presenter.
        mLocCallBack = new LocationUtils.IOnLocCallback() {
            public void onLoCallback(Double lat, Double lon) {
                Bundle bud = BaiduMapHelper.getLocation(mActivity).getExtras();
                mCoordinateType = bud.getString("bd_coortype");
                // 获取设备当前定位结果时的精度信息
                mLocationAccuracy = String.valueOf(bud.getFloat("bd_raduis"));
                mLat = "" + lat;
                mLon = "" + lon;
                if (null != mPresent) {
                    mPresent.setLocation(mLat, mLon);
                }
            }
        };
        mLocationUtils.setLatCallBack(mLocCallBack);
        // Order matters: initData loads the order and sends coupon requests, initViews creates
        // mAdapter and the total views, then updateTotalPrice uses those views to show the
        // starting total.
        initData();
        initViews();
        updateSalerInfo();
        updateTotalPrice(mTotalPrice);
        //页面初始化时先设置取消的结果
        setResult(Activity.RESULT_CANCELED);
        mPresent.startLimitTime(TIME_LIMIT_MINUTE, TIME_UNIT_MILLISECOND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores the wheel entry under the new index, so the popup's OK button uses the last item the
     * wheel settled on.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        mSelectChannel = mDataHistory.get(newValue);
    }

    /**
     * Reads the order JSON and cart coordinates from the intent, starts location updates, attaches
     * each dealer's pay-occurrence discount to its product class and sends one coupon request per
     * dealer group. If several PayDiscounts share a dealer id, the last one in the list wins. Each
     * request gets its own TtMallCallback bound to that ProdClass, and its onFore work uses
     * mAdapter, which initViews assigns after these requests are sent.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String prodJson = bundle.getString("shopping_order_json");
            mPresent.setOrderDateToModel(prodJson);
            mLat = bundle.getString("latcart");
            mLon = bundle.getString("loncart");
        }
        if (null != mPresent) {
            // Cart coordinates reach the presenter before location updates start, so it has a
            // position even before the first fix arrives.
            mPresent.setLocation(mLat, mLon);
        }
        mLocationUtils.startLocationService();
        HashMap<String, PayDiscounts> map = new HashMap<>();
        if (!UtilsCollections.isEmpty(mPresent.getRespone106().getPayDiscountses())) {
            for (PayDiscounts payDiscounts : mPresent.getRespone106().getPayDiscountses()) {
                map.put(payDiscounts.getDealerid(), payDiscounts);
            }
        }
        for (ProdClass pc : mPresent.getProdClasses()) {
            if (map.containsKey(pc.getDealerInfo().getDealerid())) {
                pc.setPayDiscounts(map.get(pc.getDealerInfo().getDealerid()));
            }
            List<ProdInfo> list = pc.getProdInfos();
            M763Request m763Request = new M763Request();
            m763Request.setmUserId(mPresent.getUserId());
            m763Request.setmDealerId(pc.getDealerInfo().getDealerid());
            m763Request.setmJson(getCartListJsonArray(list));
            MallRetailSalerManager.get763Coupons(mActivity, m763Request, new TtMallCallback(pc));
        }
    }

    /**
     * Builds one object per product holding carId and prodNum, with the quantity written as a
     * string; for example, quantity 3 becomes "3". A JSONException is only logged, and the object
     * is still appended.
     */
    private JSONArray getCartListJsonArray(List<ProdInfo> list) {
        JSONArray jsonArray = new JSONArray();
        for (ProdInfo info : list) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("carId", info.getCarId());
                obj.put("prodNum", "" + info.getProdNum());
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
            jsonArray.put(obj);
        }
        return jsonArray;
    }

    /**
     * Flattens mSelectedCouponMap into one object per selected coupon, each holding couponId and
     * dealerId. Dealers whose list is null or empty add nothing, and the dealer order follows
     * HashMap iteration.
     */
    private JSONArray getCouponListJsonArray() {
        JSONArray jsonArray = new JSONArray();
        Set<String> dealerIdSet = mSelectedCouponMap.keySet();
        for (String dealerId : dealerIdSet) {
            ArrayList<M763Response> couponList = mSelectedCouponMap.get(dealerId);
            if (couponList != null && !couponList.isEmpty()) {
                for (M763Response coupon : couponList) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("couponId", coupon.getId());
                        obj.put("dealerId", dealerId);
                    } catch (JSONException ex) {
                        WinLog.e(ex);
                    }
                    jsonArray.put(obj);
                }
            }
        }
        return jsonArray;
    }

    /**
     * 底部确定按钮上的总价格金额显示
     * 
     * @param countTotalPrice 所选得所有卷的加价减去优惠后的合计
     */
    private void updateTotalPrice(double countTotalPrice) {
        // sTypeCount comes from the presenter's product count, while prodCount sums the quantities
        // of every product in the order response.
        int sTypeCount = mPresent.getAllProdSize();
        int prodCount = 0;

        for (ProdInfo info : mPresent.getRespone106().getProdInfos()) {
            prodCount += info.getProdNum();
        }

        // Adds up the pay-occurrence discount of each dealer group whose pay mode is "10" or "14"
        // and whose discount text is non-empty; other groups add nothing.
        float reducePrice = 0;
        for (ProdClass p : mPresent.getProdClasses()) {
            PayDiscounts ps = p.getPayDiscounts();
            if (ps != null) {
                if (("10".equals(p.getPayMode())
                        || "14".equals(p.getPayMode())) && !TextUtils.isEmpty(ps.getPayOccurrenceDiscount())) {
                    reducePrice += Float.parseFloat(ps.getPayOccurrenceDiscount());
                }
            }
        }

        // mTotalPrice is reassigned only after countTotalPrice has been read. The first call from
        // onCreateView therefore passes the field's default of 0, and coupon refreshes pass only
        // the coupon sum.
        mTotalPrice = MallRetailSalerManager.getTotalPrice();
        // Payable total is the response total plus the coupon net minus the pay discounts, with a
        // floor of 1. For example, total "100.00", coupon net -3 and discount 5 give 92.00, while
        // total "3.00" with coupon net -5 gives -2, which is raised to 1.
        double bottomTotalPrice = Double.parseDouble(mPresent.getRespone106().getTotalPrice()) + countTotalPrice - reducePrice;
        if (bottomTotalPrice < 1) {
            bottomTotalPrice = 1;
        }
        mTvTotalPrice.setText(getString(R.string.wr_standerd_price_format, String.format("%1$.2f", bottomTotalPrice)));
        // The tag keeps the bare two-decimal figure, and showReducePriceDlg reads it back for the
        // dialog's real total.
        mTvTotalPrice.setTag(String.format("%1$.2f", bottomTotalPrice));
        mTvTotalCount.setText(getString(R.string.retail_order_prodcount2, "" + sTypeCount, "" + prodCount));
    }

    private void initViews() {
        mTitleBarView.setTitle(getString(R.string.mall_order_submit));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });

        // Calls list.get(0), so every product class is expected to hold at least one product.
        for (int i = 0; i < mPresent.getProdClasses().size(); i++) {
            List<ProdInfo> list = mPresent.getProdClasses().get(i).getProdInfos();
            if (!TextUtils.isEmpty(list.get(0).getRealDealerId())) {
                mIsHph = true;
            }
        }

        if (mIsHph) {
            mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        }
        mTitleBarView.setRightBackground(R.drawable.saler_icon_cmmn_help);
        mTitleBarView.setRightBtnTitle(getString(R.string.order_help));
        // The help button opens the JS-bridge content fragment with the help URL and title, and
        // only when the bridge class is available and the URL is non-empty.
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getHelpUrl();
                Class<?> cls = WinJSBridgeHelper.getBridgeContentFragment();
                if (cls != null) {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(mActivity, cls);
                        intent.putExtra("contentdir", url);
                        intent.putExtra("contenttitle", getString(R.string.order_help));
                        NaviEngine.doJumpForward(mActivity, intent);
                    }
                }
            }
        });
        // The header carrying the contact view is added before setAdapter, which older platform
        // versions require for ListView headers; as a result the header is child 0 of the list.
        View mheaderView = View.inflate(mActivity, R.layout.saler_frgt_ordercommite_header, null);
        mContact = (ContactView) mheaderView.findViewById(R.id.contact);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_price);
        mTvTotalCount = (TextView) findViewById(R.id.tv_count);
        mListview = (ListView) findViewById(R.id.order_prodlist_listview);
        mBtnOk = (Button) findViewById(R.id.ok_button);
        mBtnOk.setOnClickListener(this);
        mContact.setOnClickListener(this);
        // The adapter receives mSelectedCouponMap itself, so selections it stores are read back
        // directly by refreshBottomLayout and getCouponListJsonArray.
        mAdapter = new OrderAdapter(mActivity, mPresent.getProdClasses(), mSelectedCouponMap);
        mAdapter.setListener(mVlistener);
        mListview.addHeaderView(mheaderView);
        mListview.setAdapter(mAdapter);
    }

    /**
     * Returns the host joined to the help path with a slash, or an empty string when no host is
     * configured; the caller treats an empty string as no help page.
     */
    private String getHelpUrl() {
        String host = StrUtils.getHostUrl(mActivity);
        String url = "";
        if (!TextUtils.isEmpty(host)) {
            url = host + "/" + RetailConstants.URL_HELP;
        }
        return url;
    }

    /**
     * Address loading runs only when the presenter has a user id; otherwise the contact view keeps
     * its layout defaults.
     */
    private void updateSalerInfo() {

        if (null != mPresent.getUserId()) {
            initAddress();
        }
    }

    /**
     * 请求订单提交成功
     * 
     * @param response
     */
    @Override
    public void submitOrderSuccess(M709Response response) {
        // The repeat guard is cleared first, so the user can submit again once the presenter has
        // answered.
        mRepeatClick = false;
        // Lowers the stored cart count by the number of submitted products; for example, 7 in the
        // cart with 3 submitted leaves 4. Both broadcasts tell cart screens to refresh, and the
        // manager's cart state is then cleared.
        int count = MallLocalizeUtil.getShopCartCount() - mPresent.getAllProdSize();
        MallLocalizeUtil.setShopCartCount(count);
        TempData.put("SHOPPING_CART_COUNT", count);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("SHOPPING_CART_COUNT"));
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("REFLESH_UPDATE_SHOPPING_CART"));
        MallRetailSalerManager.clear();
    }

    @Override
    public void submitOrderError(int errorCode, M709Response response) {
        mRepeatClick = false;
        // Error 70906 carries per-dealer error entries that are shown on the matching dealer
        // groups; any other code shows the generic message for that code.
        if (errorCode == 70906) {
            showErrorWarnning(response);
        } else {
            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(errorCode));
        }
    }

    @Override
    public void jumpToOrderList() {
        // Opens the order list through the navigation tree, then marks the result OK and closes
        // this screen.
        NaviTreecodeJump.jumpByTreecode(mActivity, getString(R.string.retail_order_list));
        setResult(Activity.RESULT_OK);
        NaviEngine.doJumpBack(mActivity);
    }

    @Override
    public void jumpToSubmitOrderSuccessOffline(M709Response response) {
        // 到货付款的情况下，进入提交订单成功页面
        setResult(Activity.RESULT_OK);
        Intent intent = new Intent(mActivity, RetailSalerOrderCommitSuccessFragment.class);
        intent.putExtra("order_success", response);
        // Passes the first dealer group's pay mode and the real-dealer flag on to the success
        // screen, which replaces this one.
        intent.putExtra("order_method", mPresent.getProdClasses().get(0).getPayMode());
        intent.putExtra(RetailConstants.PARAM_HPH, mIsHph);
        NaviEngine.doJumpForwardFinish(mActivity, intent);
    }

    @Override
    public void jumpToSubmitOrderSuccessByPay(M709Response response ,String payType) {
        setResult(Activity.RESULT_OK);
        Intent intent = new Intent(mActivity, RetailSalerOrderCommitSuccessFragment.class);
        intent.putExtra("order_success", response);
        intent.putExtra("zhifutype", payType);
        NaviEngine.doJumpForwardFinish(mActivity, intent);
    }

    @Override
    public void finishActivitySetResultOk() {
        setResult(Activity.RESULT_OK);
        NaviEngine.doJumpBack(mActivity);
    }

    @Override
    public void startPayAliPay(M709Response response, String userId, IPayResultCallback listener) {
        // Both pay helpers receive the order number from the submit response, the user id and an
        // empty extra argument, and report back through the presenter's listener.
        AlipayHelper.startPay(mActivity, response.getOrderNo(), userId, "", listener);
    }

    @Override
    public void startPayNow(M709Response response, String userId, IPayResultCallback listener) {
        PaymaxHelper.startPay(mActivity, response.getOrderNo(), userId, "", listener);
    }

    @Override
    public void doJumpBack() {
        NaviEngine.doJumpBack(mActivity);
    }

    /**
     * Matches each error entry's org id against the dealer ids and appends its description to that
     * group's error text, using a newline when the group already has text. If anything matched,
     * the OK button is disabled and greyed out; the adapter is refreshed in every case so the
     * texts appear.
     */
    private void showErrorWarnning(M709Response response) {
        boolean isHavingTips = false;
        for (ErrorInfo in : response.getErrorInfos()) {
            for (ProdClass pc : mPresent.getProdClasses()) {
                if (in.getOrgId().equals(pc.getDealerInfo().getDealerid())) {
                    if (!TextUtils.isEmpty(pc.getErrorInfo())) {
                        pc.setErrorInfo(pc.getErrorInfo() + "\n" + in.getErrorDesc());
                    } else {
                        pc.setErrorInfo(in.getErrorDesc());
                    }
                    isHavingTips = true;
                }
            }
        }
        if (isHavingTips) {
            mBtnOk.setClickable(false);
            mBtnOk.setBackgroundResource(R.drawable.saler_shape_bg_border_solid_no);
        }
        mAdapter.setDataSource(mPresent.getProdClasses());
    }

    /**
     * The OK button submits unless a submit is already pending; the contact header opens the
     * address chooser for a result.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ok_button) {
            addClickEvent(mActivity, "RETAIL_SUBMIT_ORDERS_CLICK", getString(R.string.RETAIL_SUBMIT_ORDERS_CLICK));
            // 点击确定订单，提交订单
            if (!mRepeatClick) {
                // Reads the first dealer group, so the order is expected to have at least one.
                ProdClass pc = mPresent.getProdClasses().get(0);
                // A confirmation dialog comes first only for a single-dealer order paid by mode
                // "10" or "14" with a discount above zero; every other order goes straight to
                // doOrderCommit.
                if (mPresent.getProdClasses().size() == 1
                        && ("10".equals(mPresent.getProdClasses().get(0).getPayMode())
                        || "14".equals(mPresent.getProdClasses().get(0).getPayMode()))) {

                    PayDiscounts payDiscounts = pc.getPayDiscounts();
                    if (payDiscounts != null && !TextUtils.isEmpty(payDiscounts.getPayOccurrenceDiscount()) && Float.parseFloat(payDiscounts.getPayOccurrenceDiscount()) > 0) {
                        showReducePriceDlg(payDiscounts, mPresent.getProdClasses().get(0).getPayMode());
                        return;
                    }
                }
                doOrderCommit();

            } else {
                WinToast.show(getApplicationContext(), R.string.repeat_click_ok_ordre);
            }
        } else if (i == R.id.contact) {
            //弹出地址管理界面(联系人选择)
            Intent intent = new Intent(mActivity, RetailSalerAddressCheckFragment.class);
            intent.putExtra("checkAddress", true);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, CHOICE_ADDRESS_REQUEST_CODE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showReducePriceDlg(final PayDiscounts payDiscounts, final String payMode) {
        String moneyZero = WinBase.getApplication().getResources().getString(R.string.money_zero);
        if (mListview.getChildCount() <= 2) {

            View view = mListview.getChildAt(mListview.getChildCount() - 1);
            TextView sumMoney = (TextView) view.findViewById(R.id.sum_money_textview);
            TextView favourableMoney = (TextView) view.findViewById(R.id.favourable_money_textview);
            TextView addPriceTv = (TextView) view.findViewById(R.id.retail_submit_order_addprice_textview);
            View paymentInfo = mInflater.inflate(R.layout.saler_wgt_dialog_payment_info, null);
            TextView tvPaymentTotal = (TextView) paymentInfo.findViewById(R.id.tv_payment_total);
            TextView tvPaymentCoupon = (TextView) paymentInfo.findViewById(R.id.tv_payment_coupon);
            TextView sTvDiscountPrice = (TextView) paymentInfo.findViewById(R.id.tv_discount_price);
            TextView sTvTotalPrice = (TextView) paymentInfo.findViewById(R.id.tv_real_total_price);
            ImageView sIvDimissDialog = (ImageView) paymentInfo.findViewById(R.id.mdialog_dismiss);
            TextView sTvFareMoney = (TextView) paymentInfo.findViewById(R.id.tv_fare_money);
            View payCouponMoney = paymentInfo.findViewById(R.id.pay_coupon_money);
            View fareMoneyView = paymentInfo.findViewById(R.id.view_fare_money);
            LinearLayout llTittleBackground = (LinearLayout) paymentInfo.findViewById(R.id.dialog_tittle_background);
            ImageView ivPaymentTittleView = (ImageView) paymentInfo.findViewById(R.id.iv_pay_mode);


            TextView payInfoOk = (TextView) paymentInfo.findViewById(R.id.m_pay_info_ok);
            // The subtotal, coupon and fare rows copy the row's texts reformatted to two decimals.
            // The coupon row is hidden when its text is empty or equals the zero-money string, and
            // the fare row is hidden when its text equals that string.
            if (sumMoney != null) {
                tvPaymentTotal.setText(StrUtils.get2Double(sumMoney.getText().toString()));
            }
            if (favourableMoney != null) {
                if (!TextUtils.isEmpty(favourableMoney.getText())) {
                    String favourable = favourableMoney.getText().toString();
                    if (moneyZero.equals(favourable)) {
                        payCouponMoney.setVisibility(View.GONE);
                    } else {
                        tvPaymentCoupon.setText(StrUtils.get2Double(favourable));
                    }
                } else {
                    payCouponMoney.setVisibility(View.GONE);
                }
            }
            if (addPriceTv != null && !TextUtils.isEmpty(addPriceTv.getText())) {
                String fareMoney = addPriceTv.getText().toString();
                if (moneyZero.equals(fareMoney)) {
                    fareMoneyView.setVisibility(View.GONE);
                } else {
                    sTvFareMoney.setText(StrUtils.get2Double(fareMoney));
                }


            }
            // Pay mode "14" gets one title background and icon, and every other mode gets the
            // second pair.
            if ("14".equals(payMode)) {
                llTittleBackground.setBackgroundResource(R.drawable.saler_shape_dialog_zhifubao_top_backgorund);
                ivPaymentTittleView.setBackgroundResource(R.drawable.saler_img_prod_dialog_paymode_alipay);
            } else {
                ivPaymentTittleView.setBackgroundResource(R.drawable.saler_img_prod_dialog_paymode_kj);
                llTittleBackground.setBackgroundResource(R.drawable.saler_shape_dialog_kjzf_top_backgorund);
            }

            String reducePrice = payDiscounts.getPayOccurrenceDiscount();
            sTvDiscountPrice.setText(getString(R.string.saler_payment_coupon_yuan, StrUtils.get2Double(reducePrice)));
            // The real total comes from the tag set in updateTotalPrice, so it always matches the
            // bottom bar.
            sTvTotalPrice.setText(getString(R.string.saler_payment_yuan, StrUtils.get2Double(mTvTotalPrice.getTag().toString())));

            mPayInfoDialog = new Dialog(mActivity, R.style.edit_AlertDialog_style);
            mPayInfoDialog.setContentView(paymentInfo);
            mPayInfoDialog.show();
            payInfoOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog's confirm button checks the repeat guard again, because the
                    // dialog can stay open while an earlier submit is still pending.
                    if (mRepeatClick) {
                        WinToast.show(getApplicationContext(), R.string.repeat_click_ok_ordre);
                        return;
                    }
                    if (null != mPayInfoDialog && mPayInfoDialog.isShowing()) {
                        mPayInfoDialog.dismiss();
                    }
                    doOrderCommit();
                }
            });
            sIvDimissDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mPayInfoDialog && mPayInfoDialog.isShowing()) {
                        mPayInfoDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Opens the address edit screen with UPDADRS_REQ_CODE; an OK result reloads the address list
     * through updateSalerInfo.
     */
    private void jumpToAddr() {
        Intent intent = new Intent(mActivity, RetailSalerAdressUpdateFragment.class);
        intent.putExtra("extra_upd_receiver_adr", true);
        NaviEngine.doJumpForwardWithResult(mActivity, intent, UPDADRS_REQ_CODE);
    }

    /**
     * Returns true when submission can go ahead at once. When coupons were offered but none are
     * selected, it shows a confirm dialog whose OK submits with confirm state "1", and returns
     * false so the caller does not also submit with "0"; cancelling just closes the dialog.
     */
    private boolean checkCouponUsed() {
        boolean mCheckUseCoupon = true;
        M709Request request = initM709Req();
        JSONArray jsonArray = request.getCouponList();
        if (mIsHasCoupon && jsonArray.length() < 1) {
            this.createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                    .setMsgTxt(getString(R.string.select_coupon_tip))
                    .setOkBtnTxt(getString(R.string.select_coupon_yes))
                    .setCancelBtnTxt(getString(R.string.select_coupon_no))
                    .setCancelableOnBack(true)
                    .setOnOK(new Runnable() {

                        @Override
                        public void run() {
                            orderCommitRequest("1");
                        }
                    })).show();
            mCheckUseCoupon = false;
        }
        return mCheckUseCoupon;
    }

    /**
     * Builds a fresh request with the given confirm state. The repeat guard is raised only when
     * the presenter accepts the request, and the presenter's success or error callback clears it
     * again.
     */
    private void orderCommitRequest(String confirmState) {
        M709Request request = initM709Req();
        request.setConfirmState(confirmState);
        boolean msubmit = mPresent.submitOrder(request);
        if (msubmit) {
            mRepeatClick = true;
        }
    }

    /**
     * Submission needs an address whose joined address lines are non-empty; otherwise the address
     * chooser is opened with a hint, and the chooser's result sets mAddressBook for the next
     * attempt.
     */
    private void doOrderCommit() {
        // 先判断该用户是否设置地址
        if (null != mAddressBook && !TextUtils.isEmpty(mAddressBook.getAddress1() + mAddressBook.getAddress2())) {
            boolean actionFlag = checkCouponUsed();
            if (actionFlag) {
                orderCommitRequest("0");
            }
        } else {
            Intent intent = new Intent(mActivity, RetailSalerAddressCheckFragment.class);
            intent.putExtra("checkAddress", true);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, CHOICE_ADDRESS_REQUEST_CODE);
            WinToast.show(getApplicationContext(), R.string.retail_order_finish_tips);
        }
    }

    /**
     * Fixed values are sent for op type ("1"), invoice ("0") and the blank fields. The address id
     * is added only when an address is set, the cart list comes from the order response's
     * products, the coupon list comes from the current selections and the dealer list comes from
     * the presenter.
     */
    private M709Request initM709Req() {
        M709Request req = new M709Request();
        req.setLocationAccuracy(mLocationAccuracy);
        req.setCoordinateType(mCoordinateType);
        req.setOpType("1");
        req.setProdIds(MallRetailSalerManager.getAllProdIds());
        req.setShipSysNo("");
        req.setPaySysNo("");
        req.setInvoiceSysNo("0");
        req.setCouponCode("");
        req.setNote("");
        if (null != mAddressBook) {
            req.setAddressId(mAddressBook.getAddressId());
        }
        req.setCartList(getCartListJsonArray(mPresent.getRespone106().getProdInfos()));
        req.setCouponList(getCouponListJsonArray());
        req.setDealerList(mPresent.getDealerListJsonArray());
        return req;
    }

    /**
     * The adapter first replaces this dealer's selection in the shared map; the total is then
     * summed over every dealer's selected coupons, not just this one, and passed to
     * updateTotalPrice.
     */
    private void refreshBottomLayout(String dealerId, ArrayList<M763Response> couponList) {
        mAdapter.resetSelectedCoupons(dealerId, couponList);
        mAdapter.notifyDataSetChanged();
        double total = 0;
        for (ArrayList<M763Response> clist : mSelectedCouponMap.values()) {
            for (M763Response c : clist) {
                // Each selected coupon adds its addPrice and subtracts its reducePrice, across
                // every dealer. For example, one coupon of addPrice 2 and reducePrice 5 gives -3.
                total = c.getAddPrice() + total - c.getReducePrice();
            }
        }
        updateTotalPrice(total);
    }

    /**
     * Adapter callbacks: coupon changes refresh the bottom total, and inviter selection opens the
     * wheel popup.
     */
    private final OrderAdapter.IViewListener mVlistener = new OrderAdapter.IViewListener() {

        @Override
        public void refreshCoupon(ProdClass prodClass, ArrayList<M763Response> couponList) {
            refreshBottomLayout(prodClass.getDealerInfo().getDealerid(), couponList);
        }

        @Override
        public void datalist(ArrayList<String> contents, int position, EditText et_code) {
            // The entries and group position are stored so the popup's OK handler can set the
            // chosen inviter on the right ProdClass.
            mDataHistory = contents;
            mPosition = position;
            PopupWindows popuWindows = new PopupWindows(mActivity, mListview, contents);
            // The key listener returns false, so key events still reach the default handling.
            popuWindows.getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            // Hand-picked coupons come back through TempData under "hand_coupon" rather than the
            // intent; the entry is removed once read and applied to the adapter's current dealer
            // group.
            if (COUPON_REQ_CODE == requestCode && data != null && TempData.get("hand_coupon") != null) {
                @SuppressWarnings("unchecked")
                ArrayList<M763Response> couponList = (ArrayList<M763Response>) TempData.get("hand_coupon");
                TempData.remove("hand_coupon");
                if (couponList != null && mAdapter.getCurrentProdClass() != null) {
                    ProdClass prodClass = mAdapter.getCurrentProdClass();
                    if (null == prodClass) {
                        WinToast.show(mActivity, getString(R.string.coupon_select_error));
                    } else {
                        DealerInfo dealerInfo = prodClass.getDealerInfo();
                        if (null == dealerInfo) {
                            WinToast.show(mActivity, getString(R.string.coupon_select_error_again));
                        } else {
                            // 调用刷新
                            String dealerId = dealerInfo.getDealerid();
                            refreshBottomLayout(dealerId, couponList);
                        }
                    }
                }
            } else if (UPDADRS_REQ_CODE == requestCode) {
                updateSalerInfo();
            } else if (requestCode == CHOICE_ADDRESS_REQUEST_CODE) {
                // An explicitly chosen address wins. Without one, the previous selection is kept
                // if its id is still in the returned list, otherwise the first entry is used; for
                // example, a previous id "A2" in the list [A1, A2] keeps A2. With no list at all,
                // the address becomes null.
                AddressBook addressBook = data.getParcelableExtra("shopping_addressbook");
                ArrayList<AddressBook> abs = data.getParcelableArrayListExtra("shopping_addressbooks");
                if (addressBook != null) {
                    mAddressBook = addressBook;
                } else if (!UtilsCollections.isEmpty(abs)) {
                    // 优先保留之前选中的地址，否则取第一个
                    String selectedId = mAddressBook != null ? mAddressBook.getAddressId() : null;
                    mAddressBook = abs.get(0);
                    for (AddressBook ab : abs) {
                        if (!TextUtils.isEmpty(selectedId) && selectedId.equals(ab.getAddressId())) {
                            mAddressBook = ab;
                            break;
                        }
                    }
                } else {
                    mAddressBook = null;
                }
                setMallAddress();
            } else if (requestCode == SCAN_REQ_CODE && data != null) {
                // The scanned invite code becomes the inviter of the adapter's current dealer
                // group.
                String inviteCode = data.getStringExtra("scan_invite_code");
                ProdClass prodClass = mAdapter.getCurrentProdClass();
                if (prodClass != null) {
                    prodClass.setInviter(inviteCode);
                    mAdapter.setDataSource(mPresent.getProdClasses());
                }
            }
        } else if (RetailConstants.RESULT_CAMERA_FAILED_CODE == resultCode) {
            // A camera-failure result resets areaQrCodeFlag to 0 and saves the user info to the
            // user manager before the list is redrawn.
            mUserInfo.putInt("areaQrCodeFlag", 0);
            WinUserManagerHelper.getUserManager(mActivity).save(mActivity, mUserInfo.toJSON().toString());
            mAdapter.notifyDataSetChanged();
        } else if (1001 == resultCode) {
            // Result code 1001 stores false under the cameraAutoFocus preference, then redraws the
            // list.
            new UtilsSharedPreferences(mActivity, "cameraAutoFocus").writeBooleanValue("cameraAutoFocus", false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 拼接地址
     */
    private void setMallAddress() {
        // Shows the name, mobile and a joined address with address2 before address1; a null
        // address leaves the contact view unchanged.
        if (null != mAddressBook) {
            mContact.mNameTextView.setText(mAddressBook.getFirstName());
            mContact.mPhoneNumberTextView.setText(mAddressBook.getMobile());
            String str = mAddressBook.getAddress2() + mAddressBook.getAddress1();
            mContact.mAddrTextView.setText(str);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the progress and payment dialogs, then detaches the presenter and the location
        // callback so later callbacks do not reach this destroyed screen.
        hideProgressDialog();
        if (null != mPayInfoDialog && mPayInfoDialog.isShowing()) {
            mPayInfoDialog.dismiss();
        }
        mPresent.onDestroy();
        if (null != mLocationUtils) {
            mLocationUtils.removeCallback();
        }
        mLocationUtils = null;
        super.onDestroy();
    }

    /**
     * Requests the user's address list with the stored id and password, which are empty strings
     * when there is no user info, and shows a progress dialog until the callback hides it.
     */
    private void initAddress() {
        String userId = "";
        String password = "";
        if (null != mUserInfo) {
            userId = mUserInfo.getId();
            password = mUserInfo.getString("password");
        }
        //刷新收货地址
        mPresent.showPrgDlg(false);
        mProtocol111 = MallManager.getMallAddressList(mActivity, userId, password, new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, Response response, String message) {
                hideProgressDialog();
                // Only the first server address is used. If the list is empty, the first locally
                // stored user address is used instead, when one exists.
                if (response.mError == 0) {
                    JSONObject jsj;
                    try {
                        // A non-error response is parsed from the JSON field "addresses". A parse
                        // failure is only logged, and an error response leaves the current address
                        // as it was.
                        jsj = new JSONObject(response.mContent);
                        if (jsj.has("addresses")) {
                            JSONArray array = new JSONArray(jsj.getString("addresses"));
                            if (array.length() > 0) {
                                JSONObject job = array.getJSONObject(0);
                                AddressBook ab = new AddressBook();
                                ab.instance(job.toString());
                                mAddressBook = ab;
                                // The contact view is updated through runOnUiThread, so this
                                // callback may run off the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setMallAddress();
                                    }
                                });
                            } else if (mUserInfo.getAddresses(mActivity) != null
                                    && !mUserInfo.getAddresses(mActivity).isEmpty()) {
                                // The fallback address joins the profile's nickName and mobile
                                // with the id and lines of the first stored address.
                                mAddressBook = new AddressBook();
                                mAddressBook.setAddressId(mUserInfo.getAddresses(mActivity).get(0).getAddressId());
                                mAddressBook.setFirstName(mUserInfo.getString("nickName"));
                                mAddressBook.setMobile(mUserInfo.getString("mobile"));
                                mAddressBook.setAddress2(mUserInfo.getAddresses(mActivity).get(0).getAddress2());
                                mAddressBook.setAddress1(mUserInfo.getAddresses(mActivity).get(0).getAddress1());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setMallAddress();
                                    }
                                });
                            }
                        }
                    } catch (JSONException ex) {
                        WinLog.e(ex);
                    }
                }
                // The callback is detached after one result; the null check covers the case where
                // the result arrives before getMallAddressList has returned its protocol object.
                if (mProtocol111 != null) {
                    mProtocol111.removeCallback();
                }
            }
        });
    }

    /**
     * Receives the coupon list for one dealer group and applies it on the fore task, updating that
     * group's coupon count, the adapter and the bottom total.
     */
    class TtMallCallback implements IMallCallback<ArrayList<M763Response>> {

        private final ProdClass mTprodClass;

        public TtMallCallback(ProdClass prodClass) {
            mTprodClass = prodClass;
        }

        @Override
        public void onFail(int errorCode, String msg, final String json) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // A failed request leaves the group's coupon count empty rather than "0".
                    mTprodClass.setNum("");
                }
            }.start();
        }

        @Override
        public void onSucc(final ArrayList<M763Response> result, final String json) {
            new ForeTask() {

                @Override
                public void onFore() {
                    // The response JSON's "js" field is handed to the adapter together with the
                    // coupons; optString yields an empty string when the field is absent, and a
                    // parse failure leaves it null.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                    } catch (JSONException ex) {
                        WinLog.e(ex);
                    }
                    String jsUrl = null;
                    if (jsonObject != null) {
                        jsUrl = jsonObject.optString("js");
                    }

                    mAdapter.addCoupons(mTprodClass.getDealerInfo().getDealerid(), result, jsUrl);
                    if (result.isEmpty()) {
                        mTprodClass.setNum("0");
                    } else {
                        // Coupons the adapter reports as usable for this group are selected up
                        // front, their count becomes the group's number and the bottom total is
                        // recalculated with them.
                        ArrayList<M763Response> availableCoupons = mAdapter.getAvailableCoupons(mTprodClass.getDealerInfo().getDealerid(), mTprodClass);
                        mAdapter.resetSelectedCoupons(mTprodClass.getDealerInfo().getDealerid(), availableCoupons);
                        mTprodClass.setNum("" + availableCoupons.size());
                        mIsHasCoupon = true;
                        String dealerId = mTprodClass.getDealerInfo().getDealerid();
                        refreshBottomLayout(dealerId, availableCoupons);
                    }
                    // The data source is reset on both branches, so the new count shows even when
                    // no coupons came back.
                    mAdapter.setDataSource(mPresent.getProdClasses());
                }
            }.start();
        }
    }

    /**
     * Full-screen popup showing the inviter entries on a wheel. This fragment is the wheel's
     * change listener, so scrolling updates mSelectChannel; OK applies it to the group at
     * mPosition.
     */
    public class PopupWindows extends PopupWindow {

        final LinearLayout mLlpopup;

        public PopupWindows(Context activity, View parent, ArrayList<String> datas) {

            View view = View.inflate(activity, R.layout.saler_dlg_cmmn_date_select, null);

            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.component_popup_fade_ins));
            mLlpopup = (LinearLayout) view.findViewById(R.id.data_selector_all);
            WheelView sSelectcontent = (WheelView) mLlpopup.findViewById(R.id.select_content);
            mLlpopup.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.component_push_bottom_in_photo));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // A non-null background is needed for outside touches to dismiss a PopupWindow on
            // older platform versions.
            setBackgroundDrawable(new BitmapDrawable());
            sSelectcontent.addChangingListener(RetailSalerOrderCommitFragment.this);
            ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(mActivity, datas.toArray(new String[0]));
            sSelectcontent.lsetViewAdapter(adapter);
            sSelectcontent.setCurrentItem(0);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);

            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            update();

            TextView dateSelectOk = (TextView) view.findViewById(R.id.btn_confirm);
            TextView dateSelectCancle = (TextView) view.findViewById(R.id.btn_cancle);
            // The selection is cleared each time the popup opens, so pressing OK without scrolling
            // falls back to entry 0, the wheel's starting item.
            mSelectChannel = null;
            dateSelectOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses mPosition and mDataHistory as stored by the adapter's datalist callback
                    // when the popup was opened.
                    ProdClass prodClass = mPresent.getProdClasses().get(mPosition);
                    if (TextUtils.isEmpty(mSelectChannel)) {
                        mSelectChannel = mDataHistory.get(0);
                    }
                    prodClass.setInviter(mSelectChannel);
                    mAdapter.setDataSource(mPresent.getProdClasses());
                    dismiss();
                }
            });


            dateSelectCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Returns the inner panel, which receives the key listener set in datalist.
         */
        public View getView() {
            return mLlpopup;
        }
    }
}
