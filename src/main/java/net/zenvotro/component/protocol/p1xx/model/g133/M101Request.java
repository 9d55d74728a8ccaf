package net.zenvotro.component.protocol.p1xx.model.g133;

/**
 * Login request model for protocol 101. A login type of 2 means the device id is sent as user and
 * password.
 */
public class M101Request {

    private String mPassword;
    private String mUser;
    private int mLoginType;

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        this.mUser = user;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setLoginType(int loginType) {
        this.mLoginType = loginType;
    }
}
