/*
 * Requests the payment list of one activity by its id, with the response left as a raw JsonObject
 * inside ResponseData. RequestPara holds the single activityId and renders it in two forms: as a
 * JSON body for getPostBody and as a parameter map for getParameter. Both forms come from the same
 * field, so they always agree.
 */
package net.zenvotro.component.protocol.retailhdh.pay;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class WinGetOrderStatusProtocol extends WinPayProtocol<JsonObject> {
    /**
     * The caller fills the public activityId before handing the object to the protocol
     * constructor. Each toJson or toHashMap call builds a fresh container, so later changes to
     * activityId show up in the next request.
     */
    public static class RequestPara {
        /** 活动id **/
        public String activityId;

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("activityId", activityId);
            return json;
        }

        public HashMap<String, String> toHashMap() {
            HashMap<String, String> paras = new HashMap<>();
            paras.put("activityId", activityId);
            return paras;
        }
    }

    private RequestPara mRequestPara;

    /**
     * The constructor keeps the reference without copying or checking it. A null argument fails
     * later, when the base class asks for the body or the parameters.
     */
    public WinGetOrderStatusProtocol(RequestPara p) {
        mRequestPara = p;
    }

    @Override
    protected String getUrl() {
        return "hdh/activity/api/7013/getActivityPayList";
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
        // The TypeToken keeps the JsonObject type argument of ResponseData, so the data part stays
        // an untyped JSON tree for the caller to read.
        return new TypeToken<ResponseData<JsonObject>>() {
        }.getType();
    }
}
