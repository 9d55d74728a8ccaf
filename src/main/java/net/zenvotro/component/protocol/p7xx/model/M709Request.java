/*
 * Carries the parameters for placing an order with discount information (7-09). Ids, codes,
 * coordinates and free text are plain strings, and the cart, dealer and coupon lists are JSONArray
 * values. Every setter stores its argument as given and every getter returns the stored reference,
 * so nothing is parsed, validated or defaulted here. A field that is never set stays null.
 */
package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONArray;

/**
 * 7-09 生成带优惠信息的订单请求
 */
public class M709Request {

    /** 订单号 */
    private String mOrderNo;
    /** 用户id */
    private String mUserid;
    /** 地址id(长度为36的字符串) */
    private String mAddressId;
    /** 区域sysno */
    private String mAreaSysNo;
    /** 配送方式sysno */
    private String mShipSysNo;
    /** 支付方式sysno */
    private String mPaySysNo;
    /** 发票类型sysno */
    private String mInvoiceSysNo;
    /** 优惠券代码 */
    private String mCouponCode;
    /** 订单备注 */
    private String mNote;
    /** 商品编号，多个商品编号用逗号隔开，2828,1232,22 */
    private String mProdIds;
    /** Android&iOS(值为:1)Android&iOS二期新增(值为:2) */
    private String mMobileType;
    /** pos信息(下订单时传空) */
    private String mPoi;
    /** 默认传空 */
    private String mSpbillCreateIp;
    /** 支付返回地址请求json串 */
    private String mPayinfo;
    /** 总订单信息(json字符串) */
    private JSONArray mCartList;
    /** 导购员(分销商)列表 */
    private JSONArray mDealerList;
    /** 优惠券列表 */
    private JSONArray mCouponList;
    /** 坐标类型 */
    private String mCoordinateType;
    /** 微支付确认信息 */
    private String mConfirmState;
    /** 产品类型buyhissupe:买历史产品全部优惠 ，buyotherreg:买非历史产品正价 。默认传空*/
    private String mOpType;
    /** 商家推荐人信息 */
    private String mInviter;
    /** 返回地址 */
    private String mBackurl;
    /** 商家备注信息 */
    private String mContent;
    /** 邮递递送日期 */
    private String mDeliverDate;
    /** 邮递递送人此处为送货的时间段 */
    private String mDeliverMan;
    /** 纬度 */
    private String mLatitude;
    /** 经度 */
    private String mLongitude;
    /** 用户微信提供的地址精度，只用于提交使用 */
    private String mLocationAccuracy;

    public String getDeliverDate() {
        return mDeliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.mDeliverDate = deliverDate;
    }

    public String getDeliverMan() {
        return mDeliverMan;
    }

    public void setDeliverMan(String deliverMan) {
        this.mDeliverMan = deliverMan;
    }

    /**
     * The pay-info JSON text is returned exactly as it was set; it is not parsed or checked here.
     */
    public String getPayinfo() {
        return mPayinfo;
    }

    public void setPayinfo(String payinfo) {
        this.mPayinfo = payinfo;
    }

    public String getLatitude() {
        return mLatitude;
    }

    /**
     * Latitude and longitude are kept as strings, so whatever number format the caller produces
     * passes through unchanged. Set them together with the coordinate type so that the three
     * values describe the same point.
     */
    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public String getLocationAccuracy() {
        return mLocationAccuracy;
    }

    public void setLocationAccuracy(String locationAccuracy) {
        this.mLocationAccuracy = locationAccuracy;
    }

    public String getCoordinateType() {
        return mCoordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        this.mCoordinateType = coordinateType;
    }

    public String getOpType() {
        return mOpType;
    }

    public void setOpType(String opType) {
        this.mOpType = opType;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }

    public String getUserid() {
        return mUserid;
    }

    public void setUserid(String userid) {
        this.mUserid = userid;
    }

    public String getAddressId() {
        return mAddressId;
    }

    /**
     * The 36-character length in the field note is not checked; the string is stored as given.
     */
    public void setAddressId(String addressId) {
        this.mAddressId = addressId;
    }

    public String getAreaSysNo() {
        return mAreaSysNo;
    }

    public void setAreaSysNo(String areaSysNo) {
        this.mAreaSysNo = areaSysNo;
    }

    public String getShipSysNo() {
        return mShipSysNo;
    }

    public void setShipSysNo(String shipSysNo) {
        this.mShipSysNo = shipSysNo;
    }

    public String getPaySysNo() {
        return mPaySysNo;
    }

    public void setPaySysNo(String paySysNo) {
        this.mPaySysNo = paySysNo;
    }

    public String getInvoiceSysNo() {
        return mInvoiceSysNo;
    }

    public void setInvoiceSysNo(String invoiceSysNo) {
        this.mInvoiceSysNo = invoiceSysNo;
    }

    public String getCouponCode() {
        return mCouponCode;
    }

    public void setCouponCode(String couponCode) {
        this.mCouponCode = couponCode;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public String getProdIds() {
        return mProdIds;
    }

    /**
     * Expects a single string of ids joined by commas, for example "2828,1232,22". It is not split
     * or trimmed here, so a list of ids must be joined before this call.
     */
    public void setProdIds(String prodIds) {
        this.mProdIds = prodIds;
    }

    public String getMobileType() {
        return mMobileType;
    }

    /**
     * Takes the code as a string, "1" or "2" per the field note, not as an int.
     */
    public void setMobileType(String mobileType) {
        this.mMobileType = mobileType;
    }

    public String getPoi() {
        return mPoi;
    }

    public void setPoi(String poi) {
        this.mPoi = poi;
    }

    /**
     * The accessor pair is spelled getSpbill_create_ip and setSpbill_create_ip, unlike the
     * camel-case field it wraps, so callers must use the underscored spelling.
     */
    public String getSpbill_create_ip() {
        return mSpbillCreateIp;
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        this.mSpbillCreateIp = spbill_create_ip;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getBackurl() {
        return mBackurl;
    }

    public void setBackurl(String backurl) {
        this.mBackurl = backurl;
    }

    public String getInviter() {
        return mInviter;
    }

    public void setInviter(String inviter) {
        this.mInviter = inviter;
    }

    public JSONArray getCartList() {
        return mCartList;
    }

    /**
     * Stores the caller's JSONArray itself, not a copy. Any later change the caller makes to that
     * array also changes what this request holds.
     */
    public void setCartList(JSONArray cartList) {
        this.mCartList = cartList;
    }

    public JSONArray getDealerList() {
        return mDealerList;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field. Without it, the parameter would be assigned to itself and the field would
     * stay null.
     */
    public void setDealerList(JSONArray mDealerList) {
        this.mDealerList = mDealerList;
    }

    public JSONArray getCouponList() {
        return mCouponList;
    }

    /**
     * Uses the same name shadowing as setDealerList and, like the other list setters, keeps the
     * array by reference.
     */
    public void setCouponList(JSONArray mCouponList) {
        this.mCouponList = mCouponList;
    }

    public String getConfirmState() {
        return mConfirmState;
    }

    public void setConfirmState(String confirmState) {
        this.mConfirmState = confirmState;
    }

}
