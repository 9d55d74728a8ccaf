/*
 * Changes a user's password by posting the old password, the new password and the user id in a
 * JSON body. It uses protocol type 2 and sends no query parameters.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinModifyPwdProtocol extends WinNProtocolBase<String> {

    private String mOldPwd;

    private String mNewPwd;

    private String mUserid;

    public WinModifyPwdProtocol(String oldPwd, String newPwd, String userId) {
        this.mOldPwd = oldPwd;
        this.mNewPwd = newPwd;
        this.mUserid = userId;
    }


    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/distributor/user/changePassword";
    }

    @Override
    protected JsonObject getPostBody() {
        // A new object is built on every call, so the fields are read at request time.
        JsonObject params = new JsonObject();
        params.addProperty("oldPassword", this.mOldPwd);
        params.addProperty("newPassword", this.mNewPwd);
        // The one user id fills both id and operator, so the account changed is always the acting
        // user's own.
        params.addProperty("id", this.mUserid);
        params.addProperty("operator", this.mUserid);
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
