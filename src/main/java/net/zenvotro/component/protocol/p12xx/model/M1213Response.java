/*
 * Parses one page of task records: the current page and total count, plus a SrTaskRecordResponse
 * for each element of list.
 */
package net.zenvotro.component.protocol.p12xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务记录返回响应值
 */
@SuppressWarnings("unused")
public class M1213Response {

    // 当前页
    private int mCurrentPageNo;

    // 总条数
    private int mTotalCount;

    // 任务list
    private List<SrTaskRecordResponse> mTaskRecords;

    public M1213Response(JSONObject jsonObject) {
        mCurrentPageNo = jsonObject.optInt("pageNo");
        mTotalCount = jsonObject.optInt("totalCount");
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null) {
            // The record list exists only when list is an array, so a missing key leaves
            // getTaskRecords returning null.
            mTaskRecords = new ArrayList<>();
            try {
                for (int i=0; i<jsonArray.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which ends the
                    // loop through the catch. For example, with list [{...}, 5, {...}] only the
                    // first record is kept.
                    JSONObject json = jsonArray.getJSONObject(i);
                    SrTaskRecordResponse response = new SrTaskRecordResponse(json);
                    mTaskRecords.add(response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public int getCurrentPageNo() {
        return mCurrentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        mCurrentPageNo = currentPageNo;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public List<SrTaskRecordResponse> getTaskRecords() {
        return mTaskRecords;
    }

    public void setTaskRecords(List<SrTaskRecordResponse> taskRecords) {
        mTaskRecords = taskRecords;
    }
}
