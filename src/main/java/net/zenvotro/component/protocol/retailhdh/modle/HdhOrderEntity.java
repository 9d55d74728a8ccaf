/*
 * Gson model for one page of the reply that OrderListProtocol requests. It holds the paging
 * counters as strings, and data holds that page's HdhOrderItemEntity rows.
 */
package net.zenvotro.component.protocol.retailhdh.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HdhOrderEntity {

    /*页数*/
    @Expose
    @SerializedName("pageNo")
    private String mPageNo;

    /*页面大小*/
    @Expose
    @SerializedName("pageSize")
    private String mPageSize;

    /*结果总行数*/
    @Expose
    @SerializedName("totalRows")
    private String mTotalRows;
    /*数据*/
    @Expose
    @SerializedName("data")
    private List<HdhOrderItemEntity> mData;

    public String getPageNo() {
        return mPageNo;
    }

    public void setPageNo(String mPageNo) {
        this.mPageNo = mPageNo;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public void setPageSize(String mPageSize) {
        this.mPageSize = mPageSize;
    }

    /**
     * totalRows is a string, so parse it to work out the page count. For example, 45 rows at
     * pageSize 20 give 3 pages, by rounding 45 / 20 up.
     */
    public String getTotalRows() {
        return mTotalRows;
    }

    public void setTotalRows(String mTotalRows) {
        this.mTotalRows = mTotalRows;
    }

    /**
     * Null when the reply has no data key, so check for null before iterating.
     */
    public List<HdhOrderItemEntity> getData() {
        return mData;
    }

    public void setData(List<HdhOrderItemEntity> mData) {
        this.mData = mData;
    }

    /**
     * HdhOrderItemEntity has no toString override, so each row prints as its class name and hash
     * code.
     */
    @Override
    public String toString() {
        return "HdhOrderEntity{" +
                "mPageNo='" + mPageNo +
                ", mPageSize='" + mPageSize +
                ", mTotalRows='" + mTotalRows +
                ", mData=" + mData +
                "}";
    }
}
