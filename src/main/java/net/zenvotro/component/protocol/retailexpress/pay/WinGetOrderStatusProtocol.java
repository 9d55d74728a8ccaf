/*
 * Asks the server, by order number, for the payment types of one order and returns the raw reply
 * as a ResponseData of a Gson JsonObject, leaving field-by-field parsing to the caller.
 * RequestPara carries a customer id and an order number, but only the order number is put into the
 * JSON body or the parameter map.
 */
package net.zenvotro.component.protocol.retailexpress.pay;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class WinGetOrderStatusProtocol extends WinPayProtocol<JsonObject> {

    public static class RequestPara {

        public String mCustomerId;
        public String mOrderNo;

        public JsonObject toJson() {

            JsonObject jsonObjectSend = new JsonObject();

            // orderNo is the single key in the body; a null order number is written as JsonNull.
            jsonObjectSend.addProperty("orderNo", mOrderNo);

            return jsonObjectSend;
        }

        public HashMap<String, String> toHashMap() {

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("orderNo", mOrderNo);

            return hashMap;
        }
    }

    private RequestPara mRequestPara;

    public WinGetOrderStatusProtocol(RequestPara mRequestPara) {
        super();
        this.mRequestPara = mRequestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7203/v1/store/order/paytypes";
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
