/*
 * Holds one order-count entry from Gson: a status key with a total count and a count of new items,
 * all kept as Strings.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoOrderCount {

    /**
     * Compare these with getStatus using equals, since mStatus is a String and is null when the
     * status key is missing.
     */
    public static final String SHOW_ORDER_STATUS_UNCHECKED = "order_check";
    public static final String SHOW_ORDER_STATUS_CHECKED = "order_delivered";
    public static final String SHOW_ORDER_STATUS_FINISHED = "order_finish";
    public static final String SHOW_ORDER_STATUS_RECYCLE = "order_recycle";
    public static final String SHOW_ORDER_STATUS_UNRECEVER = "order_waiting";


//	待确认 ：order_check
//	已确认 ： order_delivered
//	去回收：order_recycle
//	已完成：order_finish

    @SerializedName("status")
    @Expose
    private String mStatus;

    /**
     * Both counts arrive as Strings; Integer.parseInt is needed before arithmetic, and it throws
     * on null or non-numeric text.
     */
    @SerializedName("newcount")
    @Expose
    private String mNewCount;

    @SerializedName("count")
    @Expose
    private String mCount;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getNewCount() {
        return mNewCount;
    }

    public void setNewCount(String newCount) {
        this.mNewCount = newCount;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        this.mCount = count;
    }

}
