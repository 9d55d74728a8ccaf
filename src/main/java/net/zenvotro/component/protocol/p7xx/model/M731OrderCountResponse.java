/*
 * Holds the order counts and a status for one order count entry, built either from a JSON object
 * or from an Android Parcel. The JSON constructor copies the new and total counts as strings and
 * maps the numeric status code to one of the string constants. writeToParcel and the Parcel
 * constructor handle the same three strings in the same order, and CREATOR lets Android rebuild
 * the object from a Parcel.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class M731OrderCountResponse implements android.os.Parcelable {

    public String orderNewCount;
    public String orderTotalCount;
    public String orderStatus;

    public static final String SHOW_ORDER_STATUS_UNCHECKED = "order_check";
    public static final String SHOW_ORDER_STATUS_CHECKED = "order_checked";
    public static final String SHOW_ORDER_STATUS_FINISHED = "order_finish";
    public static final String SHOW_ORDER_STATUS_SR_FOR_ORDER = "order_sr_fororder";
    public static final String SHOW_ORDER_STATUS_TO_PRINT = "order_to_print";
    public static final String SHOW_ORDER_STATUS_PEND_PAYMENT = "order_pend_payment";
    public static final String ORDER_ALL = "order_all";

    public M731OrderCountResponse(JSONObject json) throws JSONException {
        orderNewCount = json.optString("cntnew");
        orderTotalCount = json.optString("cnt");
        /*
        0：全部
        1：未确认
        6：已确认
        7：已完成
        12：自动取消
        81：已打印
        82：待支付
         */
        String status = json.optString("status");
        // An empty or missing status leaves orderStatus null. So does any code not in the list,
        // such as 3. A non-numeric status makes Integer.parseInt throw a NumberFormatException out
        // of the constructor. Example: "82" becomes "order_pend_payment".
        if (!TextUtils.isEmpty(status)) {
            int sta = Integer.parseInt(status);
            if (sta == 7) {
                orderStatus = SHOW_ORDER_STATUS_FINISHED;
            } else if (sta == 6) {
                orderStatus = SHOW_ORDER_STATUS_CHECKED;
            } else if (sta == 1) {
                orderStatus = SHOW_ORDER_STATUS_UNCHECKED;
            } else if (sta == 12) {
                // Code 12, listed above as automatic cancellation, maps to the sr_fororder
                // constant.
                orderStatus = SHOW_ORDER_STATUS_SR_FOR_ORDER;
            } else if (sta == 81) {
                orderStatus = SHOW_ORDER_STATUS_TO_PRINT;
            } else if (sta == 82) {
                orderStatus = SHOW_ORDER_STATUS_PEND_PAYMENT;
            } else if (sta == 0) {
                orderStatus = ORDER_ALL;
            }
        }
    }




    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNewCount);
        dest.writeString(orderTotalCount);
        dest.writeString(orderStatus);
    }

    public static final Parcelable.Creator<M731OrderCountResponse> CREATOR = new Parcelable.Creator<M731OrderCountResponse>() {
        @Override
        public M731OrderCountResponse createFromParcel(Parcel source) {
            return new M731OrderCountResponse(source);
        }

        @Override
        public M731OrderCountResponse[] newArray(int size) {
            return new M731OrderCountResponse[size];
        }
    };

    /**
     * Must read exactly the fields writeToParcel writes, in the same order; swapping two reads
     * would swap the counts.
     */
    public M731OrderCountResponse(Parcel parcel) {

        // same order as writeToParcel
        orderNewCount = parcel.readString();
        orderTotalCount = parcel.readString();
        orderStatus = parcel.readString();
    }
}
