/*
 * Gathers driver fields that callers set directly and builds the JSON request body from them with
 * toJson.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.JsonObject;

/**
 * 司机信息请求信息model
 */

public class WinPojoDriverRequest {

    public String mDistributorId;
    public String mName;
    public String mPhone;
    public String mIdNo;
    public String mIdNoPath;
    public String mOperator;
    public String mUserName;
    public String mPassword;

    /**
     * Maps each field to its server key. The phone key here matches the alternate key that
     * WinPojoDelivery accepts for mobile. A null field becomes a JSON null entry.
     */
    public JsonObject toJson(){
        JsonObject params = new JsonObject();
        params.addProperty("distributorId", mDistributorId);
        params.addProperty("name", mName);
        params.addProperty("phone", mPhone);
        params.addProperty("idNo", mIdNo);
        params.addProperty("idNoPath", mIdNoPath);
        params.addProperty("operator", mOperator);
        return params;
    }
}
