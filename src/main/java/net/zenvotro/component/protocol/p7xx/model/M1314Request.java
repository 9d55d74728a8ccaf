/*
 * Plain holder for three request strings (activity, user and product IDs), each read and written
 * only through its getter and setter, with no defaults or validation.
 */
package net.zenvotro.component.protocol.p7xx.model;

public class M1314Request {

    private String mActivityId;
    private String mUserId;
    private String mProdId;

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        mProdId = prodId;
    }
}
