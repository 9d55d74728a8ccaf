/*
 * Changes the pay type of one order and decodes the reply as a ResponseData holding a
 * WinPojoUpdatePayType. The order number and pay type from RequestPara are sent under orderNo and
 * payType in both the JSON body and the parameter map. Both are rebuilt from the stored request on
 * every call.
 */
package net.zenvotro.component.protocol.retailexpress.pay;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoUpdatePayType;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class WinUpdatePayTypeProtocol extends WinPayProtocol<WinPojoUpdatePayType> {

    public static class RequestPara {

        public String mOrderNo;
        public String mPayType;
        public String mLon;
        public String mLat;

        public JsonObject toJson() {

            JsonObject jsonObjectSend = new JsonObject();

            jsonObjectSend.addProperty("orderNo", mOrderNo);
            jsonObjectSend.addProperty("payType", mPayType);

            return jsonObjectSend;
        }

        public HashMap<String, String> toHashMap() {

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("orderNo", mOrderNo);
            hashMap.put("payType", mPayType);

            return hashMap;
        }
    }

    private RequestPara mRequestPara;

    /**
     * The request object is stored by reference, so its fields are read each time the body or map
     * is built, not at construction.
     */
    public WinUpdatePayTypeProtocol(RequestPara mRequestPara) {
        super();
        this.mRequestPara = mRequestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7204/v1/store/order/updatePaytype";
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
        // The TypeToken subclass keeps the generic argument so Gson can decode the data part as
        // WinPojoUpdatePayType.
        return new TypeToken<ResponseData<WinPojoUpdatePayType>>() {
        }.getType();
    }
}
