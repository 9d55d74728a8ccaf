/*
 * Marks a store order as delivered, sending order number, customer id and coordinates as
 * parameters and reading the reply as a raw JsonObject. getPostBody is not overridden, so the
 * empty body from WinOrderProtocol is used.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 完成订单配送
 *
 * @ClassName: WinCompleteOrderProtocol
 */
public final class WinCompleteOrderProtocol extends WinOrderProtocol<JsonObject> {

    private RequestPara mRequestPara;

    public WinCompleteOrderProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7202/v1/store/order/finishDeliver";
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestPara.toHashMap();
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<JsonObject>>() {
        }.getType();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    public static class RequestPara {
        public String mOrderNo;
        public String mCustomerid;
        public String mLongitude;
        public String mLatitude;

        /**
         * opertype is fixed to "5" whatever the caller sets; lon and lat carry the coordinate
         * strings exactly as given, null included.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();
            result.put("orderno", mOrderNo);
            result.put("customerid", mCustomerid);
            result.put("opertype", "5");
            result.put("lon", mLongitude);
            result.put("lat", mLatitude);
            return result;
        }
    }
}
