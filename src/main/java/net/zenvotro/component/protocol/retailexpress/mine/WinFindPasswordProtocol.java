/*
 * Resets a forgotten password by posting the mobile number, the verification code and the new
 * password as one JSON body. It uses protocol type 2 and sends no query parameters.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinFindPasswordProtocol extends WinNProtocolBase<String> {

    private String mMobile;

    private String mCode;

    private String mNewPwd;

    /**
     * The arguments come in the order mobile, password, code, which differs from the field order:
     * the second argument is the new password and the third is the code.
     */
    public WinFindPasswordProtocol(String mobile, String pwd, String code) {
        this.mMobile = mobile;
        this.mCode = code;
        this.mNewPwd = pwd;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/security/distributor/user/findPassword";
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject params = new JsonObject();
        params.addProperty("mobile", this.mMobile);
        params.addProperty("code", this.mCode);
        // newPassword comes from mNewPwd, which is the constructor's second argument.
        params.addProperty("newPassword", this.mNewPwd);
        return params;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return null;
    }

    @Override
    protected byte getProtocolType() {
        return 2;
    }
}
