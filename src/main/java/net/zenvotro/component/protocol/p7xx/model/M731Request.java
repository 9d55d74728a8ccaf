/*
 * Mutable holder of the order query filters: paging, a date range, an order id, a seller, a
 * location with a radius, and a few further ids. String fields start null and int fields start 0,
 * so a filter the caller never sets keeps that default.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**
 * Request of protocol 731 (orders). isTotal 1 asks for the order counts only; status is one
 * of the WinProtocol731 status codes.
 */
public class M731Request {

    private String mUserId;
    /**
     * The flag, status and paging fields are ints. An unset page number or page size therefore
     * reads 0, not null, and nothing here checks that either is positive.
     */
    private int mIsTotal;
    private int mStatus;
    private int mPageNo;
    private int mPageSize;
    private String mOrderId;
    /**
     * Start and end dates are plain strings. This class checks neither their format nor that the
     * start comes before the end.
     */
    private String mStartDate;
    private String mEndDate;
    private String mSalerId;
    /**
     * Radius and coordinates are strings as well and are set independently. Nothing here requires
     * a radius to come with a location or the reverse.
     */
    private String mRadius;
    private String mLon;
    private String mLat;
    /**
     * mQureyStr, mOrderForStoreStatus and mOrgId have getters but no setters. Nothing in this
     * class assigns them, so on an instance built here they read null.
     */
    private String mQureyStr;
    private String mOrderForStoreStatus;
    private String mOrgId;
    private String mHuiChatDealerId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public int getIsTotal() {
        return mIsTotal;
    }

    public void setIsTotal(int isTotal) {
        this.mIsTotal = isTotal;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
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

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        this.mStartDate = startDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        this.mEndDate = endDate;
    }

    public String getSalerId() {
        return mSalerId;
    }

    public void setSalerId(String salerId) {
        this.mSalerId = salerId;
    }

    public String getRadius() {
        return mRadius;
    }

    public void setRadius(String radius) {
        this.mRadius = radius;
    }

    public String getLon() {
        return mLon;
    }

    public void setLon(String lon) {
        this.mLon = lon;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String lat) {
        this.mLat = lat;
    }

    public String getQureyStr() {
        return mQureyStr;
    }

    public String getOrderForStoreStatus() {
        return mOrderForStoreStatus;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public String getHuiChatDealerId() {
        return mHuiChatDealerId;
    }

    public void setHuiChatDealerId(String huiChatDealerId) {
        this.mHuiChatDealerId = huiChatDealerId;
    }
}
