package net.zenvotro.component.protocol.p12xx.model;

/**
 * Request of protocol 1212 (tasks of one store).
 */
public class M1212Request {

    private String mUserId;
    private String mStoreId;

    public String getUserId() {
        return mUserId;
    }

    public String getStoreId() {
        return mStoreId;
    }
}
