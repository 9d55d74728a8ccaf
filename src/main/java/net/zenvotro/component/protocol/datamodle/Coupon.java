package net.zenvotro.component.protocol.datamodle;

import java.io.Serializable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券 used on an order. price is the amount it takes off, addPrice the amount an add-price
 * coupon puts on; both are decimal strings.
 */
public class Coupon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mName;
    private String mPrice;
    private String mAddPrice;

    /**
     * Malformed JSON is only logged and leaves the fields null.
     */
    public Coupon(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            mName = jo.optString("name");
            mPrice = jo.optString("price");
            mAddPrice = jo.optString("addPrice");
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public String getName() {
        return mName;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getAddPrice() {
        return mAddPrice;
    }
}
