/*
 * Carries one consumer's sales summary, read from a JSON object or set field by field, for display
 * such as a ranking list.
 */
package net.zenvotro.component.protocol.p12xx.model;

import org.json.JSONObject;

/**
 * 消费者销售数据
 */
public class UserGmvInfo {
    private double mGmv;        // 消费者总销售额
    private int mNumOfStores;   // 介绍门店数
    private String mHeadImg;    // 消费者头像
    private int mRanking;       // 消费者排名
    private String mName;       // 消费者名称
    private String mUserId;     // 消费者id
    private double mTotalBonus; // 总奖励
    /**
     * Starts at 1 and is not read from JSON, so it stays 1 until setLevel is called.
     */
    private int mLevel = 1;   // 显示等级

    /**
     * Leaves the strings null and the numbers 0, while the level still starts at 1.
     */
    public UserGmvInfo() {
    }

    /**
     * Missing keys never throw: gmv and totalBonus become NaN, numOfStores and ranking become 0,
     * and the strings become empty. The JSON argument must not be null.
     */
    public UserGmvInfo(JSONObject jsonObject) {
        this.mGmv = jsonObject.optDouble("gmv");
        this.mNumOfStores = jsonObject.optInt("numOfStores");
        this.mHeadImg = jsonObject.optString("headImg");
        this.mRanking = jsonObject.optInt("ranking");
        this.mName = jsonObject.optString("name");
        // The keys for the id and the bonus are spelled without the m prefix, like the other keys.
        this.mUserId = jsonObject.optString("userId");
        this.mTotalBonus = jsonObject.optDouble("totalBonus");
    }

    public double getGmv() {
        return mGmv;
    }

    public void setGmv(double gmv) {
        mGmv = gmv;
    }

    public int getNumOfStores() {
        return mNumOfStores;
    }

    public void setNumOfStores(int numOfStores) {
        mNumOfStores = numOfStores;
    }

    public String getHeadImg() {
        return mHeadImg;
    }

    public void setHeadImg(String headImg) {
        mHeadImg = headImg;
    }

    public int getRanking() {
        return mRanking;
    }

    public void setRanking(int ranking) {
        mRanking = ranking;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public double getTotalBonus() {
        return mTotalBonus;
    }

    public void setTotalBonus(double totalBonus) {
        mTotalBonus = totalBonus;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }
}
