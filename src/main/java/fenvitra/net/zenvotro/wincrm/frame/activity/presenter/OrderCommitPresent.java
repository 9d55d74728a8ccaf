/*
 * Drives an order-submission screen. It parses an order JSON into per-dealer product groups, sends
 * the order through protocol 709 with the stored location, and passes the outcome to the view
 * interface for payment or a result screen. Callers feed it setLocation and setOrderDateToModel
 * before submitOrder, because the submit path reads mLat, mLon and mProdClasses. The 709 reply
 * returns through SubmitOrderCallback, which on success saves inviter numbers, notifies the view
 * and then picks a payment or navigation step from the groups' pay mode. An optional countdown
 * calls the view's doJumpBack when it expires and is cancelled in onDestroy.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.M106Respone;
import net.zenvotro.component.protocol.datamodle.PayDiscounts;
import net.zenvotro.component.protocol.datamodle.PayTypes;
import net.zenvotro.component.protocol.datamodle.PayTypesInfo;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.WinProtocol709;
import net.zenvotro.component.protocol.p7xx.model.M709Request;
import net.zenvotro.component.protocol.p7xx.model.M709Response;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IOrderCommitImpl;
import fenvitra.net.zenvotro.wincrm.frame.winretail.db.RetailDBOperation;

public class OrderCommitPresent extends BasePresenter
{
    /**
     * Built by setOrderDateToModel, with one entry per distinct dealer id; it is null until then.
     */
    private List<ProdClass> mProdClasses;
    private IOrderCommitImpl mImpl;
    /**
     * Read once in the constructor from the user manager. Its id is stamped on the request and
     * used when saving inviter numbers.
     */
    protected IWinUserInfo mUserInfo;
    /**
     * Parsed order data; getAllProdSize returns 0 while this is null.
     */
    private M106Respone mRespone106;
    /**
     * Set only by setLocation; submitOrder refuses to send until UtilsLocation accepts this pair.
     */
    private String mLat;
    private String mLon;
    /**
     * Created by startLimitTime and cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    public void setLocation(String lat, String lon)
    {
        mLat = lat;
        mLon = lon;
    }
    public OrderCommitPresent(IOrderCommitImpl impl)
    {
        this.mImpl = impl;
        mUserInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
    }

    public M106Respone getRespone106() {
        return mRespone106;
    }

    public List<ProdClass> getProdClasses() {
        return mProdClasses;
    }

    /**
     * Counts every product in the parsed order across all dealers, not the number of groups.
     */
    public int getAllProdSize() {
        int size = 0;
        if (mRespone106 != null) {
            size = mRespone106.getProdInfos().size();
        }
        return size;
    }

    public String getUserId() {
        return mUserInfo.getId();
    }

    /**
     * 解析订单详情数据并分类
     * */
    public void setOrderDateToModel(String orderJson) {
        // Each call discards the previous response and groups and rebuilds them from orderJson.
        mRespone106 = new M106Respone();
        HashMap<String, DealerInfo> dealers;
        dealers = new HashMap<String, DealerInfo>();
        mProdClasses = new ArrayList<ProdClass>();
        // Payment options for every dealer group: face-to-face entries come first, then quick-pay
        // entries. The list is empty when the response has no PayTypes.
        List<PayTypesInfo> mpayTypeInfo = new ArrayList<>();
        HashMap<String, List<ProdInfo>> dealerProdMap;
        dealerProdMap = new HashMap<String, List<ProdInfo>>();
        mRespone106.instance(orderJson);
        List<DealerInfo> dinfoList = mRespone106.getDealerinfos();
        PayTypes payTypes = mRespone106.getPayTypes();
        if (payTypes != null) {
            for (PayTypesInfo info : payTypes.getF2fPay()) {
                mpayTypeInfo.add(info);
            }
            for (PayTypesInfo info : payTypes.getQuickPay()) {
                mpayTypeInfo.add(info);
            }
        }
        // Dealer i is paired with product i, so the two lists must line up index for index.
        // Example: dealers [A, B, A] with products [p0, p1, p2] give A → [p0, p2] and B → [p1].
        for (int i = 0; i < dinfoList.size(); i++) {
            String dealerid = dinfoList.get(i).getDealerid();
            if (dealerProdMap.containsKey(dealerid)) {
                dealerProdMap.get(dealerid).add(mRespone106.getProdInfos().get(i));
            } else {
                List<ProdInfo> elist = new ArrayList<ProdInfo>();
                elist.add(mRespone106.getProdInfos().get(i));
                dealerProdMap.put(dealerid, elist);
                // Only the first DealerInfo seen for an id is kept; later entries with the same id
                // only add their product.
                dealers.put(dealerid, dinfoList.get(i));
            }
        }
        // Groups follow HashMap key order, so their order in mProdClasses is not tied to their
        // order in the JSON.
        for (String dealerid : dealerProdMap.keySet()) {
            ProdClass prodClass = new ProdClass();
            prodClass.setDealerInfo(dealers.get(dealerid));
            prodClass.setProdInfos(dealerProdMap.get(dealerid));
            // The same list instance is set on every group, so a change made through one group
            // shows in all of them.
            prodClass.setPayTypes(mpayTypeInfo);
            mProdClasses.add(prodClass);
        }
    }

    /**
     * 获取经销商信息jsonArray
     * */
    public JSONArray getDealerListJsonArray() {
        // Builds one JSON object per group, in mProdClasses order. setOrderDateToModel must have
        // run first, since mProdClasses is null before it.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mProdClasses.size(); i++) {
            ProdClass proclass = mProdClasses.get(i);
            JSONObject obj = new JSONObject();
            try {
                obj.put("inviter", proclass.getInviter());
                obj.put("remark", proclass.getRemark());
                obj.put("dealerid", proclass.getDealerInfo().getDealerid());
                obj.put("payinfo", proclass.getPayMode());
                PayDiscounts pd = proclass.getPayDiscounts();
                // preOrderId is sent only when a PayDiscounts exists and carries a non-empty id.
                if (pd != null && !TextUtils.isEmpty(pd.getPreOrderId())){
                    obj.put("preOrderId", pd.getPreOrderId());
                }
            } catch (JSONException e) {
                // A failing put is logged and the partly filled object is still appended, so the
                // array keeps one entry per group.
                WinLog.e(e);
            }
            jsonArray.put(obj);
        }
        return jsonArray;
    }

    public void saveOrderSrPhone() {
        // Stores each non-empty inviter number under the current user id and skips groups without
        // one. A number shared by several groups is saved once per group.
        if (mProdClasses != null && mProdClasses.size() > 0) {
            for (ProdClass prodclass : mProdClasses) {
                String number = prodclass.getInviter();
                if (!TextUtils.isEmpty(number)) {
                    RetailDBOperation.getInstance().saveInviteCode(number, mUserInfo.getId());
                }
            }
        }
    }

    /**
     * Returns true only when the request was sent. Without an accepted location it hides the
     * progress dialog and returns false without sending.
     */
    public boolean submitOrder(M709Request mrequest) {
        boolean submitOrderFlag;
        if (UtilsLocation.isLocationed(mLat, mLon)) {
            submitOrderFlag = true;
            showPrgDlg(false);
            if (mUserInfo != null) {
                mrequest.setUserid(mUserInfo.getId());
            }
            // These fixed values go out on every request, together with the device's network
            // address and the stored coordinates.
            mrequest.setMobileType("2");
            mrequest.setPoi("010101");
            mrequest.setSpbill_create_ip(UtilsNetwork
                    .getPsdnIp());
            mrequest.setLatitude(mLat);
            mrequest.setLongitude(mLon);
            WinProtocol709 protocol709 = new WinProtocol709(WinBase.getApplicationContext(), mrequest);
            // The callback holds the presenter weakly, so a pending request does not keep it
            // reachable.
            protocol709.setCallback(new SubmitOrderCallback(this));
            protocol709.sendRequest(true);

        } else {
            submitOrderFlag = false;
            mImpl.hideProgressDialog();
        }
        return submitOrderFlag;
    }

    private void requestSuccess(M709Response response) {
        // A single group is routed by its pay mode: "14" calls startPayAliPay, "10" calls
        // startPayNow, and any other mode goes to the offline success screen. With several groups,
        // exception order flag 1 shows the offline success screen and any other value opens the
        // order list. With no groups nothing happens.
        if (getProdClasses().size() == 1) {
            if ("14".equals(getProdClasses().get(0).getPayMode())) {
                mImpl.startPayAliPay(response, getUserId(), new PayCallbackByAliPay(response));
            } else if ("10".equals(getProdClasses().get(0).getPayMode())) {
                mImpl.startPayNow(response, getUserId(), new PayCallbackByBank(response));
            } else {
                mImpl.jumpToSubmitOrderSuccessOffline(response);
            }
        } else if (getProdClasses().size() > 1) {
            if (response.getExceptionOrder() == 1) {
                mImpl.jumpToSubmitOrderSuccessOffline(response);
            } else {
                mImpl.jumpToOrderList();
            }
        }
    }

    /**
     * Carries the 709 response into the payment result so the success screen receives it under
     * mode "14". The progress dialog is shown before the payment step and hidden after it.
     */
    private class PayCallbackByAliPay implements IPayResultCallback{
        private M709Response mResponse709;

        public PayCallbackByAliPay(M709Response response) {
            mResponse709 = response;
        }

        @Override
        public void onPreExecute() {
            showPrgDlg(false);
        }

        @Override
        public void onPostBackGround() {
            mImpl.hideProgressDialog();
        }

        @Override
        public void payResult(String desp, boolean isResultOk, boolean isPayError) {
            // A pay error shows desp as a toast and finishes the screen; the isResultOk check
            // below still runs afterwards.
            if (isPayError){
                WinToast.show(WinBase.getApplicationContext(), desp);
                mImpl.finishActivitySetResultOk();
            }
            // Success jumps to the paid-success screen with mode "14"; any result that is not OK
            // finishes the screen with an OK result.
            if (isResultOk){
                mImpl.jumpToSubmitOrderSuccessByPay(mResponse709, "14");
            } else {
                mImpl.finishActivitySetResultOk();
            }
        }
    }



    /**
     * Follows the same flow as PayCallbackByAliPay, but a successful payment reports mode "10".
     */
    private class PayCallbackByBank implements IPayResultCallback{

        private M709Response mResponse709;

        public PayCallbackByBank(M709Response mResponse709) {
            this.mResponse709 = mResponse709;
        }

        @Override
        public void onPreExecute() {
            showPrgDlg(false);
        }

        @Override
        public void onPostBackGround() {
            mImpl.hideProgressDialog();
        }

        @Override
        public void payResult(String desp, boolean isResultOk, boolean isPayError) {
            if (isPayError){
                WinToast.show(WinBase.getApplicationContext(), desp);
                mImpl.finishActivitySetResultOk();
            }
            if (isResultOk){
                mImpl.jumpToSubmitOrderSuccessByPay(mResponse709, "10");
            } else {
                mImpl.finishActivitySetResultOk();
            }
        }
    }


    /**
     * Static, so it holds no implicit reference to the presenter. If the presenter has been
     * collected before the reply arrives, the result is dropped.
     */
    private static class SubmitOrderCallback implements IOnResultCallback
    {
        private final WeakReference<OrderCommitPresent> mWrfP ;

        public SubmitOrderCallback(OrderCommitPresent sp) {
            mWrfP = new WeakReference<OrderCommitPresent>(sp);
        }

        @Override
        public void onProtocolResult(final int type, final Response response, final String objTask) {
            // The result is handled inside a ForeTask's onFore rather than directly in the
            // protocol callback.
            new ForeTask() {

                @Override
                public void onFore() {
                    OrderCommitPresent mFrontlistpresent = mWrfP.get();
                    if (mFrontlistpresent!=null) {
                        mFrontlistpresent.mImpl.hideProgressDialog();
                        // The body is parsed on both success and error, so submitOrderError also
                        // receives whatever the server returned.
                        M709Response response709 = new M709Response();
                        response709.instance(response.mContent);
                        // On success the order of steps matters: inviter numbers are saved, the
                        // view is told, and only then does requestSuccess pick payment or
                        // navigation.
                        if(response.mError == 0){
                            mFrontlistpresent.saveOrderSrPhone();
                            mFrontlistpresent.mImpl.submitOrderSuccess(response709);
                            mFrontlistpresent.requestSuccess(response709);
                        } else {
                            mFrontlistpresent.mImpl.submitOrderError(response.mError ,response709);
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onFinish from calling doJumpBack on a view that is going away.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 显示进度对话框
     * */
    public void showPrgDlg(boolean cancelable) {
        mImpl.showProgressDialog(R.string.start_activity_waiting);
    }

    /**
     * limitTime is in minutes and countDownInterval in milliseconds; limitTime 15 gives 15 × 60 ×
     * 1000 = 900000 ms. The product is computed in int, so limitTime must stay below 35792 to
     * avoid wrapping.
     */
    public void startLimitTime(int limitTime, int countDownInterval) {
        mCountDownTimer = new CountDownTimer(limitTime * 60 * 1000, countDownInterval){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // When the time runs out, the view is sent back through doJumpBack.
                mImpl.doJumpBack();
            }
        };
        mCountDownTimer.start();
    }
}
