/*
 * Requests the paged list of unconfirmed store orders and types the reply as a WinPojoPager of
 * WinPojoOrder. The RequestPara passed to the constructor fills both the JSON body and the
 * parameter map. Each is rebuilt from its fields on every call, so the two always agree on keys
 * and values.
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
 * 待确认订单列表接口
 *
 * @ClassName: WinConfirmOrdersProtocol
 */
public final class WinConfirmOrdersProtocol extends WinOrderProtocol<WinPojoPager<WinPojoOrder>> {

    private RequestPara mRequestPara;

    public WinConfirmOrdersProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7102/v1/store/unconfirmed/list";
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
     * Caller-filled paging and date-range values; the same five keys are written in both forms,
     * with no defaults or checks on format or range.
     */
    public static class RequestPara {
        public String mPageNo;
        public String mPageSize;
        public String mStartDate;
        public String mEndDate;
        public String mUserId;

        /**
         * Through Gson, an unset field is written as a JSON null member rather than omitted;
         * mStartDate null, for example, gives "startDate": null.
         */
        public JsonObject toJson() {
            JsonObject result = new JsonObject();
            result.addProperty("pageNo", mPageNo);
            result.addProperty("pageSize", mPageSize);
            result.addProperty("startDate", mStartDate);
            result.addProperty("endDate", mEndDate);
            result.addProperty("userId", mUserId);

            return result;
        }

        /**
         * Null fields become null map values, so all five keys are always present in the returned
         * map.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();
            result.put("pageNo", mPageNo);
            result.put("pageSize", mPageSize);
            result.put("startDate", mStartDate);
            result.put("endDate", mEndDate);
            result.put("userId", mUserId);

            return result;
        }
    }
}
