/*
 * Holds the five strings of a protocol 102 login request, each read through a getter; four of them
 * can also be set here.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

/**
 * Login request model for protocol 102: user, password, message channel and the optional
 * validation flag and SMS code.
 */
public class M102Request {

    private String mPassword;
    private String mUser;
    private String mMsgChannel;
    /**
     * This class has a getter for the validation flag but no setter, unlike the other four fields.
     */
    private String mIsvalidation;
    /**
     * Has both getter and setter, so a caller can leave the code null when none is needed.
     */
    private String mSmsCode;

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

    public String getMsgChannel() {
        return mMsgChannel;
    }

    public void setMsgChannel(String msgChannel) {
        this.mMsgChannel = msgChannel;
    }

    public String getIsvalidation() {
        return mIsvalidation;
    }

    public String getSmsCode() {
        return mSmsCode;
    }

    public void setSmsCode(String smsCode) {
        this.mSmsCode = smsCode;
    }
}
