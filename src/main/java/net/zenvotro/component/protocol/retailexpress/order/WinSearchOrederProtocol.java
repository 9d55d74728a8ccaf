/*
 * Describes one paged order-search request. The caller fills a RequestPara, and the protocol keeps
 * it and hands it out both as a JSON body and as a string map, along with the endpoint path and
 * the response type. getPostBody and getParameter each build a new object from the current field
 * values on every call, so fields changed after construction show up in later calls. The reply is
 * decoded as a ResponseData wrapping a WinPojoPager of WinPojoOrder.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoOrder;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class WinSearchOrederProtocol extends WinOrderProtocol<WinPojoPager<WinPojoOrder>> {

    public static class RequestPara {

        public String mPageNo;
        public String mPageSize;
        public String mStatus;
        public String mKeyWord;
        public String mUserId;
        public String mRecoveryStatus;

        /**
         * Every field is written even when null, because Gson's addProperty stores a null string
         * as JsonNull. The key is kept with a null value rather than left out.
         */
        public JsonObject toJson() {

            JsonObject jsonObjectSend = new JsonObject();

            jsonObjectSend.addProperty("pageNo", mPageNo);
            jsonObjectSend.addProperty("pageSize", mPageSize);
            jsonObjectSend.addProperty("status", mStatus);
            jsonObjectSend.addProperty("keyword", mKeyWord);
            jsonObjectSend.addProperty("userId", mUserId);
            jsonObjectSend.addProperty("recoveryStatus", mRecoveryStatus);
            return jsonObjectSend;
        }

        public HashMap<String, String> toHashMap() {

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("pageNo", mPageNo);
            hashMap.put("pageSize", mPageSize);
            hashMap.put("status", mStatus);
            hashMap.put("keyword", mKeyWord);
            hashMap.put("userId", mUserId);
            hashMap.put("recoveryStatus", mRecoveryStatus);
            return hashMap;
        }
    }

    private RequestPara mRequestPara;

    public WinSearchOrederProtocol(RequestPara mRequestPara) {
        super();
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
        // The anonymous TypeToken subclass keeps the full nested generic type, which a plain class
        // literal would lose to erasure.
        return new TypeToken<ResponseData<WinPojoPager<WinPojoOrder>>>() {
        }.getType();
    }
}
