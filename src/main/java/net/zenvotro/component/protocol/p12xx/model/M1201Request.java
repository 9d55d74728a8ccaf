/*
 * Plain holder for a user id and mobile number used to ask for the user's flow summary; both stay
 * null until set, and neither is checked.
 */
package net.zenvotro.component.protocol.p12xx.model;

/**
 * 查看我的流水
 */
public class M1201Request {
    // 用户ID
    private String mUserId;
    // 手机号
    private String mMobile;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
}
