/*
 * Plain mutable holder for five request values (type, guest id, session id, service group and user
 * name), each stored as a String through a getter/setter pair with no validation or defaults, so
 * unset fields read back as null.
 */
package net.zenvotro.component.protocol.p2xx.modle;

public class M204Request {

    private String mType ; //僵尸/真实用户

    private String mGuestId ; //游客id

    private String mSessionId ; //会话id

    private String mServiceGrp ; // 业务组

    private String mName ; //用户名称

    public String getType() {
        return mType;
    }

    /**
     * Any string, including null, is accepted as is.
     */
    public void setType(String type) {
        mType = type;
    }

    public String getGuestId() {
        return mGuestId;
    }

    public void setGuestId(String guestId) {
        mGuestId = guestId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getServiceGrp() {
        return mServiceGrp;
    }

    public void setServiceGrp(String serviceGrp) {
        mServiceGrp = serviceGrp;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
