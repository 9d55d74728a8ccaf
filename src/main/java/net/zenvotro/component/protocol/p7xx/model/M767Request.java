/*
 * Holds a user id, a separate poi user id and a coupon id for a request; the values are only
 * stored and returned, with no validation or serialization here.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**
 * 促销活动开关配置
 *
 */
public class M767Request {

    public M767Request() {
    }

    private String mUserId;
    private String mPoiUserId;
    private String mCouponId;


    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getPoiUserId() {
        return mPoiUserId;
    }

    public void setPoiUserId(String poiUserId) {
        this.mPoiUserId = poiUserId;
    }

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String couponId) {
        this.mCouponId = couponId;
    }
}
