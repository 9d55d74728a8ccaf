/*
 * Mutable paging request. The store id starts null and the page number and size start 0 until
 * their setters run. Each getter returns exactly what was set, with no range check.
 */
package net.zenvotro.component.protocol.p8xx.model;

/**
 * Request of protocol 801 (a page of a dealer's products).
 */
public class M801Request {

    private String mStoreId;
    private int mPageNo;
    private int mPageSize;

    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String storeId) {
        this.mStoreId = storeId;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }
}
