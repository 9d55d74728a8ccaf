/*
 * Plain holder for the six string values of a request: user, coupon, amount, start and end time,
 * and team. They are set and read through getters and setters with no checks or conversion, and
 * each field is null until its setter is called.
 */
package net.zenvotro.component.protocol.p11xx.model;

public class M1103Request {
    private String mUserId;
    private String mCouponId;
    /**
     * Kept as a string, so any numeric format is left to whoever fills or reads the request.
     */
    private String mAmount;
    private String mStartTime;
    private String mEndTime;
    private String mTeamId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String couponId) {
        this.mCouponId = couponId;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public String getTeamId() {
        return mTeamId;
    }

    public void setTeamId(String teamId) {
        this.mTeamId = teamId;
    }
}
