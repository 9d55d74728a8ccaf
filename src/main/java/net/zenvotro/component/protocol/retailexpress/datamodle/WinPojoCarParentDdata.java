/*
 * Models one page of a car list response. Gson maps the paging keys pageNo, pageSize, totalRows,
 * previousPageNo, totalPages and nextPageNo into strings, and it maps the data array into a list
 * of WinPojoCarInfo. The getters and setters expose each value unchanged.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinPojoCarParentDdata {
    /**
     * All paging values are strings as sent, so they need parsing before they can be compared as
     * numbers; compared as text, "10" sorts before "9".
     */
    @SerializedName("pageNo")
    @Expose
    private String mPageNo;
    @SerializedName("pageSize")
    @Expose
    private String mPageSize;
    @SerializedName("totalRows")
    @Expose
    private String mTotalRows;
    @SerializedName("previousPageNo")
    @Expose
    private String mPreviousPageNo;
    @SerializedName("totalPages")
    @Expose
    private String mTotalPages;
    @SerializedName("nextPageNo")
    @Expose
    private String mNextPageNo;
    /**
     * Holds the rows of this page only, and it is null when the response has no data key, so check
     * for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<WinPojoCarInfo> mData;


    public String getmPageNo() {
        return mPageNo;
    }

    public void setmPageNo(String mPageNo) {
        this.mPageNo = mPageNo;
    }

    public String getmPageSize() {
        return mPageSize;
    }

    public void setmPageSize(String mPageSize) {
        this.mPageSize = mPageSize;
    }

    public String getmTotalRows() {
        return mTotalRows;
    }

    public void setmTotalRows(String mTotalRows) {
        this.mTotalRows = mTotalRows;
    }

    public String getmPreviousPageNo() {
        return mPreviousPageNo;
    }

    public void setmPreviousPageNo(String mPreviousPageNo) {
        this.mPreviousPageNo = mPreviousPageNo;
    }

    public String getmTotalPages() {
        return mTotalPages;
    }

    public void setmTotalPages(String mTotalPages) {
        this.mTotalPages = mTotalPages;
    }

    public String getmNextPageNo() {
        return mNextPageNo;
    }

    public void setmNextPageNo(String mNextPageNo) {
        this.mNextPageNo = mNextPageNo;
    }

    /**
     * Returns the field itself, so changes made to the returned list are seen by this object.
     */
    public List<WinPojoCarInfo> getmData() {
        return mData;
    }

    public void setmData(List<WinPojoCarInfo> mData) {
        this.mData = mData;
    }
}
