package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a product's "pricetypeList": a price type with its name, channel flag and price,
 * the same keys protocol 756 sends.
 */
public class ProdPriceResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mId;
    private String mName;
    private String mIsCommonChannelFlag;
    private String mPrice;

    /**
     * A malformed entry is only logged and leaves the fields as they were.
     */
    public void parser(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            mId = jo.optString("id");
            mName = jo.optString("name");
            mIsCommonChannelFlag = jo.optString("isCommonChannelFlag");
            mPrice = jo.optString("price");
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }
}
