/*
 * Collects car fields that callers set directly on the public fields, and toJson turns them into a
 * JsonObject request body.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.JsonObject;

/**
 * 车辆信息model
 */

public class WinPojoCarRequest {
    /**
     * Sent under the key id, not carId as in WinPojoCarInfo.
     */
    public String mCarId;
    public String mCarNo;
    public String mCarLen;
    public String mCarWidth;
    public String mCarHeight;
    public String mCarType;
    public String mRemark;
    public String mSpecial;
    public String mCount;
    /**
     * Sent under the operator key.
     */
    public String mUserId;

    /**
     * Maps each field to its server key, for example mCarLen to carLong and mCount to teuCount. A
     * null field becomes a JSON null entry.
     */
    public JsonObject toJson(){
        JsonObject params = new JsonObject();
        params.addProperty("id", mCarId);
        params.addProperty("carNo", mCarNo);
        params.addProperty("carLong", mCarLen);
        params.addProperty("carWide", mCarWidth);
        params.addProperty("carHigh", mCarHeight);
        params.addProperty("type", mCarType);
        params.addProperty("remark", mRemark);
        params.addProperty("special", mSpecial);
        params.addProperty("teuCount", mCount);
        params.addProperty("operator", mUserId);
       return params;
    }

}
