/*
 * Sends the details of one video share as five request parameters to a fixed endpoint, with no
 * post body: POI code, video id and name, user code and sharing approach. Like
 * UpdateUserInfoProtocol, it is typed on String and does not override getPojoType.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;

import java.util.HashMap;

public class VideoShareProtocol extends WinProtocolHtvBase<String> {

    public static class RequestPara {

        public String poiCode;
        public String videoId;
        public String videoName;
        public String userCode;
        public String sharingApproach;

        /**
         * All five keys are always present. Unset fields are sent as null values rather than left
         * out, unlike the TextUtils checks in UpdateUserInfoProtocol.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("poiCode", poiCode);
            hashMap.put("videoId", videoId);
            hashMap.put("videoName", videoName);
            hashMap.put("userCode", userCode);
            hashMap.put("sharingApproach", sharingApproach);
            return hashMap;
        }
    }

    private RequestPara mRequest;

    public VideoShareProtocol(RequestPara requestPara) {
        mRequest = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-htv/htv/video/api/6009/v1/saveVideoShare";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        // The map is rebuilt from the stored RequestPara on every call.
        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }
}
