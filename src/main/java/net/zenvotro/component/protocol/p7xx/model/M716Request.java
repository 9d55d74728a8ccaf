/*
 * Carries the product search parameters (7-16): store, brand, category, category type, paging and
 * sort order. The paging values are ints and stay 0 until set, while the other fields are strings
 * that stay null.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**********搜索产品列表(7-16)***************/
public class M716Request {
    /** 门店导购员id */
    private String mStoreId;
    /** 品牌号 */
    private String mBrandCode;
    /** 分类code */
    private String mCateCode;
    /** 0:表示来自 我的好友" ,1表示来自 好友推荐 */
    private String mCateType;
    /** 分页 */
    private int mPageNo;
    /** 分页 */
    private int mPageSize;
    /** 排序方式(0：默认，1：销售量从高到低 2：销售量从低到高 3：价格从高到低 4：价格从低到高) */
    private String mSortType;

    public String getStoreId() {
        return mStoreId;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is needed for the value to reach
     * the field.
     */
    public void setStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getCateCode() {
        return mCateCode;
    }

    public void setCateCode(String categoryCode) {
        this.mCateCode = categoryCode;
    }

    public String getCateType() {
        return mCateType;
    }

    public void setCateType(String cateType) {
        this.mCateType = cateType;
    }

    public int getPageNo() {
        return mPageNo;
    }

    /**
     * No bound is enforced; the paging values pass through exactly as given.
     */
    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        this.mBrandCode = brandCode;
    }

    public String getSortType() {
        return mSortType;
    }

    /**
     * Takes the sort code as a string, for example "3" for price from high to low per the field
     * note.
     */
    public void setSortType(String sortType) {
        this.mSortType = sortType;
    }
}
