/*
 * Pairs a rebate amount with a brand code, read from a JSON object string or set through setters.
 */
package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RebateMoney {
    private double mRebateMoney;

    private String mBrandCode;

    public double getRebateMoney() {
        return mRebateMoney;
    }

    public void setRebateMoney(double rebateMoney) {
        this.mRebateMoney = rebateMoney;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        this.mBrandCode = brandCode;
    }

    public RebateMoney() {

    }

    /**
     * Missing keys leave the amount at 0.0 and the brand code null. A JSONException is logged, and
     * values assigned before it are kept.
     */
    public RebateMoney(String rebate) {
        try {
            JSONObject jo = new JSONObject(rebate);
            if (jo.has("rebateMoney")) {
               mRebateMoney = jo.getDouble("rebateMoney");
            }
            if (jo.has("brandCode")) {
                mBrandCode = jo.getString("brandCode");
            }
        }
        catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
}
