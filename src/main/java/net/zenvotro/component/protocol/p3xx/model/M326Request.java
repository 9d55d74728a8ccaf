/*
 * Carries the values for one outgoing request: user, sender, user group, an operation type code
 * and a message text. Each is set and read through plain accessors, with no JSON mapping of its
 * own.
 */
package net.zenvotro.component.protocol.p3xx.model;

public class M326Request {

    private String mUserId;
    private String mSenderId;
    private String mUserGrp;

    /**
     * This is an int, so it reads as 0 until setOperationType is called.
     */
    private int mOperationType;
    private String mMsg;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public void setSenderId(String senderId) {
        mSenderId = senderId;
    }

    public String getUserGrp() {
        return mUserGrp;
    }

    public void setUserGrp(String userGrp) {
        mUserGrp = userGrp;
    }

    public int getOperationType() {
        return mOperationType;
    }

    public void setOperationType(int operationType) {
        mOperationType = operationType;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }
}
