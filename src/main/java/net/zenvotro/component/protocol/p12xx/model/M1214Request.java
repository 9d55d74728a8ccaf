/*
 * Plain holder for the user, task and store ids used to ask for one task's details; each is text,
 * is null until set, and is not checked.
 */
package net.zenvotro.component.protocol.p12xx.model;

/**
 * 查询服务任务详情
 */
@SuppressWarnings("unused")
public class M1214Request {
    // 用户id
    private String mUserId;
    // 任务id
    private String mTaskId;
    // 门店id
    private String mStoreId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String storeId) {
        mStoreId = storeId;
    }
}
