/*
 * Turns the JSON text of a response into a list of PayType entries plus ten top-level string
 * fields. The constructor does all the work in one pass. It reads the payTypes array first, then
 * each optional scalar key, and logs any JSONException through WinLog instead of throwing, so a
 * half-parsed object can reach callers. The nested PayType class is a plain holder filled only by
 * that loop, and the outer getters and setters just expose or replace the stored values.
 */
package net.zenvotro.component.protocol.p6xx.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M662Response {

    /**
     * Starts as an empty list, so getPageType returns an empty list rather than null when payTypes
     * is absent or unparseable, unless setPageType replaces it.
     */
    private List<PayType> mPageType = new ArrayList<PayType>();

    /**
     * JSON key names. PAYTYPE is read both inside each payTypes element and at the top level,
     * where it fills mOrderPayType.
     */
    private final static String PAYTYPE = "payType";
    private final static String ORDERNO = "orderNo";

    private final static String ON_LINE_PAYMENT = "onlinePayment";
    private final static String PAYTYPES = "payTypes";
    private final static String DES = "des";
    private final static String RE_COMMENDED_USE = "recommendedUse";
    private final static String PAYDISCOUNT = "payDiscount";
    private final static String REDUCETYPE = "reduceType";
    private final static String TIPS = "tips";
    private final static String WARN_TYPE = "warnType";
    private final static String WARN_MSG = "warnMsg";
    private final static String ONLINEPAYSTATUS = "onlinePayStatus";
    private final static String OTHER_TOTAL = "otherTotal";

    private final static String IS_ONLINE_SUPPERTED = "isOnlineSupported";
    private final static String IS_USERD_ONLINE_PAY_COUPON = "isUsedOnlinePayCoupon";

    /**
     * The top-level fields below are assigned only when their key exists, so an absent key leaves
     * them null.
     */
    private String mOnlinePayStatus;

    private String mOrderNo;

    private String mOrderPayType;

    private String mIsOnlineSupported;

    private String mIsUsedOnlinePayCoupon;

    private String mOnlinePayment;

    private String mRecommendedUse;

    private String mWarnType;

    private String mWarnMsg;

    private String mOtherTotal;


    public M662Response(String data) {

        try {
            // Invalid JSON throws here and skips everything: the list stays empty and every string
            // field stays null.
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has(PAYTYPES)) {
                // getJSONArray throws if payTypes is not an array, and because the scalar keys are
                // read afterwards, that failure leaves all of them null.
                JSONArray jsonArray = jsonObject
                        .getJSONArray(PAYTYPES);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which stops the
                    // loop with the earlier entries already added to mPageType.
                    JSONObject array = jsonArray.getJSONObject(i);
                    PayType payType = new PayType();
                    // optString returns an empty string for a missing key, so element fields are
                    // never null. For example, the element {"payType":"1"} gives a PayType with
                    // payType "1" and empty des, reduceType, payDiscount and tips.
                    String payTypeInfo = array.optString(PAYTYPE);
                    String desInfo = array.optString(DES);
                    String reduceTypeInfo = array.optString(REDUCETYPE);
                    String payDiscountInfo = array.optString(PAYDISCOUNT);
                    String tipsInfo = array.optString(TIPS);
                    payType.setTips(tipsInfo);
                    payType.setPayType(payTypeInfo);
                    payType.setDes(desInfo);
                    payType.setReduceType(reduceTypeInfo);
                    payType.setPayDiscount(payDiscountInfo);

                    mPageType.add(payType);
                }
            }
            // Using has() before optString means a present key is stored as text while an absent
            // one keeps the field null, unlike the element fields above, which fall back to an
            // empty string.
            if (jsonObject.has(PAYTYPE)) {
                mOrderPayType = jsonObject.optString(PAYTYPE);
            }
            if (jsonObject.has(ORDERNO)) {
                mOrderNo = jsonObject.optString(ORDERNO);
            }
            if (jsonObject.has(ONLINEPAYSTATUS)) {
                mOnlinePayStatus = jsonObject.optString(ONLINEPAYSTATUS);
            }
            if (jsonObject.has(IS_ONLINE_SUPPERTED)) {
                mIsOnlineSupported = jsonObject.optString(IS_ONLINE_SUPPERTED);
            }
            if (jsonObject.has(IS_USERD_ONLINE_PAY_COUPON)) {
                mIsUsedOnlinePayCoupon = jsonObject.optString(IS_USERD_ONLINE_PAY_COUPON);
            }
            if (jsonObject.has(ON_LINE_PAYMENT)) {
                mOnlinePayment = jsonObject.optString(ON_LINE_PAYMENT);
            }
            if (jsonObject.has(RE_COMMENDED_USE)) {
                mRecommendedUse = jsonObject.optString(RE_COMMENDED_USE);
            }
            if (jsonObject.has(WARN_TYPE)) {
                mWarnType = jsonObject.optString(WARN_TYPE);
            }
            if (jsonObject.has(WARN_MSG)) {
                mWarnMsg = jsonObject.optString(WARN_MSG);
            }
            if (jsonObject.has(OTHER_TOTAL)) {
                mOtherTotal = jsonObject.optString(OTHER_TOTAL);
            }
        } catch (JSONException e) {
            // The JSONException is logged and swallowed, so callers cannot tell a parse failure
            // from a response that simply lacked keys.
            WinLog.e(e);
        }
    }


    /**
     * Holder for one payTypes element, filled by the constructor loop. Its five string fields are
     * null until set.
     */
    public static class PayType {
        private String mPayType;
        private String mDes;
        private String mReduceType;
        private String mPayDiscount;
        private String mTips;

        public String getTips() {
            return mTips;
        }

        public void setTips(String tips) {
            this.mTips = tips;
        }

        public String getPayType() {
            return mPayType;
        }

        public void setPayType(String payType) {
            this.mPayType = payType;
        }

        public String getDes() {
            return mDes;
        }

        public void setDes(String des) {
            this.mDes = des;
        }

        public String getPayDiscount() {
            return mPayDiscount;
        }

        public void setPayDiscount(String payDiscount) {
            this.mPayDiscount = payDiscount;
        }

        public String getReduceType() {
            return mReduceType;
        }

        public void setReduceType(String reduceType) {
            this.mReduceType = reduceType;
        }
    }


    /**
     * Returns the stored list itself, so any change a caller makes to it changes this response.
     */
    public List<PayType> getPageType() {
        return mPageType;
    }

    public void setPageType(List<PayType> mPageType) {
        this.mPageType = mPageType;
    }

    public String getOnlinePayStatus() {
        return mOnlinePayStatus;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public String getOrderPayType() {
        return mOrderPayType;
    }

    public String getIsOnlineSupported() {
        return mIsOnlineSupported;
    }

    public void setIsOnlineSupported(String mIsOnlineSupported) {
        this.mIsOnlineSupported = mIsOnlineSupported;
    }

    /**
     * This getter keeps the m prefix in its name, while its setter, setIsUsedOnlinePayCoupon, does
     * not.
     */
    public String getmIsUsedOnlinePayCoupon() {
        return mIsUsedOnlinePayCoupon;
    }

    public void setIsUsedOnlinePayCoupon(String mIsUsedOnlinePayCoupon) {
        this.mIsUsedOnlinePayCoupon = mIsUsedOnlinePayCoupon;
    }

    public String getOnlinePayment() {
        return mOnlinePayment;
    }

    public void setOnlinePayment(String mOnlinePayment) {
        this.mOnlinePayment = mOnlinePayment;
    }

    public String getRecommendedUse() {
        return mRecommendedUse;
    }

    public void setRecommendedUse(String mRecommendedUse) {
        this.mRecommendedUse = mRecommendedUse;
    }

    public String getWarnMsg() {
        return mWarnMsg;
    }

    public void setWarnMsg(String mWarnMsg) {
        this.mWarnMsg = mWarnMsg;
    }

    public String getWarnType() {
        return mWarnType;
    }

    public void setWarnType(String mWarnType) {
        this.mWarnType = mWarnType;
    }

    public String getOtherTotal() {
        return mOtherTotal;
    }

    public void setOtherTotal(String mOtherTotal) {
        this.mOtherTotal = mOtherTotal;
    }
}
