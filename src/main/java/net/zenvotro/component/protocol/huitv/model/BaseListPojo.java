/*
 * Carries the paging fields of a list response as raw strings filled by Gson: current page, page
 * size, total rows, total pages and the neighbouring page numbers. Subclasses such as
 * FollowListProjo add a data list. Gson reads superclass fields from the same JSON object, so one
 * response fills both the paging fields and the list.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseListPojo {
    @SerializedName("pageNo")
    @Expose
    private String mPageNo;
    @SerializedName("pageSize")
    @Expose
    private String mPageSize;
    @SerializedName("totalRows")
    @Expose
    private String mTotalRows;
    /**
     * The JSON key is previousPageNo, while the accessors use the shorter PrePageNo name.
     */
    @SerializedName("previousPageNo")
    @Expose
    private String mPrePageNo;
    @SerializedName("totalPages")
    @Expose
    private String mTotalPages;
    @SerializedName("nextPageNo")
    @Expose
    private String mNextPageNo;

    public String getPageNo() {
        return mPageNo;
    }

    public void setPageNo(String pageNo) {
        mPageNo = pageNo;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public void setPageSize(String pageSize) {
        mPageSize = pageSize;
    }

    public String getTotalRows() {
        return mTotalRows;
    }

    public void setTotalRows(String totalRows) {
        mTotalRows = totalRows;
    }

    public String getPrePageNo() {
        return mPrePageNo;
    }

    public void setPrePageNo(String prePageNo) {
        mPrePageNo = prePageNo;
    }

    public String getTotalPages() {
        return mTotalPages;
    }

    public void setTotalPages(String totalPages) {
        mTotalPages = totalPages;
    }

    public String getNextPageNo() {
        return mNextPageNo;
    }

    public void setNextPageNo(String nextPageNo) {
        mNextPageNo = nextPageNo;
    }
}
