package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pay-type discount of PayDiscounts ("reduceInfos"): the discount the given pay type earns
 * and the pre-order it belongs to.
 */
public class ReduceInfos {

    private String mPayType;
    private String mPayDiscount;
    private String mPayDiscountType;
    private String mPayOccurrenceDiscount;
    private String mPreOrderId;

    /**
     * Only keys present in the JSON overwrite fields. Invalid JSON is logged and leaves the object
     * unchanged.
     */
    public void instance(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            if (jo.has("payType")) {
                this.mPayType = jo.optString("payType");
            }
            if (jo.has("payDiscount")) {
                this.mPayDiscount = jo.optString("payDiscount");
            }
            if (jo.has("payDiscountType")) {
                this.mPayDiscountType = jo.optString("payDiscountType");
            }
            if (jo.has("payOccurrenceDiscount")) {
                this.mPayOccurrenceDiscount = jo.optString("payOccurrenceDiscount");
            }
            if (jo.has("preOrderId")) {
                this.mPreOrderId = jo.optString("preOrderId");
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public String getPayType() {
        return mPayType;
    }

    public String getPayDiscount() {
        return mPayDiscount;
    }

    public String getPayDiscountType() {
        return mPayDiscountType;
    }

    public String getPayOccurrenceDiscount() {
        return mPayOccurrenceDiscount;
    }

    public String getPreOrderId() {
        return mPreOrderId;
    }
}
