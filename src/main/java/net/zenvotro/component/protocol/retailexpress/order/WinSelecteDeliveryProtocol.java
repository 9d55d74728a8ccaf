/*
 * Wraps a request that sends one order number together with a distributor id and a date type, and
 * returns a ResponseData of a plain String. The RequestPara fields are read each time getPostBody
 * or getParameter is called, and both paths carry the same three keys.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class WinSelecteDeliveryProtocol extends WinOrderProtocol<String> {

    public static class RequestPara {

        public String mOrderNo;
        public String mDistributorId;
        public String mDateType;

        public JsonObject toJson() {

            JsonObject jsonObjectSend = new JsonObject();

            jsonObjectSend.addProperty("orderNo", mOrderNo);
            // The distributor id goes out under the key driveryId in both the JSON body and the
            // map, so the field name and the wire key differ.
            jsonObjectSend.addProperty("driveryId", mDistributorId);
            jsonObjectSend.addProperty("dateType", mDateType);
            return jsonObjectSend;
        }

        public HashMap<String, String> toHashMap() {

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("orderNo", mOrderNo);
            hashMap.put("driveryId", mDistributorId);
            hashMap.put("dateType", mDateType);
            return hashMap;
        }
    }

    private RequestPara mRequestPara;

    public WinSelecteDeliveryProtocol(RequestPara mRequestPara) {
        super();
        // The RequestPara is kept by reference, not copied, so later edits to its fields change
        // what is sent.
        this.mRequestPara = mRequestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7106/v1/store/search/list";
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
        return new TypeToken<ResponseData<String>>() {
        }.getType();
    }
}
