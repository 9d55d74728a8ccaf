/*
 * Holds the login response body, which Gson fills from JSON keys such as token, userId and
 * loginStatus. Each field is named by its @SerializedName and marked @Expose, so it is still read
 * when Gson is set to skip unexposed fields. The getters and setters give plain access, and
 * toJsonString writes most of the fields back out as a JSON string.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 异地配送登录返回体model
 */

public class ExpressPojoLogin {

    @SerializedName("mobile")
    @Expose
    private String mMobile;

    @SerializedName("token")
    @Expose
    private String mToken;

    @SerializedName("userId")
    @Expose
    private String mUserId;

    public int getLoginStatus() {
        return mLoginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.mLoginStatus = loginStatus;
    }

    /**
     * This is a primitive int, so a response without loginStatus leaves it at 0 rather than null,
     * and a reader cannot tell a missing key from an explicit 0.
     */
    @SerializedName("loginStatus")
    @Expose
    private int mLoginStatus;

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    @SerializedName("account")
    @Expose
    private String mAccount;

    @SerializedName("password")
    @Expose
    private String mPassword;

    @SerializedName("loginUser")
    @Expose
    private String mLoginUser;
    @SerializedName("loginPassword")
    @Expose
    private String mLoginPwd;

    public String getAccount() {
        return mAccount;
    }

    public void setmAccount(String account) {
        this.mAccount = account;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setmPassword(String password) {
        this.mPassword = password;
    }

    public String getLoginUser() {
        return mLoginUser;
    }

    public void setLoginUser(String loginUser) {
        this.mLoginUser = loginUser;
    }

    public String getLoginPwd() {
        return mLoginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.mLoginPwd = loginPwd;
    }

    /**
     * Builds the JSON by hand with the same keys the annotations use. loginStatus is not written,
     * and addProperty turns a null field into a JSON null entry rather than leaving it out.
     */
    public String toJsonString(){
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mMobile);
        json.addProperty("token", mToken);
        json.addProperty("userId", mUserId);
        json.addProperty("account", mAccount);
        json.addProperty("password", mPassword);
        json.addProperty("loginUser", mLoginUser);
        json.addProperty("loginPassword", mLoginPwd);
        return json.toString();
    }
}
