/*
 * Requests payment credentials for an order under a chosen pay type and returns the reply as a
 * ResponseData of a JsonObject. RequestPara supplies customer id, order number and pay type. Both
 * serialisations add a fixed payPlatform, and the map also adds appId.
 */
package net.zenvotro.component.protocol.retailexpress.pay;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class WinPayOrderProtocol extends WinPayProtocol<JsonObject> {

    public static class RequestPara {

        public String mCustomerId;
        public String mOrderNo;
        public String mPayType;

        public JsonObject toJson() {

            JsonObject jsonObjectSend = new JsonObject();

            jsonObjectSend.addProperty("customerId", mCustomerId);
            jsonObjectSend.addProperty("orderNo", mOrderNo);
            jsonObjectSend.addProperty("payType", mPayType);
            // payPlatform is a constant string taken from no field, so every request sends the
            // same value.
            jsonObjectSend.addProperty("payPlatform", "1");

            return jsonObjectSend;
        }

        public HashMap<String, String> toHashMap() {

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("customerId", mCustomerId);
            hashMap.put("orderNo", mOrderNo);
            hashMap.put("payType", mPayType);
            hashMap.put("payPlatform", "1");
            // appId is the Android application's package name and appears only in the map, not in
            // the JSON body. If WinBase.getApplicationContext() returns null, this line throws
            // NullPointerException.
            hashMap.put("appId", WinBase.getApplicationContext().getPackageName());

            return hashMap;
        }
    }

    private RequestPara mRequestPara;

    public WinPayOrderProtocol(RequestPara mRequestPara) {
        super();
        this.mRequestPara = mRequestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7205/v1/store/order/getPayCert";
    }

    @Override
    protected JsonObject getPostBody() {
        return mRequestPara.toJson();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestPara.toHashMap();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<JsonObject>>() {
        }.getType();
    }
}
