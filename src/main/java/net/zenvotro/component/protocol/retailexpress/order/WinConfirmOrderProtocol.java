/*
 * Confirms a store order, sending order number, deliverer id, expected type and customer id as
 * parameters and keeping the reply as a raw JsonObject. There is no getPostBody override, so the
 * inherited empty body is sent.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 完成对订单的确认
 *
 * @ClassName: WinConfirmOrderProtocol
 */
public final class WinConfirmOrderProtocol extends WinOrderProtocol<JsonObject> {

    private RequestPara mRequestPara;

    public WinConfirmOrderProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7201/v1/store/order/confirmOrder";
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
        public String mDeliverId;
        public String mExpectType;
        public String mCustomerid;

        /**
         * opertype is fixed to "3" here, where the finish-delivery request fixes it to "5"; the
         * other four keys take the caller's values, null included.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();
            result.put("orderno", mOrderNo);
            result.put("deliverId", mDeliverId);
            result.put("customerid", mCustomerid);
            result.put("expectType", mExpectType);
            result.put("opertype", "3");
            return result;
        }
    }
}
