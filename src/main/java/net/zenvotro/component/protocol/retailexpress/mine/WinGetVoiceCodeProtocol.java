/*
 * Has the same request shape as the text-code request but targets the voice-code endpoint: mobile
 * as the sole query parameter, a null body and protocol type 1.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinGetVoiceCodeProtocol extends WinNProtocolBase<String> {

    /**
     * Public, so callers can change it after construction; getParameter reads it at call time, so
     * the latest value is sent.
     */
    public String mMobile;

    public WinGetVoiceCodeProtocol(String mobile) {
        this.mMobile = mobile;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/security/distributor/user/smsvoicecode";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", this.mMobile);
        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }
}
