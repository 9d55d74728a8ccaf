/*
 * Builds a paged, date-bounded order list request for one user and decodes the reply as a
 * ResponseData holding a WinPojoPager of WinPojoOrder. The caller fills RequestPara with page
 * number, page size, start date, end date and user id, all as strings. The protocol keeps that
 * object, and whenever getPostBody or getParameter is called it turns the current values into a
 * fresh JSON object or map with the same five keys.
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
 * 未回流订单
 */
public class WinUnReceivedOrderProtocol extends WinOrderProtocol<WinPojoPager<WinPojoOrder>> {

    /**
     * Held by reference and read only when the body or parameters are built.
     */
    private RequestPara mRequestPara;

    public static class RequestPara {

        public String mPageNo;

        public String mPageSize;

        /**
         * Sent as-is under startDate; no date format, and no ordering against mEndDate, is checked
         * here.
         */
        public String mStartDate;

        public String mEndDate;

        public String mUserId;

        public JsonObject toJson() {

            JsonObject jsonObjectSend = new JsonObject();

            jsonObjectSend.addProperty("pageNo", mPageNo);
            jsonObjectSend.addProperty("pageSize", mPageSize);
            jsonObjectSend.addProperty("startDate", mStartDate);
            jsonObjectSend.addProperty("endDate", mEndDate);
            jsonObjectSend.addProperty("userId", mUserId);

            return jsonObjectSend;
        }

        public HashMap<String, String> toHashMap() {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("pageNo", mPageNo);
            hashMap.put("pageSize", mPageSize);
            hashMap.put("startDate", mStartDate);
            hashMap.put("endDate", mEndDate);
            hashMap.put("userId", mUserId);

            return hashMap;
        }
    }

    public WinUnReceivedOrderProtocol(RequestPara mRequestPara) {
        super();
        this.mRequestPara = mRequestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7110/v1/store/unreceived/list";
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
        // The anonymous TypeToken subclass captures the nested generic type that Gson needs to
        // decode the pager and its orders.
        return new TypeToken<ResponseData<WinPojoPager<WinPojoOrder>>>() {
        }.getType();
    }
}
