/*
 * Holds one store entry of the store list reply, filled from a JSON object. The keys fileUrl,
 * poiName, poiCode, distance, numberOfTasks, longitude and latitude map to the picture, name,
 * code, distance, task count and coordinates. The no-argument constructor leaves every field at
 * its Java default instead.
 */
package net.zenvotro.component.protocol.p12xx.model;

import org.json.JSONObject;

/**
 * 获取服务任务列表之门店数据封装
 */
@SuppressWarnings("unused")
public class StoreInfo {
    // 门店图片地址
    private String mStorePic;

    // 门店名称
    private String mStoreName;

    // 门店id
    private int mStoreCode;

    // 任务数量
    private int mTaskCount;

    // 离门店的距离
    private int mDistance;

    private double mLongitude;
    private double mLatitude;

    public StoreInfo(JSONObject jsonObject) {
        mStorePic = jsonObject.optString("fileUrl");
        mStoreName = jsonObject.optString("poiName");
        mStoreCode = jsonObject.optInt("poiCode");
        // optInt truncates a fractional value, so a distance of 12.7 is stored as 12; missing ints
        // read as 0.
        mDistance = jsonObject.optInt("distance");
        mTaskCount = jsonObject.optInt("numberOfTasks");
        // Missing coordinates read as NaN rather than 0, because optDouble defaults to NaN, so a
        // check against 0 does not detect them.
        mLongitude = jsonObject.optDouble("longitude");
        mLatitude = jsonObject.optDouble("latitude");
    }

    public StoreInfo() {
        super();
    }

    public String getStorePic() {
        return mStorePic;
    }

    public void setStorePic(String storePic) {
        mStorePic = storePic;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public void setStoreName(String storeName) {
        mStoreName = storeName;
    }

    public int getStoreCode() {
        return mStoreCode;
    }

    public void setStoreCode(int storeCode) {
        mStoreCode = storeCode;
    }

    public int getTaskCount() {
        return mTaskCount;
    }

    public void setTaskCount(int taskCount) {
        mTaskCount = taskCount;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    @Override
    public String toString() {
        // Lists every field, so NaN coordinates show up as NaN in logs.
        return "StoreInfo{" +
                "mStorePic='" + mStorePic + '\'' +
                ", mStoreName='" + mStoreName + '\'' +
                ", mStoreCode=" + mStoreCode +
                ", mTaskCount=" + mTaskCount +
                ", mDistance=" + mDistance +
                ", mLongitude=" + mLongitude +
                ", mLatitude=" + mLatitude +
                '}';
    }
}
