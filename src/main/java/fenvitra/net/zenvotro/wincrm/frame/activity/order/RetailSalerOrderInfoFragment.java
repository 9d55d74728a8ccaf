/*
 * Shows the details of one retail order in a list. The header holds contact and shop, the rows
 * hold products, and the footer holds payment, coupons, discounts, deliverer and times, plus an
 * action button. The order either arrives as a parcelable extra or is fetched by order number
 * through the 731 request. In the fetch case, the callback stores the first result in mOrder and
 * calls init, which fills every view from that one shared object. A local broadcast receiver keeps
 * the latest coordinates in fields. For status 6 orders the button sends a 762 request carrying
 * those coordinates, and its callback finishes or navigates on according to mOpType. initView must
 * run before initData because init writes into the header and footer views that initView looks up.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.Coupon;
import net.zenvotro.component.protocol.p7xx.WinProtocol762;
import net.zenvotro.component.protocol.p7xx.model.M731Request;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.protocol.p7xx.model.M762Request;
import net.zenvotro.component.protocol.p7xx.model.Product731;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.protocol.p7xx.model.ProductUnity;
import net.zenvotro.component.widget.ContactView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.RetailDealerOrderInfoAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.RetailDealerOrderInfoItem;
import fenvitra.net.zenvotro.wincrm.frame.view.CouponRowLayout;
import fenvitra.net.zenvotro.wincrm.frame.view.CouponRowWithIconLayout;

/**
 * Most fields are views looked up from the list header and footer. mOrder is the model they all
 * render, and it stays null until the intent extras or the 731 response supply it.
 */
public class RetailSalerOrderInfoFragment extends WinResBaseFragment {

    private ListView mListView;

    private ContactView mContact;

    private TextView mShopNameView;

    private TextView mOrderIdTextView;

    private TextView mTotalMoneyTextView;
    private TextView mRealCollectionTextView;
    private LinearLayout mLinearLayoutPayment;
    private LinearLayout mLinearLayoutPayType;
    private LinearLayout mLinearLayoutPayTotal;
    private LinearLayout mLayoutName;
    private LinearLayout mCouponsLayout;
    private LinearLayout mCouponPricesLayout;
    private TextView mTimeNameTextView;
    private TextView mTimeTextView;
    private TextView mFactPayTitleView;

    private Button mButton;

    /**
     * Single source for everything init draws and for the button and 762 request. It is replaced
     * when a 731 response arrives.
     */
    private M731Response mOrder;

    /**
     * Recreated on each init call and then filled by getOrderInfoList. The adapter is handed this
     * same list instance.
     */
    private ArrayList<RetailDealerOrderInfoItem> mProducts;
    /**
     * Formats money with exactly two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    private DecimalFormat mDf = new DecimalFormat("0.00");

    /**
     * Result code that orderManager passes to setResult after a confirmed receipt.
     */
    private static final int REQ_CODE = 8215;

    /**
     * Operation code sent in the 762 request and read back in its callback to pick the follow-up.
     * makeSurOrder sets it before the request goes out.
     */
    private int mOpType;

    /**
     * Navigation serial taken from the intent. When it is non-empty, orderManager jumps to it with
     * the order number.
     */
    private String mSerial;

    private static final String IS741ORDERINFO = "is741OrderInfo";

    /**
     * Read from the intent flag. When true, initData hides the delivery date and delivery name
     * rows.
     */
    private boolean mIs741Order;

    /**
     * Registered in startLocationObtain and unregistered in onDestroy. Each matching local
     * broadcast refreshes the stored coordinates.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // TextUtils.equals is used so that a null action is ignored instead of throwing.
            if (intent != null && TextUtils.equals(intent.getAction(), "LOCATION_UPDATED")) {

                onLocationObtained();

            }
        }

    };

    private ImageView mTel;

    private TextView mPhone;

    private TextView mNameTv;

    private TextView mTime;

    private LinearLayout mReduceDiscountedLL;

    private TextView mReduceDiscountedTitleTv;

    private TextView mReduceDiscountedTv;

    private LinearLayout mReduceDiscountLL;

    private TextView mReduceDiscountTitleTv;

    private TextView mReduceDiscountTv;

    /**
     * Last known position stored as strings. onLocationObtained fills them, and getProtocol762
     * copies them into the request; they stay null until a location has been read.
     */
    private String mLongitude;
    private String mLatitude;
    private String mCoordinateType;
    private String mLocationAccuracy;

    /**
     * Delivery-date row, hidden by initData for 741 orders. init never shows it again.
     */
    private LinearLayout mLlShyDate;

    private TextView mTvPayMode;

    private TextView mTvOrderInfoInviteCode;

    private TextView mTvOrderInfoRemark;

    /**
     * Container for invite code and remark, plus one row for each. init hides the whole container
     * when both values are empty, otherwise only the empty row.
     */
    private View mOrderInfoInviteCodeRemark;
    private View mOrderInfoInviteCode;
    private View mOrderInfoRemark;

    private IOnResultCallback mCallback762 = new IOnResultCallback() {

        @Override
        public void onProtocolResult(final int id, final Response response, final String key) {

            // The handling is posted through UtilsTask.fore before it touches the progress dialog,
            // toasts or navigation.
            UtilsTask.fore(new Runnable() {

                @Override
                public void run() {

                    hideProgressDialog();
                    // On success the follow-up depends on mOpType. Case 3 finishes the screen, and
                    // the buyer-receive code goes through orderManager. Any other code shows the
                    // message that ErrorInfoConstants gives for error 0.
                    if (response.mError == 0) {
                        switch (mOpType) {
                            case 3:
                                WinToast.show(mActivity, R.drawable.crm_ic_cmmn_ok, R.string.checked_order);
                                finish();
                                break;
                            case WinProtocol762.ORDER_STATUS_OPERATE_BUYER_RECEIVE:
                                WinToast.show(mActivity, R.drawable.crm_ic_cmmn_ok, R.string.checked_order);
                                orderManager();
                                break;
                            default:
                                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                                break;
                        }
                    } else {
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            });
        }
    };

    private View.OnClickListener mButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Only orders with status 6 react to the click; for every other status the button does
            // nothing.
            if (mOrder.status == 6) {

                String destStr = String.format(mActivity.getString(R.string.RETAIL_SEND_PROD_FINISH_CLICK), mOrder.orderNo);
                addClickEvent(mActivity, "RETAIL_SEND_PROD_FINISH_CLICK", destStr);
                // Reads the latest known location right before the dialog, so the 762 request sent
                // after OK carries fresh coordinates if one is available.
                onLocationObtained();

                // Only the exact empty string blocks confirmation with a wait message. Any other
                // value, including null, leads to the confirm dialog.
                if ("".equals(mOrder.arrivalDate)) {
                    WinToast.show(mActivity, getResources().getString(R.string.please_waite_order_ok));
                } else {
                    createDialog(
                            new WinDialogParam(WinDialogParam.CONFIRM_NORMAL).setMsgTxt(getString(R.string.retail_order_sure))
                                    .setOnOK(new Runnable() {

                                        @Override
                                        public void run() {

                                            makeSurOrder();
                                        }
                                    })).show();
                }
            }
        }
    };

    /**
     * Handles the 731 reply. The content is a JSON object whose results array holds orders, and
     * each entry is wrapped in an M731Response.
     */
    private IOnResultCallback mCallback731 = new IOnResultCallback() {

        @Override
        public void onProtocolResult(final int id, final Response response, final String key) {

            UtilsTask.fore(new Runnable() {

                @Override
                public void run() {

                    hideProgressDialog();
                    if (response.mError == 0) {

                        List<M731Response> result = null;
                        try {
                            // A malformed body throws here, is logged, and is then treated the
                            // same as having no results.
                            JSONObject obj = new JSONObject(response.mContent);
                            JSONArray results = obj.optJSONArray("results");
                            if (results != null && results.length() > 0) {
                                result = new ArrayList<M731Response>();
                                for (int i = 0; i < results.length(); i++) {
                                    result.add(new M731Response(results.optJSONObject(i)));
                                }
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                            result = null;
                        }
                        // A parse failure, a missing results array or an empty array leaves the
                        // screen unchanged with no message. Otherwise only the first order is
                        // used.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        mOrder = result.get(0);
                        init();

                    } else {

                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));

                    }
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: layout first, then title and view lookups, then data loading, which may
        // already call init, and finally location updates. The base class builds the view that is
        // returned.
        setContentView(R.layout.saler_frgt_prod_orderinfo);
        initTittle();
        initView();
        initData();
        startLocationObtain();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        // There are two sources. A non-empty key_orderno starts the 731 fetch, and init runs later
        // from its callback. Otherwise the order, serial and 741 flag come from the extras and
        // init runs at once. With no extras bundle at all, nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String orderNo = bundle.getString("key_orderno");
            if (!TextUtils.isEmpty(orderNo)) {
                getProducts(orderNo);
            } else {
                mOrder = (M731Response) getIntent().getParcelableExtra("extra_order_info");
                mSerial = getIntent().getStringExtra("serial");
                mIs741Order = getIntent().getBooleanExtra(IS741ORDERINFO, false);
                // These rows are hidden before init runs; init does not touch their visibility.
                if (mIs741Order) {
                    mLlShyDate.setVisibility(View.GONE);
                    mLayoutName.setVisibility(View.GONE);
                }
                init();
            }
        }

    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        // Header and footer are inflated without a parent and attached to the list, so their
        // children are looked up on the inflated roots rather than on the content layout.
        View headerView = mInflater.inflate(R.layout.saler_wgt_orderinfo_header, null);
        mContact = (ContactView) headerView.findViewById(R.id.contact);
        mContact.showNextView(false);
        mShopNameView = (TextView) headerView.findViewById(R.id.retail_order_info_shop_name);
        mOrderIdTextView = (TextView) headerView.findViewById(R.id.orderid_textview);
        mListView.addHeaderView(headerView);
        View footerView = mInflater.inflate(R.layout.saler_wgt_orderinfo_footer, null);

        mOrderInfoInviteCodeRemark = footerView.findViewById(R.id.ll_orderinfo_invitercode_remark);
        mOrderInfoInviteCode = footerView.findViewById(R.id.ll_orderinfo_invitercode);
        mTvOrderInfoInviteCode = (TextView) footerView.findViewById(R.id.tv_orderinfo_invitercode);

        mOrderInfoRemark = footerView.findViewById(R.id.ll_orderinfo_remark);
        mTvOrderInfoRemark = (TextView) footerView.findViewById(R.id.tv_orderinfo_remark);

        //footer------------------------------------------------
        mTime = (TextView) footerView.findViewById(R.id.tv_shy_time);
        mPhone = (TextView) footerView.findViewById(R.id.tv_shy_phone);
        mNameTv = (TextView) footerView.findViewById(R.id.tv_shy_name);
        mLayoutName = (LinearLayout) footerView.findViewById(R.id.ll_shy_name);
        mTel = (ImageView) footerView.findViewById(R.id.iv_tel);
        mTotalMoneyTextView = (TextView) footerView.findViewById(R.id.total_textview);
        mRealCollectionTextView = (TextView) footerView.findViewById(R.id.real_collection_textview);
        mTimeNameTextView = (TextView) footerView.findViewById(R.id.timename_textview);
        mLinearLayoutPayment = (LinearLayout) footerView.findViewById(R.id.fact_payment_layout);
        mLinearLayoutPayType = (LinearLayout) footerView.findViewById(R.id.ll_pay_type);
        mLinearLayoutPayTotal = (LinearLayout) footerView.findViewById(R.id.ll_total);
        mTimeTextView = (TextView) footerView.findViewById(R.id.time_textview);
        mCouponsLayout = (LinearLayout) footerView.findViewById(R.id.retail_orderinfo_coupons_tl);
        mCouponPricesLayout = (LinearLayout) footerView.findViewById(R.id.retail_orderinfo_coupon_prices_tl);
        mFactPayTitleView = (TextView) footerView.findViewById(R.id.fact_payment_title);
        mTvPayMode = (TextView) footerView.findViewById(R.id.tv_pay_type);
        mButton = (Button) footerView.findViewById(R.id.ok_button);
        // The listener is attached once here and reads mOrder only when clicked, so it always sees
        // the latest loaded order.
        mButton.setOnClickListener(mButtonListener);
        //优惠
        mReduceDiscountedLL = (LinearLayout) footerView.findViewById(R.id.ll_reduce_discounted);
        mReduceDiscountedTitleTv = (TextView) footerView.findViewById(R.id.tv_reduce_discounted_title);
        mReduceDiscountedTv = (TextView) footerView.findViewById(R.id.tv_reduce_discounted);
        mReduceDiscountLL = (LinearLayout) footerView.findViewById(R.id.ll_reduce_discount);
        mReduceDiscountTitleTv = (TextView) footerView.findViewById(R.id.tv_reduce_discount_title);
        mReduceDiscountTv = (TextView) footerView.findViewById(R.id.tv_reduce_discount);

        mListView.addFooterView(footerView);
        mLlShyDate = (LinearLayout) footerView.findViewById(R.id.ll_shy_date);

    }

    private void initTittle() {
        mTitleBarView.setTitle(getString(R.string.order_info));
        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back in the title bar goes through NaviEngine.doJumpBack rather than finish.
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    private void getProducts(String orderNo) {

        // No dialog is shown and nothing is sent when mUserInfo is null. Otherwise the progress
        // dialog opened here is closed in mCallback731.
        if (mUserInfo != null) {
            showProgressDialog();
            M731Request request = new M731Request();
            request.setUserId(mUserInfo.getId());
            // Asks for one order by number with status 6, and page number and page size both 0.
            request.setStatus(6);
            request.setPageNo(0);
            request.setPageSize(0);
            request.setOrderId(orderNo);
            MallManager.getOrdersBy731(mActivity, request, mCallback731);
        }

    }

    private void init() {

        // A fresh list on each call keeps a reload from duplicating products. The early return
        // below still leaves it empty.
        mProducts = new ArrayList<RetailDealerOrderInfoItem>();

        // With no order or an empty order number, all views keep their layout defaults.
        if (mOrder == null || TextUtils.isEmpty(mOrder.orderNo)) {
            return;
        }

        mOrderIdTextView.setText(mOrder.orderNo);
        String destStr = String.format(mActivity.getString(R.string.RETAIL_ORDER_DETAIL_PAGE), mOrder.orderNo);
        setPageInfo("RETAIL_ORDER_DETAIL_PAGE", null, null, destStr);
        // The contact name falls back to the saler's name. Phone and address prefer the receiver's
        // values and fall back to the saler's.
        String contact = mOrder.saler.contact;
        if (TextUtils.isEmpty(contact)) {
            contact = mOrder.saler.name;
        }
        mContact.mNameTextView.setText(contact);
        String phone = mOrder.receiverPhone;

        if (TextUtils.isEmpty(phone)) {
            phone = mOrder.saler.phone;
        }
        mContact.mPhoneNumberTextView.setText(phone);

        String adr = mOrder.receiverAdrs;

        if (TextUtils.isEmpty(adr)) {
            adr = mOrder.saler.address;
        }

        mContact.mAddrTextView.setText(adr);
        mContact.showContactOptView(false);
        mShopNameView.setText(mOrder.dealer.name);
        // Coupon rows are added before initViewDiscountView, so its coupon row is appended after
        // any add-price and coupon-price rows. Its visibility decision overrides the one made
        // here.
        initView4Coupons();

        // Runs after mProducts is reset above and before the adapter receives the list further
        // down.
        getOrderInfoList();
        //footer------------------------------------------------
        //优惠券
        initViewDiscountView();
        // Runs after the coupon setup but does not depend on it; it only touches the two discount
        // rows.
        showReduce();

        // The total is shown without a currency sign, while the real total gets a ¥ prefix; a real
        // total of 7 shows as ¥7.00. initView4AcceptedOrder and initView4SendingOrder later
        // overwrite the real total with a full-width ￥.
        mTotalMoneyTextView.setText(mDf.format(mOrder.getTotalPrice()));
        mRealCollectionTextView.setText("¥" + mDf.format(mOrder.getRealTotalPrice()));
        // Only the exact empty string counts as not set. deliverMan below is tested the same way.
        if ("".equals(mOrder.deliverDate)) {
            mTime.setText(getResources().getString(R.string.no_checked));
        } else {
            mTime.setText(mOrder.deliverDate);
        }

        mTvPayMode.setText(getPayMode());

        // With no deliverMan, the dial icon is hidden and the row gets no listener. Otherwise
        // tapping the name row opens the dialer prefilled with deliverMobile, without placing the
        // call.
        if ("".equals(mOrder.deliverMan)) {
            mTel.setVisibility(View.GONE);
            mPhone.setText(getResources().getString(R.string.no_checked));
        } else {
            mNameTv.setText(mOrder.deliverMan);
            mPhone.setText(mOrder.deliverMobile);
            mLayoutName.setOnClickListener(new View.OnClickListener() {
                private String mNumber;

                @Override
                public void onClick(View v) {
                    mNumber = mOrder.deliverMobile;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNumber));
                    startActivity(intent);
                }
            });
        }
        // Status decides the footer. 7 and 6 go to their own helpers, 11 shows a close time taken
        // from updated, and any other status shows the creation time. In the last two branches,
        // onlinePayStatus 1 picks the title text.
        if (mOrder.status == 7) {
            initView4AcceptedOrder();
        } else if (mOrder.status == 6) {
            initView4SendingOrder();
        } else if (mOrder.status == 11) {
            if (mOrder.onlinePayStatus == 1) { //已支付
                mFactPayTitleView.setText(WinBase.getApplicationContext().getString(R.string.fact_payment));
            } else {
                mFactPayTitleView.setText(WinBase.getApplicationContext().getString(R.string.order_have_not_payed));
            }
            mTimeNameTextView.setText(getResources().getString(R.string.close_time));
            // updated is a numeric string and is parsed to long before formatting.
            mTimeTextView.setText(UtilsDate.formatDate(Long.parseLong(mOrder.updated), "yyyy-MM-dd HH:mm:ss"));
        } else {
            if (mOrder.onlinePayStatus == 1) { //已支付
                mFactPayTitleView.setText(R.string.order_have_payed);
            } else {
                mFactPayTitleView.setText(WinBase.getApplicationContext().getString(R.string.order_have_not_payed));
            }
            // For HDHTHD orders the time title changes and the payment rows are hidden.
            if (isHdhthd()) {
                setHdhthdView(getResources().getString(R.string.submission_time));
            } else {
                mTimeNameTextView.setText(getResources().getString(R.string.create_time));
            }
            mTimeTextView.setText(UtilsDate.getyyyyMMddHHmmss(mOrder.createTime));
        }
        // A new adapter is built each time init runs, bound to the current mProducts list and the
        // order.
        RetailDealerOrderInfoAdapter adapterRetail = new RetailDealerOrderInfoAdapter(mActivity);
        mListView.setAdapter(adapterRetail);
        adapterRetail.setArrayList(mProducts);
        adapterRetail.setM731Response(mOrder);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RetailDealerOrderInfoItem item = (RetailDealerOrderInfoItem) parent.getAdapter().getItem(position);
                // Only items with mState 1 open product detail. The ProductItem is copied field by
                // field from the row, and sonProd equal to "1" sets the hph flag.
                if (item != null && item.mState == 1) {
                    ProductItem pro = new ProductItem();
                    if (item.sonProd.equals("1")) {
                        pro.setIsHph(true);
                    } else {
                        pro.setIsHph(false);
                    }
                    pro.setAppShow(item.appShow);
                    pro.setProdId(item.mSysno);
                    pro.setSonProd(item.sonProd);
                    pro.setRelDealerId(item.realDealerId);
                    pro.setSysNo(item.mSysNo);
                    pro.setDetailUrl(item.detailUrl);
                    pro.setShowType(item.showType);
                    OrderDetailManager.showProDetail(mActivity, pro);
                }
            }
        });
        // Invite code and remark are handled independently. The container shows when either has
        // text, and whichever row is empty is hidden inside it.
        if ((mOrder.inviter != null && !TextUtils.isEmpty(mOrder.inviter)) || (mOrder.remark != null && !TextUtils.isEmpty(mOrder.remark))) {
            mOrderInfoInviteCodeRemark.setVisibility(View.VISIBLE);
            if (mOrder.inviter != null && !TextUtils.isEmpty(mOrder.inviter)) {
                mTvOrderInfoInviteCode.setText(mOrder.inviter);
            } else {
                mOrderInfoInviteCode.setVisibility(View.GONE);
            }
            if (mOrder.remark != null && !TextUtils.isEmpty(mOrder.remark)) {
                mTvOrderInfoRemark.setText(mOrder.remark);
            } else {
                mOrderInfoRemark.setVisibility(View.GONE);
            }
        } else {
            mOrderInfoInviteCodeRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the time title and hides the payment views.
     */
    private void setHdhthdView(String text) {
        // Calling this hides the whole payment block, not just the title, so HDHTHD orders never
        // show payment rows.
        mTimeNameTextView.setText(text);
        setPaymentVisibility(View.GONE);
    }

    private boolean isHdhthd() {
        // True only for an orderSource of exactly HDHTHD, compared case-sensitively. A null source
        // gives false.
        return TextUtils.equals(mOrder.orderSource, "HDHTHD");
    }

    private boolean isHdh() {
        // Covers HDHTHD and hdh001. Both keep the coupon price block hidden and skip the order
        // coupon row.
        return isHdhthd() || TextUtils.equals(mOrder.orderSource, "hdh001");
    }
    private void setPaymentVisibility(int visibility) {
        // Any value other than the three View visibility constants is ignored. The divider is
        // found through the fragment's findViewById on each call.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            mLinearLayoutPayment.setVisibility(visibility);
            mLinearLayoutPayType.setVisibility(visibility);
            mLinearLayoutPayTotal.setVisibility(visibility);
            mCouponPricesLayout.setVisibility(visibility);
            findViewById(R.id.view_payment_divider).setVisibility(visibility);
        }
    }

    private String getPayMode() {

        String payMode;
        // First maps payInfo to a label. Code 1 depends on arrivalDate, codes 2 and 10 share the
        // online label, and unknown codes get the offline label.
        switch (mOrder.payInfo) {
            case "1": // 货到付款
                if (!TextUtils.isEmpty(mOrder.arrivalDate)) {
                    payMode = getString(R.string.ordercommit_pay_offline);
                } else {
                    payMode = getString(R.string.order_pay_delivery);
                }
                break;
            case "11": // 微信订单码
                payMode = getString(R.string.order_wx_pay_code);
                break;
            case "12": // POS机
                payMode = getString(R.string.order_pay_pos);
                break;
            case "13": // 积分兑换
                payMode = getString(R.string.pay_score_title);
                break;
            case "14": // 支付宝订单码
                payMode = getString(R.string.order_pay_now_zhifubao);
                break;
            case "15": // 自提
                payMode = getString(R.string.pay_select_oneself_title);
                break;
            case "16": // 转账
                payMode = getString(R.string.winretail_pay_mode_transfer);
                break;

            case "2":
            case "10":
                payMode = getString(R.string.order_pay_on_line);
                break;
            default:
                payMode = getString(R.string.ordercommit_pay_offline);
                break;
        }

        // An onlinePayStatus other than 0 or 1 overrides the mapping. For example, payInfo 2 with
        // status 3 shows order_pay_delivery instead of the online label, and any other payInfo
        // shows the offline label.
        if (mOrder.onlinePayStatus != 0 && mOrder.onlinePayStatus != 1) {
            if (mOrder.payInfo.equals("2")) {
                payMode = getString(R.string.order_pay_delivery);
            } else {
                payMode = getString(R.string.ordercommit_pay_offline);
            }
        }
        // An hph002 order with onlinePayStatus 0 gets its own label last, overriding both steps
        // above.
        if ("hph002".equals(mOrder.orderSource)) {
            if (mOrder.onlinePayStatus == 0) {
                payMode = getString(R.string.pay_offline_case_online);
            }
        }
        return payMode;
    }

    /**
     * 优惠折扣
     */
    private void showReduce() {
        // Types 1 and 2 differ only in the title suffix. A zero discount or any other type shows
        // nothing. With arrivalDate set, the amount goes to the discounted row with a minus sign;
        // otherwise it goes to the other row without one. Type 1 with discount 5 and no
        // arrivalDate shows ¥5.00.
        String msg = mActivity.getString(R.string.order_pay_code);
        switch (mOrder.payDiscountType) {
            case 1:
                if (mOrder.payOccurrenceDiscount != 0) {
                    if (!TextUtils.isEmpty(mOrder.arrivalDate)) {
                        mReduceDiscountedLL.setVisibility(View.VISIBLE);
                        msg += mActivity.getString(R.string.order_discounted);
                        mReduceDiscountedTitleTv.setText(msg);
                        // msg is reused: after the title is set, it becomes the amount prefix.
                        msg = "-¥";
                        mReduceDiscountedTv.setText(msg + mDf.format(mOrder.payOccurrenceDiscount));
                    } else {
                        mReduceDiscountLL.setVisibility(View.VISIBLE);
                        msg += mActivity.getString(R.string.order_discount);
                        mReduceDiscountTitleTv.setText(msg);
                        msg = "¥";
                        mReduceDiscountTv.setText(msg + mDf.format(mOrder.payOccurrenceDiscount));
                    }
                }
                break;
            case 2:
                if (mOrder.payOccurrenceDiscount != 0) {
                    if (!TextUtils.isEmpty(mOrder.arrivalDate)) {
                        mReduceDiscountedLL.setVisibility(View.VISIBLE);
                        msg += mActivity.getString(R.string.order_freed);
                        mReduceDiscountedTitleTv.setText(msg);
                        msg = "-¥";
                        mReduceDiscountedTv.setText(msg + mDf.format(mOrder.payOccurrenceDiscount));
                    } else {
                        mReduceDiscountLL.setVisibility(View.VISIBLE);
                        msg += mActivity.getString(R.string.order_free);
                        mReduceDiscountTitleTv.setText(msg);
                        msg = "¥";
                        mReduceDiscountTv.setText(msg + mDf.format(mOrder.payOccurrenceDiscount));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initViewDiscountView() {
        // Skipped for an empty source or hph002. For those orders the price block keeps whatever
        // visibility initView4Coupons gave it.
        if (TextUtils.isEmpty(mOrder.orderSource) || mOrder.orderSource.equals("hph002")) {
            return;
        }
        // The same text sizes as initView4Coupons, so all coupon rows match.
        int valueSize = this.getResources().getDimensionPixelSize(R.dimen.T15);
        int titleSize = this.getResources().getDimensionPixelSize(R.dimen.T13);

        // For sources other than HDHTHD and hdh001, this forces the price block visible even when
        // there are no coupons. The value is not passed through mDf, so it shows the number's
        // plain string form after -¥.
        if (!isHdh()) {
            mCouponPricesLayout.setVisibility(View.VISIBLE);
            mCouponPricesLayout.addView(new CouponRowLayout(mActivity,
                            getString(R.string.orderinfo_coupon),
                            "-¥" + Math.abs(mOrder.discount18),
                            titleSize, valueSize),
                    mCouponPricesLayout.getChildCount());
        }
    }


    /**
     * The buyer-receive operation confirms the order, and its successful result is routed to
     * orderManager.
     */
    private void makeSurOrder() {
        // mOpType must be set before the request, because the 762 callback reads it to choose
        // orderManager.
        mOpType = WinProtocol762.ORDER_STATUS_OPERATE_BUYER_RECEIVE;
        getProtocol762();
    }

    private void orderManager() {
        // When a serial came with the intent, jumps to it with the order number as resdesc. In
        // every case it then sets the result code and closes.
        if (!TextUtils.isEmpty(mSerial)) {
            Bundle bundle = new Bundle();
            bundle.putString("resdesc", mOrder.orderNo);
            NaviTreecodeJump.doJump(this.mActivity, bundle, mSerial);
        }
        setResult(REQ_CODE);
        finish();
    }

    private void startLocationObtain() {
        // Registering before starting the service lets any broadcast sent after the start reach
        // the receiver.
        IntentFilter ifr = new IntentFilter("LOCATION_UPDATED");
        LocalBroadcastManager.getInstance(mActivity)
                .registerReceiver(mReceiver, ifr);
        BaiduMapHelper.startLocationService(mActivity);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in startLocationObtain so the receiver does not outlive the
        // fragment.
        LocalBroadcastManager.getInstance(mActivity)
                .unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void onLocationObtained() {

        // When the helper has no location, the previously stored values stay unchanged. Accuracy
        // and coordinate type are read from the location's extras under the keys used here.
        Location loc = BaiduMapHelper.getLocation(mActivity);
        if (loc != null) {
            Bundle bud = loc.getExtras();
            mCoordinateType = bud.getString("bd_coortype");
            // Coordinates become strings by concatenation, so a longitude of 116.4 is stored as
            // "116.4".
            mLongitude = "" + loc.getLongitude();
            mLatitude = "" + loc.getLatitude();
            mLocationAccuracy = String.valueOf(bud.getFloat("bd_raduis"));
        }
    }

    private String formatPrice(double price) {

        // Rounds to two decimals with String.format before inserting the value into the resource
        // format; 7.5 becomes 7.50.
        return mActivity.getString(R.string.wr_standard_sub_price_with_note_format,
                String.format("%1$.2f", price));

    }

    private void initView4Coupons() {

        // Adds one icon row per coupon, then a divider, then totals the add price and price across
        // all coupons. Price rows appear only for positive totals. The deduction shown is capped
        // at the order total, so coupons worth 30 on a total of 20 show 20.00.
        List<Coupon> coupons = mOrder.coupons;

        if (coupons != null && !coupons.isEmpty()) {

            mCouponsLayout.setVisibility(View.VISIBLE);
            int titleSize = this.getResources().getDimensionPixelSize(R.dimen.T13);
            int valueSize = this.getResources().getDimensionPixelSize(R.dimen.T15);
            for (Coupon c : coupons) {
                mCouponsLayout.addView(new CouponRowWithIconLayout(mActivity,
                                getString(R.string.coupons),
                                c.getName(), titleSize, true),
                        mCouponsLayout.getChildCount());
            }

            mCouponsLayout.addView(createLineView(), mCouponsLayout.getChildCount());

            boolean hasPriceCoupon = false;

            //所有加价优惠券
            double addPrice = 0.00;

            //所有抵价优惠券
            double price = 0.00;

            for (Coupon c : coupons) {
                try {
                    // Both values are parsed inside one try. If price fails after addPrice has
                    // parsed, that coupon's add price still counts and its price does not.
                    addPrice += Double.parseDouble(c.getAddPrice());
                    price += Double.parseDouble(c.getPrice());
                } catch (Exception ex) {
                    WinLog.e(ex);
                }
            }

            if (addPrice > 0.00) {
                hasPriceCoupon = true;
                mCouponPricesLayout.addView(new CouponRowLayout(mActivity,
                                getString(R.string.orderinfo_add),
                                formatAddPrice(addPrice),
                                titleSize, valueSize),
                        mCouponPricesLayout.getChildCount());
            }
            if (price > 0.00) {
                hasPriceCoupon = true;
                mCouponPricesLayout.addView(new CouponRowLayout(mActivity,
                                getString(R.string.orderinfo_coupon),
                                formatPrice(price > mOrder.getTotalPrice() ? mOrder.getTotalPrice() : price),
                                titleSize, valueSize),
                        mCouponPricesLayout.getChildCount());
            }
            // The price block shows only when a total is positive and the source is not HDHTHD or
            // hdh001. initViewDiscountView may still make it visible afterwards.
            if (hasPriceCoupon && !isHdh()) {
                mCouponPricesLayout.setVisibility(View.VISIBLE);
            } else {
                mCouponPricesLayout.setVisibility(View.GONE);
            }
        } else {
            // With no coupons both blocks are hidden, though initViewDiscountView can show the
            // price block again.
            mCouponsLayout.setVisibility(View.GONE);
            mCouponPricesLayout.setVisibility(View.GONE);
        }
    }

    private void initView4AcceptedOrder() {

        // An endDate of 0 shows the creation time; any other value shows endDate under the finish
        // title. HDHTHD orders get their own titles and lose the payment rows.
        if (mOrder.endDate == 0) {
            if (isHdhthd()) {
                setHdhthdView(getResources().getString(R.string.submission_time));
            } else {
                mTimeNameTextView.setText(getResources().getString(R.string.create_time));
            }
            mTimeTextView.setText(UtilsDate.formatDate(mOrder.createTime, "yyyy-MM-dd HH:mm:ss"));
        } else {
            if (isHdhthd()) {
                setHdhthdView(getResources().getString(R.string.order_already_received_time));
            } else {
                mTimeNameTextView.setText(getResources().getString(R.string.finish_time));
            }
            mTimeTextView.setText(UtilsDate.formatDate(mOrder.endDate, "yyyy-MM-dd HH:mm:ss"));
        }
        // Overwrites the real total that init set, this time with the full-width ￥ sign.
        mRealCollectionTextView.setText("￥" + mDf.format(mOrder.getRealTotalPrice()));
        mFactPayTitleView.setText(R.string.fact_payment);
    }

    private void initView4SendingOrder() {
        // Three cases follow. An empty arrivalDate greys the button and shows the creation time. A
        // set arrivalDate with payInfo other than 2 relabels the button and shows the arrival
        // time. A set arrivalDate with payInfo 2 changes only the total and its title.
        mRealCollectionTextView.setText("￥" + mDf.format(mOrder.getRealTotalPrice()));
        mFactPayTitleView.setText(R.string.must_payment);
        if (TextUtils.isEmpty(mOrder.arrivalDate)) {
            // 待发货
            mButton.setText(R.string.wr_buyer_order_sending);
            mButton.setBackgroundResource(R.drawable.saler_shape_corner_white_bg);
            mButton.setTextColor(mActivity.getResources().getColor(R.color.bg_border_gray));
            // This title is overwritten right below, by the HDHTHD title or by the same
            // create_time text.
            mTimeNameTextView.setText(R.string.create_time);
            if (isHdhthd()) {
                setHdhthdView(getResources().getString(R.string.submission_time));
            } else {
                mTimeNameTextView.setText(getResources().getString(R.string.create_time));
            }
            mTimeTextView.setText(UtilsDate.formatDate(mOrder.createTime, "yyyy-MM-dd HH:mm:ss"));
        } else if (!"2".equals(mOrder.payInfo)) {
            // 送货中
            mButton.setText(R.string.wr_buyer_accept_order);
            if (isHdhthd()) {
                setHdhthdView(getResources().getString(R.string.order_delivery_time));
            } else {
                mTimeNameTextView.setText(R.string.order_time_actual2);
            }
            // arrivalDate is text holding a number and is parsed to long before formatting.
            mTimeTextView.setText(UtilsDate.formatDate(Long.parseLong(mOrder.arrivalDate),
                    "yyyy-MM-dd HH:mm:ss"));
        }
    }

    private void getOrderInfoList() {

        // With no products, mProducts stays empty and the list shows only header and footer.
        if (mOrder.products == null || mOrder.products.isEmpty()) {
            return;
        }

        // Copies each Product731 field by field into a list item and reorders its units. Items are
        // appended to mProducts, which init has just cleared.
        for (Product731 p : mOrder.products) {

            RetailDealerOrderInfoItem item = new RetailDealerOrderInfoItem();

            item.mName = p.name;
            item.mSysno = p.sysno;
            item.mImageUrl = p.imageUrl;
            item.mNumber = p.count;
            item.mPromotion = p.promotion;
            item.realDealerId = p.realDealerId;
            item.sonProd = p.sonProd;
            item.appShow = p.appShow;
            item.showType = p.showType;
            item.detailUrl = p.detailUrl;
            item.mSysNo = p.sysNo;

            if (p.unities != null && !p.unities.isEmpty()) {

                for (ProductUnity u : p.unities) {

                    // the master unit goes first
                    if ("1".equals(u.isMaster)) {
                        // Inserting at index 0 moves a master unit to the front. With several
                        // masters, the last one seen ends up first.
                        item.prodUnity.add(0, u);
                    } else {
                        item.prodUnity.add(u);
                    }

                }
            }
            mProducts.add(item);
        }


    }

    private View createLineView() {

        // A full-width rule one pixel high in gray, used as the separator under the coupon rows.
        View tv = new View(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        tv.setBackgroundColor(this.getResources().getColor(R.color.gray_e2e2e2));
        tv.setLayoutParams(layoutParams);
        return tv;
    }


    private String formatAddPrice(double price) {

        // The same two-decimal rounding as formatPrice, but with the add-price resource format; a
        // total of 2.5 appears as 2.50 in that text.
        return mActivity.getString(R.string.wr_standard_add_price_with_note_format,
                String.format("%1$.2f", price));
    }

    private void getProtocol762() {

        // Nothing is sent without mUserInfo. The request carries the user id, order number,
        // mOpType and the last stored location, whose fields may still be null. The progress
        // dialog shown here is closed in mCallback762.
        if (mUserInfo != null) {
            M762Request request = new M762Request();
            request.setCustomerId(mUserInfo.getId());
            request.setOrderNo(mOrder.orderNo);
            request.setOperType(mOpType);
            request.setLatitude(mLatitude);
            request.setLongitude(mLongitude);
            request.setLocationAccuracy(mLocationAccuracy);
            request.setCoordinateType(mCoordinateType);
            showProgressDialog();
            MallManager.getProtocol762(mActivity, request, mCallback762);
        }
    }
}
