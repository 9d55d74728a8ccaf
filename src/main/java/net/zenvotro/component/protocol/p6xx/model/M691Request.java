/*
 * Mutable holder for a single store id string, null until setStoreId is called.
 */
package net.zenvotro.component.protocol.p6xx.model;

public class M691Request {

    private String mStoreId;

    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }
}
