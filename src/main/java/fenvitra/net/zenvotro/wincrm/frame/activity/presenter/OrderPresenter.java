/*
 * Drives an order-list screen by sending order, dealer-chat, pay-type and order-state requests
 * through protocol objects and passing each result back to the IOrderImpl view, with an error
 * toast on failure. Each callback passes its result to ForeTask.onFore or
 * UtilsThread.runOnMainThread before touching the view. Three of the four callbacks hold the
 * presenter only weakly, so a result that arrives after the presenter is collected is dropped.
 * Payment runs in order: getPayTypes fetches the pay types, updateOrderState submits the chosen
 * one, its result opens a price summary dialog, and confirming that dialog starts Alipay or Paymax
 * payment, which ends in paySuccess. registerRecevier pairs with onDestroy, which unregisters the
 * location receiver and dismisses any open dialog.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.alihelper.AlipayHelper;
import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.libadapter.hxhelper.WinProtocol399Hx;
import net.zenvotro.component.libadapter.paymax.PaymaxHelper;
import net.zenvotro.component.protocol.datamodle.Coupon;
import net.zenvotro.component.protocol.p6xx.WinProtocol663;
import net.zenvotro.component.protocol.p6xx.WinProtocol670;
import net.zenvotro.component.protocol.p6xx.model.M663Request;
import net.zenvotro.component.protocol.p6xx.model.M663Response;
import net.zenvotro.component.protocol.p6xx.model.M670Request;
import net.zenvotro.component.protocol.p6xx.model.M670Response;
import net.zenvotro.component.protocol.p7xx.WinProtocol731;
import net.zenvotro.component.protocol.p7xx.model.M731Request;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IOrderImpl;

/**
 * Holds the view, inflater, logged-in user and current payment dialog that are shared by the
 * request methods, callbacks and dialog listeners below.
 */
public class OrderPresenter extends BasePresenter {

    /**
     * Sent as the data-source argument of the dealer chat request in chatToDealer.
     */
    private static final String DATA_SRC_DEALER_ID = "poiInfoBycustDealderId";

    /**
     * Receives every result, progress change and error outcome that this presenter produces.
     */
    private IOrderImpl mOrderImpl;
    /**
     * Used only by M670ResultCallback to inflate the payment summary dialog.
     */
    private LayoutInflater mInflater;
    private GetOrderCallback mGetOrderCallback;
    private ChatResultCallback mChatResultCallback;
    /**
     * Read once in the constructor, so a later change of user is not picked up here;
     * updateOrderState instead reads the user afresh each time.
     */
    private IWinUserInfo mUserInfo;
    /**
     * Kept in a field so both dialog buttons and onDestroy can dismiss it; each showReducePriceDlg
     * call replaces the reference.
     */
    private Dialog mPayInfoDialog;

    /**
     * Used for the Alipay branch; it hides the progress dialog in onPostBackGround rather than in
     * payResult.
     */
    private IPayResultCallback mZhiFuBaoCallBack = new IPayResultCallback() {

        @Override
        public void onPreExecute() {
            mOrderImpl.showProgressDialog();
        }

        @Override
        public void onPostBackGround() {
            mOrderImpl.hideProgressDialog();
        }

        // On failure the first argument is shown as toast text only when isNeedShow is true;
        // otherwise the failure is silent.
        @Override
        public void payResult(String orderNo, boolean success, boolean isNeedShow) {
            if (success) {
                mOrderImpl.paySuccess();
            } else {
                if (isNeedShow) {
                    WinToast.show(WinBase.getApplicationContext(), orderNo);
                }
            }
        }
    };

    /**
     * Used for the Paymax branch; unlike the Alipay callback, it hides progress when the result
     * arrives and does nothing in onPostBackGround.
     */
    private IPayResultCallback mPayResultCallback = new IPayResultCallback() {

        @Override
        public void onPreExecute() {
            mOrderImpl.showProgressDialog();
        }

        @Override
        public void onPostBackGround() {
        }

        @Override
        public void payResult(String orderNo, boolean success, boolean isNeedShow) {
            mOrderImpl.hideProgressDialog();
            if (success) {
                mOrderImpl.paySuccess();
            } else {
                if (isNeedShow) {
                    WinToast.show(WinBase.getApplicationContext(), orderNo);
                }
            }
        }
    };


    /**
     * The user info may be null; getOrders then sends the request without a user id.
     */
    public OrderPresenter(IOrderImpl impl, LayoutInflater inflater) {
        this.mOrderImpl = impl;
        this.mInflater = inflater;
        mUserInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
    }

    /**
     * Each call creates a new callback and replaces mGetOrderCallback, which onDestroy clears. The
     * result is delivered to getOrderSuccess or to IOrderImpl.getOrderError.
     */
    public void getOrders(int status, int pageNo, int pageSize, String orderId, String huiChatDealerId) {
        mGetOrderCallback = new GetOrderCallback(this);
        M731Request request = new M731Request();
        if (mUserInfo != null) {
            request.setUserId(mUserInfo.getId());
        }
        request.setStatus(status);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setOrderId(orderId);
        request.setHuiChatDealerId(huiChatDealerId);
        WinProtocol731 protocol = new WinProtocol731(
                WinBase.getApplicationContext(), request);
        protocol.setCallback(mGetOrderCallback);
        protocol.sendRequest(true);
    }

    /**
     * Static class with a weak reference, so a pending order request does not keep the presenter
     * alive.
     */
    private static class GetOrderCallback implements IOnResultCallback {
        private final WeakReference<OrderPresenter> mWrfP;

        public GetOrderCallback(OrderPresenter op) {
            mWrfP = new WeakReference<OrderPresenter> (op);
        }
        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    OrderPresenter present = mWrfP.get();
                    // A collected presenter means the screen is gone, so the result is discarded
                    // without hiding progress or showing errors.
                    if(present != null) {
                        present.mOrderImpl.hideProgressDialog();
                        // An mError of zero marks success; any other code goes to the view and is
                        // also shown as a toast using its mapped message.
                        if (response.mError == 0) {
                            present.getOrderSuccess(response);
                        } else {
                            present.mOrderImpl.getOrderError(response.mError);
                            WinToast.show(WinBase.getApplicationContext(),
                                    ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                }

            }.start();
        }
    }

    /**
     * Parses the order page, for example {"totalCount":25,"results":[{...},{...}]} gives a list of
     * two M731Response and a count of 25. A missing or empty results array passes a null list with
     * the count. If mContent is not a JSON object, the error is logged and the view gets no
     * callback.
     */
    private void getOrderSuccess(Response response) {
        List<M731Response> result = null;
        try {
            JSONObject js = new JSONObject(response.mContent);
            int orderCount = js.optInt("totalCount", 0);
            JSONArray array = js.optJSONArray("results");
            if (array != null && array.length() > 0) {
                result = new ArrayList<M731Response>();
                for (int i = 0; i < array.length(); i++) {
                    result.add(new M731Response(array.optJSONObject(i)));
                }
            }
            mOrderImpl.getOrderSuccess(result, orderCount);
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }


    /**
     * Carries the order that was tapped so the view receives it together with the chat user info.
     */
    private static class ChatResultCallback implements IOnResultCallback {
        private final WeakReference<OrderPresenter> mWrfP;
        private M731Response mM731Response;

        public ChatResultCallback(OrderPresenter presenter, M731Response response) {
            this.mWrfP = new WeakReference<OrderPresenter> (presenter);
            this.mM731Response = response;
        }

        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    OrderPresenter presenter = mWrfP.get();
                    if (presenter == null) {
                        return;
                    }
                    presenter.mOrderImpl.hideProgressDialog();
                    if (response.mError == 0) {
                        HxUserInfo result = null;
                        try {
                            // Empty content or a parse failure leaves result null, and
                            // chatToDealer on the view is still called with that null.
                            if (!TextUtils.isEmpty(response.mContent)) {
                                result = new HxUserInfo(response.mContent);
                            }
                        } catch (JSONException ex) {
                            WinLog.e(ex);
                        }
                        presenter.mOrderImpl.chatToDealer(mM731Response, result);
                    } else {
                        WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            }.start();
        }
    }

    /**
     * chat with dealer
     */
    public void chatToDealer(M731Response response) {
        // Requests chat user info for this user and the order's dealer; the reply arrives in
        // ChatResultCallback.
        WinProtocol399Hx protocol = new WinProtocol399Hx(WinBase.getApplicationContext(), DATA_SRC_DEALER_ID, mUserInfo.getId(), response.dealer.id);
        mChatResultCallback = new ChatResultCallback(this, response);
        protocol.setCallback(mChatResultCallback);
        protocol.sendRequest(true);

    }

    /**
     * Progress is shown after the request is sent and is hidden in M663ResultCallback on both
     * success and failure.
     */
    public void getPayTypes(M731Response item, String latitude, String longitude){
        M663Request request = new M663Request();
        request.setLat(latitude);
        request.setLon(longitude);
        request.setOrderNo(item.orderNo);
        WinProtocol663 winProtocol663 = new WinProtocol663(WinBase.getApplicationContext(), request);
        winProtocol663.setCallback(new M663ResultCallback(this, item));
        winProtocol663.sendRequest(true);
        mOrderImpl.showProgressDialog();

    }
    /**
     * Same pattern as the other static callbacks, but it posts to the main thread with UtilsThread
     * instead of ForeTask.
     */
    private static class M663ResultCallback implements IOnResultCallback {

        private M731Response mResponse;
        private final WeakReference<OrderPresenter> mWrfP;

        public M663ResultCallback(OrderPresenter presenter, M731Response response) {
            this.mResponse = response;
            this.mWrfP = new WeakReference<OrderPresenter> (presenter);
        }

        @Override
        public void onProtocolResult(int type, final Response response, final String message) {
            UtilsThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    OrderPresenter presenter = mWrfP.get();
                    if (presenter != null) {
                        presenter.mOrderImpl.hideProgressDialog();
                        if (response.mError == 0) {
                            // The pay-type list is returned together with the original order so
                            // the view knows which order the choice belongs to.
                            M663Response m663Response = new M663Response(response.mContent);
                            presenter.mOrderImpl.getSelectPayTypeSuccess(mResponse, m663Response.getPayTypesInfos());
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                }
            });

        }
    }

    /**
     * The context is kept for the summary dialog and must be an Activity, because the dialog's
     * confirm button casts it to start payment.
     */
    public void updateOrderState(Context context, M731Response item, String payType){
        M670Request m670Request = new M670Request();
        m670Request.setOrderId(item.orderNo);
        m670Request.setPayType(payType);
        m670Request.setCustomerId(WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId());
        WinProtocol670 winProtocol670 = new WinProtocol670(WinBase.getApplicationContext(), m670Request);
        winProtocol670.setCallback(new M670ResultCallback(context, item, payType));
        winProtocol670.sendRequest(true);
    }

    /**
     * Non-static inner class, so it holds the presenter strongly and uses mInflater and mOrderImpl
     * directly.
     */
    class M670ResultCallback implements IOnResultCallback {

        private Context mContext;
        private M731Response mItem;
        private String mPayTypeInfo;

        public M670ResultCallback(Context context, M731Response item, String payType) {
            mContext = context;
            mItem = item;
            mPayTypeInfo = payType;
        }

        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // On success, a parse failure only logs, so the dialog still opens with an
                    // empty M670Response and its discount and total fields keep their layout text.
                    // The dialog opens before the view is told the state was updated.
                    if (response.mError == 0) {
                        M670Response m670Response = new M670Response();
                        try {
                            Json.from(response.mContent, m670Response);
                        } catch (Exception ex) {
                            WinLog.e(ex.getMessage());
                        }
                        showReducePriceDlg(mContext, mInflater, mItem, m670Response, mPayTypeInfo);
                        mOrderImpl.updateOrderStateSuccess();
                    } else {
                        WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            }.start();
        }
    }

    /**
     * Hides progress first, then fills the summary rows and shows the dialog. The confirm button
     * starts the payment matching payType.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showReducePriceDlg(final Context context, LayoutInflater inflater, final M731Response item, M670Response m670Response, final String payType) {
        mOrderImpl.hideProgressDialog();
        View paymentInfo = inflater.inflate(R.layout.saler_wgt_dialog_payment_info, null);
        TextView tvPaymentTotal = (TextView) paymentInfo.findViewById(R.id.tv_payment_total);
        TextView tvPaymentCoupon = (TextView) paymentInfo.findViewById(R.id.tv_payment_coupon);
        TextView sTvDiscountPrice = (TextView) paymentInfo.findViewById(R.id.tv_discount_price);
        TextView sTvTotalPrice = (TextView) paymentInfo.findViewById(R.id.tv_real_total_price);
        TextView sTvFareMoney = (TextView) paymentInfo.findViewById(R.id.tv_fare_money);
        ImageView dismiss = (ImageView) paymentInfo.findViewById(R.id.mdialog_dismiss);
        tvPaymentTotal.setText(context.getString(R.string.saler_payment_yuan, UtilsNumber.formatMoneyTwo(Double.valueOf(item.getTotalPrice()))));
        LinearLayout llTittleBackground = (LinearLayout) paymentInfo.findViewById(R.id.dialog_tittle_background);
        ImageView ivPaymentTittleView = (ImageView) paymentInfo.findViewById(R.id.iv_pay_mode);
        TextView sPayInfoOk = (TextView) paymentInfo.findViewById(R.id.m_pay_info_ok);

        View sFareMoneyView = paymentInfo.findViewById(R.id.view_fare_money);
        View sCoupMoney = paymentInfo.findViewById(R.id.pay_coupon_money);

        //初始化订单优惠信息
        PayCoupon couPon = getCouponPrice(item);
        // The coupon row appears only for a positive amount; zero, or all coupons unparseable,
        // hides the whole row.
        if (couPon.mCoupPrice > 0) {
            tvPaymentCoupon.setText(context.getString(R.string.saler_payment_coupon_yuan, UtilsNumber.formatMoneyTwo(couPon.mCoupPrice)));
        } else {
            sCoupMoney.setVisibility(View.GONE);
        }

        // The extra fare row is hidden the same way; for orders with an orderSource, mAddPrice
        // stays 0, so this row is always hidden.
        if (couPon.mAddPrice > 0) {
            sTvFareMoney.setText(context.getString(R.string.saler_payment_yuan, UtilsNumber.formatMoneyTwo(couPon.mAddPrice)));
        } else {
            sFareMoneyView.setVisibility(View.GONE);
        }

        // The leading minus is stripped so that, for example, "-12.5" is shown as 12.50 through
        // the coupon-style string.
        if (m670Response.payOccurrenceDiscount != null && m670Response.payOccurrenceDiscount.startsWith("-")) {
            m670Response.payOccurrenceDiscount = m670Response.payOccurrenceDiscount.substring(1);
        }

        if (!TextUtils.isEmpty(m670Response.payOccurrenceDiscount)) {
            double payOccDis = Double.valueOf(m670Response.payOccurrenceDiscount);
            sTvDiscountPrice.setText(context.getString(R.string.saler_payment_coupon_yuan, UtilsNumber.formatMoneyTwo(payOccDis)));
        }

        // otherTotal fills the real-total row; when it is empty, the layout's own text stays.
        if (!TextUtils.isEmpty(m670Response.otherTotal)) {
            double payOther = Double.valueOf(m670Response.otherTotal);
            sTvTotalPrice.setText(context.getString(R.string.saler_payment_yuan, UtilsNumber.formatMoneyTwo(payOther)));
        }

        // A payType of "14" gets the Alipay header and artwork; any other value, including null,
        // gets the other style and later Paymax.
        if ("14".equals(payType)) {
            llTittleBackground.setBackgroundResource(R.drawable.saler_shape_dialog_zhifubao_top_backgorund);
            ivPaymentTittleView.setBackgroundResource(R.drawable.saler_img_prod_dialog_paymode_alipay);
        } else {
            ivPaymentTittleView.setBackgroundResource(R.drawable.saler_img_prod_dialog_paymode_kj);
            llTittleBackground.setBackgroundResource(R.drawable.saler_shape_dialog_kjzf_top_backgorund);
        }

        // Built after all rows are set, so the dialog opens fully populated.
        mPayInfoDialog = new Dialog(context, R.style.edit_AlertDialog_style);
        mPayInfoDialog.setContentView(paymentInfo);
        mPayInfoDialog.show();

        sPayInfoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("14".equals(payType)) {
                    // The dialog is dismissed after payment starts; the result then comes through
                    // mZhiFuBaoCallBack.
                    AlipayHelper.startPay((Activity) context, item.orderNo, mUserInfo.getId(), "", mZhiFuBaoCallBack);
                    if (mPayInfoDialog != null && mPayInfoDialog.isShowing()) {
                        mPayInfoDialog.dismiss();
                    }
                } else {
                    // Every non-"14" payType goes through Paymax with the callback that hides
                    // progress on its result.
                    PaymaxHelper.startPay((Activity) context, item.orderNo, mUserInfo.getId(), "", mPayResultCallback);
                    if (mPayInfoDialog != null && mPayInfoDialog.isShowing()) {
                        mPayInfoDialog.dismiss();
                    }
                }
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayInfoDialog != null && mPayInfoDialog.isShowing()) {
                    mPayInfoDialog.dismiss();
                }
            }
        });
    }

    /**
     * When orderSource is non-empty, only discount18 is used and the add price stays 0. Otherwise
     * the positive price and add price of each coupon are summed; unparseable or null strings
     * count as 0 and are logged, and negatives are skipped. For example, coupons (price "5",
     * addPrice "2") and (price "abc", addPrice "-1") give mCoupPrice 5 and mAddPrice 2.
     */
    public PayCoupon getCouponPrice(M731Response order) {
        PayCoupon payCoupon = new PayCoupon();
        if (!TextUtils.isEmpty(order.orderSource)) {
            payCoupon.mCoupPrice = order.discount18;
        } else {
            double addPrice = 0.0;
            double price = 0.0;
            List<Coupon> coupons = order.coupons;
            if (coupons != null && !coupons.isEmpty()) {
                for (Coupon c : coupons) {
                    double addPriceTemp = 0.0;
                    double priceTemp = 0.0;
                    try {
                        addPriceTemp = Double.parseDouble(c.getAddPrice());
                    } catch (Exception ex) {
                        WinLog.e(ex);
                    }
                    try {
                        priceTemp = Double.parseDouble(c.getPrice());
                    } catch (Exception ex) {
                        WinLog.e(ex);
                    }
                    if (addPriceTemp > 0) {
                        addPrice += addPriceTemp;
                    }
                    if (priceTemp > 0) {
                        price += priceTemp;
                    }

                }

            }
            payCoupon.mAddPrice = addPrice;
            payCoupon.mCoupPrice = price;
        }
        return payCoupon;
    }

    /**
     * Result holder for getCouponPrice; both amounts default to 0, so an order with no coupons
     * yields zeros.
     */
    class PayCoupon{
        public double mAddPrice = 0;
        public double mCoupPrice = 0;
        public PayCoupon(){

        }
    }


    /**
     * Listens on the local broadcast manager, so only broadcasts sent inside this app with action
     * LOCATION_UPDATED reach the view.
     */
    public void registerRecevier() {

        IntentFilter ifr = new IntentFilter();

        ifr.addAction("LOCATION_UPDATED");

        LocalBroadcastManager.getInstance(WinBase.getApplicationContext())
                .registerReceiver(mReceiver, ifr);
    }

    /**
     * Private and called only from onDestroy, so the receiver stays registered for the presenter's
     * whole life after registerRecevier.
     */
    private void unRegisterReceiver() {

        LocalBroadcastManager.getInstance(WinBase.getApplicationContext())
                .unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked again, so any other intent delivered to this receiver is
            // ignored.
            if (intent != null && TextUtils.equals(intent.getAction(), "LOCATION_UPDATED")) {
                mOrderImpl.handleReceiver();
            }
        }
    };


    /**
     * Dismisses the dialog so it does not outlive the screen. Clearing the callback fields drops
     * the presenter's references to them; the static callbacks already hold the presenter only
     * weakly.
     */
    @Override
    public void onDestroy() {
        unRegisterReceiver();
        if (mPayInfoDialog != null && mPayInfoDialog.isShowing()) {
            mPayInfoDialog.dismiss();
        }
        if (mGetOrderCallback != null) {
            mGetOrderCallback = null;
        }
        if (mChatResultCallback != null) {
            mChatResultCallback = null;
        }
        super.onDestroy();
    }

}
