package net.zenvotro.component.protocol.p7xx.model;

/**
 * Request of protocol 797 (pick-up information of the user in the current activity).
 */
public class M797Request {

    private String mCustomerId;
    private String mType;
    private String mStoreId;

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getType() {
        return mType;
    }

    public String getStoreId() {
        return mStoreId;
    }
}
