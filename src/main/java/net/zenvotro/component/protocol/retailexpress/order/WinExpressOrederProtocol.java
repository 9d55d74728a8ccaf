/*
 * Fetches the paged list of confirmed store orders, filtered by a date type instead of a start and
 * end date, and types the reply as a WinPojoPager of WinPojoOrder. The body and the parameter map
 * are both rebuilt from the RequestPara fields on each call.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoOrder;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class WinExpressOrederProtocol extends WinOrderProtocol<WinPojoPager<WinPojoOrder>> {

    private RequestPara mRequestPara;

    public WinExpressOrederProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7103/v1/store/confirmed/list";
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
     * Caller-filled strings; mDateType is sent under the key dateType, and no field is defaulted
     * or checked.
     */
    public static class RequestPara {
        public String mPageNo;
        public String mPageSize;
        public String mDateType;
        public String mUserId;

        /**
         * Through Gson, a null field is written as a JSON null member, so the body always has all
         * four members.
         */
        public JsonObject toJson() {
            JsonObject result = new JsonObject();
            result.addProperty("pageNo", mPageNo);
            result.addProperty("pageSize", mPageSize);
            result.addProperty("dateType", mDateType);
            result.addProperty("userId", mUserId);

            return result;
        }

        /**
         * Mirrors toJson key for key; null fields are kept as null values rather than dropped.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();

            result.put("pageNo", mPageNo);
            result.put("pageSize", mPageSize);
            result.put("dateType", mDateType);
            result.put("userId", mUserId);

            return result;
        }
    }
}
