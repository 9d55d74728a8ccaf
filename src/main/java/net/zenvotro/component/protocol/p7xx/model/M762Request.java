/*
 * Mutable parameter holder for a receipt request that either confirms delivery of an order or
 * records a QR code scan, as chosen by mOperType. Besides the operation type, it carries the order
 * number, extra charges and their reason, and the delivery person, phone and date. It also holds
 * the scan location data, the customer id and whether a QR code or a production date was given.
 * Every field starts unset and is filled through its setter.
 */
package net.zenvotro.component.protocol.p7xx.model;

public class M762Request {

    //操作类型,确认还是二维码 1确认收货, 2二维码
    private int mOperType;

    //1. 确认收货需要 订单号
    private String mOrderNo;

    //其他费用
    private Double mOtherTotal;

    //其他费用原由备注
    private String mReason;

    //配送人员
    private String mDeliverMan;

    //配送人员联系电话
    private String mMobile;

    //配送时间
    private String mDeliverDate;

    //扫码类型
    private String mTickerUrl;

    //扫码定位经度
    private String mLongitude;

    //扫码定位纬度
    private String mLatitude;

    //扫码经纬度精度
    private String mLocationAccuracy;

    //扫码经纬度的描述 gcj02,wgs84
    private String mCoordinateType;

    //用户id
    private String mCustomerId;

    // 0--生产日期   1--二维码
    private String mIsQRCode;

    // 生产日期
    private String mProducedDate;

    /**
     * Each accessor pair below only reads or writes its field; no value is checked or converted.
     */
    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public int getOperType() {
        return mOperType;
    }

    public void setOperType(int operType) {
        mOperType = operType;
    }

    /**
     * Returns a boxed Double, so it is null until setOtherTotal is called, while mOperType reads 0
     * when unset, a value that matches neither 1 nor 2.
     */
    public Double getOtherTotal() {
        return mOtherTotal;
    }

    public void setOtherTotal(Double otherTotal) {
        mOtherTotal = otherTotal;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public String getDeliverMan() {
        return mDeliverMan;
    }

    public void setDeliverMan(String deliverMan) {
        mDeliverMan = deliverMan;
    }

    public String getDeliverDate() {
        return mDeliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        mDeliverDate = deliverDate;
    }

    /**
     * Location values, accuracy and coordinate type are all strings, so the caller formats numbers
     * before setting them.
     */
    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public String getLocationAccuracy() {
        return mLocationAccuracy;
    }

    public void setLocationAccuracy(String locationAccuracy) {
        mLocationAccuracy = locationAccuracy;
    }

    public String getCoordinateType() {
        return mCoordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        mCoordinateType = coordinateType;
    }

    public String getTickerUrl() {
        return mTickerUrl;
    }

    public void setTickerUrl(String tickerUrl) {
        mTickerUrl = tickerUrl;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    /**
     * Stored as a string, so callers compare against "0" and "1" rather than test a boolean.
     */
    public String getIsQRCode() {
        return mIsQRCode;
    }

    public void setIsQRCode(String qrCode) {
        mIsQRCode = qrCode;
    }

    public String getProducedDate() {
        return mProducedDate;
    }

    public void setProducedDate(String producedDate) {
        mProducedDate = producedDate;
    }
}
