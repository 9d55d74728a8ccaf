/*
 * Requests the paged list of finished store orders and types the reply as a WinPojoPager of
 * WinPojoOrder. The RequestPara passed to the constructor supplies both the JSON body and the
 * parameter map. Each call rebuilds both from its current fields, so changes made after
 * construction still reach the next build.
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
 * 已完成订单列表接口
 *
 * @ClassName: WinComplateOrdersProtocol
 */
public final class WinComplateOrdersProtocol extends WinOrderProtocol<WinPojoPager<WinPojoOrder>> {

    private RequestPara mRequestPara;

    public WinComplateOrdersProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7104/v1/store/finished/list";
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
     * Caller-filled paging and date-range values, all strings; each field is written under the
     * same key in both forms, with no defaults or checks.
     */
    public static class RequestPara {
        public String mPageNo;
        public String mPageSize;
        public String mStartDate;
        public String mEndDate;
        public String mUserId;

        /**
         * Through Gson, an unset field becomes a JSON null member instead of being left out; for
         * example, mEndDate null gives "endDate": null in the body.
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
         * Null fields are stored as null map values, so all five keys are present whatever the
         * caller has set.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<>();
            result.put("pageNo", mPageNo);
            result.put("pageSize", mPageSize);
            result.put("startDate", mStartDate);
            result.put("endDate", mEndDate);
            result.put("userId", mUserId);

            return result;
        }
    }
}
