/*
 * Holds a payment discount and its per-pay-type reduce entries, filled from a JSON string in the
 * constructor and later rewritten through setters. Each field is set only when its key exists, so
 * an absent key leaves that field null. A JSONException at any point is logged rather than thrown.
 * The fields read before the failure are kept and the rest stay null.
 */
package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDiscounts {
    /**
     * Package-private, so other classes in this package can read these fields directly as well as
     * through the accessors.
     */
    String dealerid;
    String payDiscountType;
    String payDiscount;
    String payOccurrenceDiscount;
    String preOrderId;
    List<ReduceInfos> reduceInfos;
    String payType;

    public String getDealerid() {
        return dealerid;
    }

    public void setDealerid(String dealerid) {
        this.dealerid = dealerid;
    }

    public String getPayDiscountType() {
        return payDiscountType;
    }

    public void setPayDiscountType(String payDiscountType) {
        this.payDiscountType = payDiscountType;
    }

    public String getPayDiscount() {
        return payDiscount;
    }

    public void setPayDiscount(String payDiscount) {
        this.payDiscount = payDiscount;
    }

    public String getPayOccurrenceDiscount() {
        return payOccurrenceDiscount;
    }

    public void setPayOccurrenceDiscount(String payOccurrenceDiscount) {
        this.payOccurrenceDiscount = payOccurrenceDiscount;
    }

    public String getPreOrderId() {
        return preOrderId;
    }

    public void setPreOrderId(String preOrderId) {
        this.preOrderId = preOrderId;
    }

    public List<ReduceInfos> getReduceInfos() {
        return reduceInfos;
    }

    public void setReduceInfos(List<ReduceInfos> reduceInfos) {
        this.reduceInfos = reduceInfos;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Malformed JSON throws from new JSONObject, which is caught, so every field stays null.
     */
    public PayDiscounts(String jsonString) {
        try {
            JSONObject jo = new JSONObject(jsonString);
            if (jo.has("dealerid")) {
                this.dealerid = jo.getString("dealerid");
            }
            if (jo.has("payDiscountType")) {
                this.payDiscountType = jo.getString("payDiscountType");
            }
            if (jo.has("payDiscount")) {
                this.payDiscount = jo.getString("payDiscount");
            }
            if (jo.has("payOccurrenceDiscount")) {
                this.payOccurrenceDiscount = jo.getString("payOccurrenceDiscount");
            }
            if (jo.has("preOrderId")) {
                this.preOrderId = jo.getString("preOrderId");
            }
            if (jo.has("payType")) {
                this.payType = jo.optString("payType");
            }
            if (jo.has("reduceInfos")) {
                // The list is created before the array is read, so a failure inside the loop
                // leaves it holding only the entries added so far.
                this.reduceInfos = new ArrayList<ReduceInfos>();
                JSONArray jsonArray = jo.getJSONArray("reduceInfos");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ReduceInfos reduce = new ReduceInfos();
                    // Each array element is read as a string and parsed by ReduceInfos.instance.
                    reduce.instance(jsonArray.getString(i));
                    if (reduce != null) {
                        reduceInfos.add(reduce);
                    }
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

}
