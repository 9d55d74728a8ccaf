/*
 * Requests the paged list of orders still awaiting recovery and types the reply as a WinPojoPager
 * of WinPojoOrder. The RequestPara passed to the constructor fills both the JSON body and the
 * parameter map. Both are rebuilt from its current fields on every call.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoOrder;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 待回收订单列表接口
 *
 * @ClassName: WinExpressRecycleProtocol
 */
public final class WinExpressRecycleProtocol extends WinOrderProtocol<WinPojoPager<WinPojoOrder>> {

    private RequestPara mRequestPara;

    public WinExpressRecycleProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7115/v1/store/unrecycled/list";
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
        return new TypeToken<ResponseData<WinPojoPager<WinPojoOrder>>>() {
        }.getType();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    /**
     * mDateType travels under the key recoveryStatus, not dateType, so the value set here must be
     * what that key expects.
     */
    public static class RequestPara {
        public String mPageNo;
        public String mPageSize;
        public String mDateType;
        public String mUserId;

        /**
         * Through Gson, an unset field becomes a JSON null member; for example, mDateType null
         * gives "recoveryStatus": null.
         */
        public JsonObject toJson() {
            JsonObject result = new JsonObject();
            result.addProperty("pageNo", mPageNo);
            result.addProperty("pageSize", mPageSize);
            result.addProperty("recoveryStatus", mDateType);
            result.addProperty("userId", mUserId);

            return result;
        }

        /**
         * Uses the same four keys as toJson; null fields are stored as null values, not left out.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();

            result.put("pageNo", mPageNo);
            result.put("pageSize", mPageSize);
            result.put("recoveryStatus", mDateType);
            result.put("userId", mUserId);

            return result;
        }
    }
}
