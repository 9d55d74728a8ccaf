/*
 * Requests order counts for one user and types the reply as WinPojoOrderCountServer. The
 * RequestPara passed to the constructor gives the same single userId key to both the JSON body and
 * the parameter map.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoOrderCountServer;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 获取订单数量服务接口
 *
 * @ClassName: WinGetOrderCountProtocol
 */
public final class WinGetOrderCountProtocol extends WinOrderProtocol<WinPojoOrderCountServer> {

    private RequestPara mRequestPara;

    public WinGetOrderCountProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7101/v1/store/order/count";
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
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoOrderCountServer>>() {
        }.getType();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    public static class RequestPara {
        public String mUserId;

        /**
         * Through Gson, a null mUserId becomes a JSON null member, not an absent one.
         */
        public JsonObject toJson() {
            JsonObject result = new JsonObject();
            result.addProperty("userId", mUserId);
            return result;
        }

        /**
         * A null mUserId is stored as a null value, so the userId key is always present.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();
            result.put("userId", mUserId);

            return result;
        }
    }
}
