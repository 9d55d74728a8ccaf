/*
 * Models one page of followers with the same paging keys as FollowVideosPojo, but its data key
 * holds FollowerPojo entries. HomeFollowPojo nests it under the key followers.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowerPojoInfo {
    /**
     * All six paging values are strings and must be parsed before they are compared or used in
     * arithmetic.
     */
    @Expose
    @SerializedName("pageNo")
    private String mPageNo;
    @Expose
    @SerializedName("pageSize")
    private String mPageSize;
    @Expose
    @SerializedName("totalRows")
    private String mTotalRows;
    @Expose
    @SerializedName("totalPages")
    private String mTotalPages;
    @Expose
    @SerializedName("nextPageNo")
    private String mNextPageNo;
    @Expose
    @SerializedName("previousPageNo")
    private String mPreviousPageNo;
    /**
     * Null if data is missing from the JSON, and an empty list if data is an empty array.
     */
    @Expose
    @SerializedName("data")
    private List<FollowerPojo> mData;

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

    public String getTotalRows() {
        return mTotalRows;
    }

    public void setTotalRows(String mTotalRows) {
        this.mTotalRows = mTotalRows;
    }

    /**
     * Hands back the stored list reference, not a copy, so edits to it change this object.
     */
    public List<FollowerPojo> getData() {
        return mData;
    }

    public void setData(List<FollowerPojo> mData) {
        this.mData = mData;
    }

    public String getPreviousPageNo() {
        return mPreviousPageNo;
    }

    public void setPreviousPageNo(String mPreviousPageNo) {
        this.mPreviousPageNo = mPreviousPageNo;
    }

    public String getNextPageNo() {
        return mNextPageNo;
    }

    public void setNextPageNo(String mNextPageNo) {
        this.mNextPageNo = mNextPageNo;
    }

    public String getTotalPages() {
        return mTotalPages;
    }

    public void setTotalPages(String mTotalPages) {
        this.mTotalPages = mTotalPages;
    }

}
