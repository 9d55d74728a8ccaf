/*
 * Sends a partial update of a user's profile. userCode is always included, while nickname, sex,
 * singature and headImg are added only when they hold text, so unset fields are left out of the
 * request entirely. No post body is sent, and getPojoType is not overridden here, so reply parsing
 * is left to the inherited implementation.
 */
package net.zenvotro.component.protocol.huitv;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.HashMap;

public class UpdateUserInfoProtocol extends WinProtocolHtvBase<String> {

    public static class RequestPara {

        public String userCode;
        public String userNickName;
        public String sex;
        public String singature;
        public String headImg;

        public HashMap<String, String> getParams() {
            HashMap<String, String> paraMap = new HashMap<>();

            // Put unconditionally, so a null userCode is still sent under its key.
            paraMap.put("userCode", userCode);
            // TextUtils.isEmpty is true for both null and "", so either one skips the key. For
            // example, sex = "" and userNickName = "Bo" yield a map with only userCode and
            // userNickName.
            if (!TextUtils.isEmpty(userNickName)) {
                paraMap.put("userNickName", userNickName);
            }
            if (!TextUtils.isEmpty(sex)) {
                paraMap.put("sex", sex);
            }
            if (!TextUtils.isEmpty(singature)) {
                paraMap.put("singature", singature);
            }
            if (!TextUtils.isEmpty(headImg)) {
                paraMap.put("headImg", headImg);
            }
            return paraMap;
        }
    }

    private RequestPara mRequest;

    public UpdateUserInfoProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return "api-htv/htv/user/api/6016/v1/updateUserInFo";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        // Builds the map afresh from the stored RequestPara on each call.
        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }
}
