/*
 * Turns the task list reply into TaskInfo objects, one per element of taskList, kept in array
 * order.
 */
package net.zenvotro.component.protocol.p12xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务任务基本信息
 */
public class M1212Response {

    /**
     * Initialized here and never reassigned, so getTaskInfos returns an empty list, not null, when
     * taskList is missing or empty.
     */
    private List<TaskInfo> mTaskInfos = new ArrayList<>();

    public M1212Response(JSONObject jsonObject) {

        JSONArray array = jsonObject.optJSONArray("taskList");
        if (array != null) {
            JSONObject jsObj;
            try {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    // A read failure ends the loop through the catch, and the tasks added so far
                    // are kept.
                    jsObj = (JSONObject) array.get(i);
                    TaskInfo taskInfo = new TaskInfo(jsObj);
                    mTaskInfos.add(taskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<TaskInfo> getTaskInfos() {
        return mTaskInfos;
    }

}
