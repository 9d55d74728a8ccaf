/*
 * Registration request: POSTs the fields of a RequestPara, converted by its toJson, to the users
 * path; the reply data keeps the base String parse type.
 */
package net.zenvotro.component.protocol.newprotocol.user;

import com.google.gson.JsonObject;

/**
 * 注册协议类
 */
public final class WinRegisterProtocol extends WinUserProtocol<String> {

    /** RequestPara */
    private RequestPara mRequestPara;

    public WinRegisterProtocol(RequestPara para) {
        mRequestPara = para;
    }

    @Override
    protected String getUrl() {
        return "api-user/users";
    }

    @Override
    protected JsonObject getPostBody() {
        // Serialised when doPost asks for the body, so changes made to the RequestPara after
        // construction but before sendRequest are included.
        return mRequestPara.toJson();
    }

    @Override
    protected byte getProtocolType() {
        return TYPE_POST;
    }

    /** 输入参数类 */
    public static class RequestPara {
        public String mLatitude;
        public String mLongitude;
        public String mUserName;
        public String mPassword;
        public String mVerificationCode;

        public JsonObject toJson() {
            JsonObject obj = new JsonObject();

            // Gson's addProperty stores a null String as JSON null, so unset fields are kept as
            // null values rather than omitted from the object.
            obj.addProperty("latitude", mLatitude);
            obj.addProperty("longitude", mLongitude);
            // mUserName goes out under the key mobile.
            obj.addProperty("mobile", mUserName);
            obj.addProperty("password", mPassword);
            obj.addProperty("verificationCode", mVerificationCode);

            return obj;
        }
    }
}
