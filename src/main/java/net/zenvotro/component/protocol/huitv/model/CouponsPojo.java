package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the coupon grab (6027): status "1" when a coupon was won, des the text to show.
 */
public class CouponsPojo {

    @SerializedName("status")
    @Expose
    private String mStatus;

    @SerializedName("des")
    @Expose
    private String mDes;

    public String getStatus() {
        return mStatus;
    }

    public String getDes() {
        return mDes;
    }
}
