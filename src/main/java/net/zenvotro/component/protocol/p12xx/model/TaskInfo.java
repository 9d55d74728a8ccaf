/*
 * Holds one task record, either read from a JSON object or filled in through setters, and turns it
 * back into text for logs. The JSON constructor copies each key once into its matching field, with
 * no checks, so later changes to the JSON object do not reach the model. Setters overwrite fields
 * without validation, and the two constructors differ only in how absent values look.
 */
package net.zenvotro.component.protocol.p12xx.model;

import org.json.JSONObject;

public class TaskInfo {
    private int mTaskId;            // 任务id
    private int mTaskType;          // 任务类型
    private String mTaskTypeName;   // 任务类型名称
    
    private String mOrderType;      // 订单说明
    private String mBrandName;      // 品牌名称
    private String mBrandPicPath;   // 品牌图片路径
    private String mBrandImgUrl;    // 品牌图片存储路径
    private String mActivityDesc;   // 活动的说明
    private int mTaskRewardType;    // 任务奖励类型
    private double mTaskReward;     // 任务奖励
    private long mDayTime;          // 日期
    private int mStatus;            // 当前状态

    /**
     * Leaves every string field null and every number 0, unlike the JSON constructor, which gives
     * empty strings.
     */
    public TaskInfo() {
    }

    /**
     * Reads each key with the opt methods, so a missing or unconvertible key never throws: the
     * ints and the long fall back to 0, the strings to the empty string and the reward to NaN. The
     * object itself must not be null. An input of {"taskId":7} gives taskId 7, taskType 0,
     * brandName "" and taskReward NaN.
     */
    public TaskInfo(JSONObject jsonObject) {
        this.mTaskId = jsonObject.optInt("taskId");
        this.mTaskType = jsonObject.optInt("taskType");
        this.mTaskTypeName = jsonObject.optString("taskTypeName");

        this.mOrderType = jsonObject.optString("orderType");
        this.mBrandName = jsonObject.optString("brandName");
        this.mBrandPicPath = jsonObject.optString("brandPicPath");
        this.mBrandImgUrl = jsonObject.optString("brandImgUrl");
        this.mActivityDesc = jsonObject.optString("activityDesc");
        this.mTaskRewardType = jsonObject.optInt("taskRewardType");
        // optDouble gives NaN rather than 0 when the key is absent, so sums or comparisons on the
        // reward need a NaN check.
        this.mTaskReward = jsonObject.optDouble("taskReward");

        this.mDayTime = jsonObject.optLong("dayTime");
        this.mStatus = jsonObject.optInt("status");
    }

    public int getTaskId() {
        return mTaskId;
    }

    public void setTaskId(int taskId) {
        mTaskId = taskId;
    }

    public int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(int taskType) {
        mTaskType = taskType;
    }

    public String getTaskTypeName() {
        return mTaskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        mTaskTypeName = taskTypeName;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String brandName) {
        mBrandName = brandName;
    }

    public String getBrandPicPath() {
        return mBrandPicPath;
    }

    public void setBrandPicPath(String brandPicPath) {
        mBrandPicPath = brandPicPath;
    }

    public String getBrandImgUrl() {
        return mBrandImgUrl;
    }

    public void setBrandImgUrl(String brandImgUrl) {
        mBrandImgUrl = brandImgUrl;
    }

    public String getActivityDesc() {
        return mActivityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        mActivityDesc = activityDesc;
    }

    public int getTaskRewardType() {
        return mTaskRewardType;
    }

    public void setTaskRewardType(int taskRewardType) {
        mTaskRewardType = taskRewardType;
    }

    public double getTaskReward() {
        return mTaskReward;
    }

    public void setTaskReward(double taskReward) {
        mTaskReward = taskReward;
    }

    public long getDayTime() {
        return mDayTime;
    }

    public void setDayTime(long dayTime) {
        mDayTime = dayTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a record built from
        // {"taskId":7} prints as TaskInfo{taskId=7, taskType=0, taskTypeName='', ...
        // taskReward=NaN, dayTime=0, status=0}, and a null string prints as 'null'.
        return "TaskInfo{"
                + "taskId=" + mTaskId
                + ", taskType=" + mTaskType
                + ", taskTypeName='" + mTaskTypeName + '\''
                + ", orderType='" + mOrderType + '\''
                + ", brandName='" + mBrandName + '\''
                + ", brandPicPath='" + mBrandPicPath + '\''
                + ", brandImgUrl='" + mBrandImgUrl + '\''
                + ", activityDesc='" + mActivityDesc + '\''
                + ", taskRewardType=" + mTaskRewardType
                + ", taskReward=" + mTaskReward
                + ", dayTime=" + mDayTime
                + ", status=" + mStatus
                + '}';
    }
}
