package net.zenvotro.component.protocol.p12xx.model;

/**
 * Request of protocol 1213 (one page of tasks of a type).
 */
public class M1213Request {

    private String mUserId;
    private String mType;
    private String mPageNo;
    private String mPageSize;

    public String getUserId() {
        return mUserId;
    }

    public String getType() {
        return mType;
    }

    public String getPageNo() {
        return mPageNo;
    }

    public String getPageSize() {
        return mPageSize;
    }
}
