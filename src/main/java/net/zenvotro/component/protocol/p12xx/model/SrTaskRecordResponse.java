/*
 * Holds one task record read from a JSON object, with keys renamed on the way in: poiName to
 * mSalerName, createdTime to mCreateTime, endTime to mCompleteTime and rewarding to mRewardMoney.
 */
package net.zenvotro.component.protocol.p12xx.model;

import org.json.JSONObject;

/**
 *
 * 服务任务记录响应对象
 */
@SuppressWarnings("unused")
public class SrTaskRecordResponse {
    // 任务类型
    private String mTaskType;

    // 门店名称
    private String mSalerName;

    // 订单号
    private String mOrderNo;

    // 开始时间（任务创建时间）
    private String mCreateTime;

    // 执行完成时间
    private String mCompleteTime;

    // 奖励金额
    private String mRewardMoney;

    /**
     * Every field is read with optString, so the task type, times and reward all stay text as
     * sent, and a missing key gives an empty string. A numeric value is turned into its text form,
     * so a rewarding of 5 becomes "5".
     */
    public SrTaskRecordResponse(JSONObject jsonObject) {
        mTaskType = jsonObject.optString("taskType");
        mSalerName = jsonObject.optString("poiName");
        mOrderNo = jsonObject.optString("orderNo");
        mCreateTime = jsonObject.optString("createdTime");
        mCompleteTime = jsonObject.optString("endTime");
        mRewardMoney = jsonObject.optString("rewarding");
    }

    public String getTaskType() {
        return mTaskType;
    }

    public void setTaskType(String taskType) {
        mTaskType = taskType;
    }

    public String getSalerName() {
        return mSalerName;
    }

    public void setSalerName(String salerName) {
        mSalerName = salerName;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getCompleteTime() {
        return mCompleteTime;
    }

    public void setCompleteTime(String completeTime) {
        mCompleteTime = completeTime;
    }

    public String getRewardMoney() {
        return mRewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        mRewardMoney = rewardMoney;
    }
}
