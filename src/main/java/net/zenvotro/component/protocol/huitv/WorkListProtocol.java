/*
 * Describes a paged listing of videos for a user. RequestPara carries type, authorCode, userCode,
 * pageNo and pageSize, all as strings. The constructor stores it, and getParameter turns it into a
 * fresh five-key map on every call. No post body is sent, and the reply is parsed as ResponseData
 * wrapping a WorkListPojo.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.WorkListPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class WorkListProtocol extends WinProtocolHtvBase<WorkListPojo> {

    public static class RequestPara {

        public String userCode;
        public String type;
        public String authorCode;
        public String pageNo;
        public String pageSize;

        /**
         * Every key is written even when its field is null, so the request always has all five
         * names. The insertion order here has no effect, since HashMap keeps no order.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> parasMap = new HashMap<>();
            parasMap.put("type", type);
            parasMap.put("authorCode", authorCode);
            parasMap.put("userCode", userCode);
            parasMap.put("pageNo", pageNo);
            parasMap.put("pageSize", pageSize);
            return parasMap;
        }
    }

    private RequestPara mRequest;

    public WorkListProtocol(RequestPara requestPara) {
        mRequest = requestPara;
    }

    @Override
    protected String getUrl() {

        return "api-htv/htv/video/api/6020/v1/listForUser";
    }

    @Override
    protected JsonObject getPostBody() {

        // Overrides the base class's empty JsonObject with null.
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {

        // Requires a non-null RequestPara from the constructor, or this throws a
        // NullPointerException.
        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {

        // Keeps the type argument of ResponseData<WorkListPojo> for Gson.
        return new TypeToken<ResponseData<WorkListPojo>>(){}.getType();
    }

}
