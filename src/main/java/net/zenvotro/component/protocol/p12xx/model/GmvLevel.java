/*
 * Holds one row of the GMV level table, read from a JSON object whose key names differ from the
 * field names.
 */
package net.zenvotro.component.protocol.p12xx.model;

import org.json.JSONObject;

/**
 * Gmv等级数据分装实体
 */
public class GmvLevel {
    // id
    private int mId;
    // Gmv
    private double mLvGmv;
    // 门店数
    private int mLvNumOfStores;
    // 推荐红包比
    private double mLvRatio;
    // 级别
    private int mLevel;

    /**
     * Maps orderMoney to mLvGmv, storeNumber to mLvNumOfStores, pushMoney to mLvRatio and
     * rewardLevel to mLevel. A missing orderMoney or pushMoney gives NaN, not 0, because optDouble
     * defaults to NaN.
     */
    public GmvLevel(JSONObject jsonObject) {
        mId = jsonObject.optInt("id");
        mLvGmv = jsonObject.optDouble("orderMoney");
        mLvNumOfStores = jsonObject.optInt("storeNumber");
        mLvRatio = jsonObject.optDouble("pushMoney");
        mLevel = jsonObject.optInt("rewardLevel");
    }

    public int getId() {
        return mId;
    }

    /**
     * The id setter is named setmId, unlike the other setters.
     */
    public void setmId(int id) {
        mId = id;
    }

    public double getLvGmv() {
        return mLvGmv;
    }

    public void setLvGmv(double lvGmv) {
        mLvGmv = lvGmv;
    }

    public int getLvNumOfStores() {
        return mLvNumOfStores;
    }

    public void setLvNumOfStores(int lvNumOfStores) {
        mLvNumOfStores = lvNumOfStores;
    }

    public double getLvRatio() {
        return mLvRatio;
    }

    public void setLvRatio(double lvRatio) {
        mLvRatio = lvRatio;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }
}
