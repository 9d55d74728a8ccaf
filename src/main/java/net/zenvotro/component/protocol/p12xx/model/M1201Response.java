/*
 * Builds the flow summary page from one JSON object. It reads five UserGmvInfo entries from the
 * keys fristInfo, selfInfo, preInfo, afterOneInfo and afterTwoInfo, plus the level table from
 * lvList. Each part is optional and parsed on its own, so a missing part leaves only its own field
 * null. Setters let callers replace any part after parsing.
 */
package net.zenvotro.component.protocol.p12xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流水首页数据
 */
public class M1201Response {

    // 初始创始人信息对象
    private UserGmvInfo mFristGmvInfo;
    // 自己的流水详情对象
    private UserGmvInfo mSelfGmvInfo;
    // 父接点
    private UserGmvInfo mPreGmvInfo;
    // 下面一级
    private UserGmvInfo mAfterOneGmvInfo;
    // 下面二级
    private UserGmvInfo mAfterTwoGmvInfo;
    // 等级表
    private List<GmvLevel> mGmvLevels;

    public M1201Response(JSONObject jsonObject) {
        try {
            JSONObject fristInfo = jsonObject.optJSONObject("fristInfo");
            // optJSONObject returns null for a missing key or a non-object value, so the matching
            // getter then returns null and callers must check for it.
            if (fristInfo != null) {
                mFristGmvInfo = new UserGmvInfo(fristInfo);
            }
            JSONObject selfInfo = jsonObject.optJSONObject("selfInfo");
            if (selfInfo != null) {
                mSelfGmvInfo = new UserGmvInfo(selfInfo);
            }
            JSONObject preInfo = jsonObject.optJSONObject("preInfo");
            if (preInfo != null) {
                mPreGmvInfo = new UserGmvInfo(preInfo);
            }
            JSONObject afterOneInfo = jsonObject.optJSONObject("afterOneInfo");
            if (afterOneInfo != null) {
                mAfterOneGmvInfo = new UserGmvInfo(afterOneInfo);
            }
            JSONObject afterTwoInfo = jsonObject.optJSONObject("afterTwoInfo");
            if (afterTwoInfo != null) {
                mAfterTwoGmvInfo = new UserGmvInfo(afterTwoInfo);
            }
            JSONArray lvList = jsonObject.optJSONArray("lvList");
            if (lvList != null) {
                // The list exists only when lvList is an array: an empty array gives an empty
                // list, while a missing key leaves getGmvLevels returning null.
                mGmvLevels = new ArrayList<>();
                int len = lvList.length();
                for (int i = 0; i < len; i++) {
                    // Levels are added in array order; if reading an element throws, the catch
                    // below logs it and keeps the levels added before it.
                    GmvLevel gmvLevel = new GmvLevel((JSONObject) lvList.get(i));
                    mGmvLevels.add(gmvLevel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserGmvInfo getFristGmvInfo() {
        return mFristGmvInfo;
    }

    public void setFristGmvInfo(UserGmvInfo fristGmvInfo) {
        mFristGmvInfo = fristGmvInfo;
    }

    public UserGmvInfo getSelfGmvInfo() {
        return mSelfGmvInfo;
    }

    public void setSelfGmvInfo(UserGmvInfo selfGmvInfo) {
        mSelfGmvInfo = selfGmvInfo;
    }

    public UserGmvInfo getPreGmvInfo() {
        return mPreGmvInfo;
    }

    public void setPreGmvInfo(UserGmvInfo preGmvInfo) {
        mPreGmvInfo = preGmvInfo;
    }

    public UserGmvInfo getAfterOneGmvInfo() {
        return mAfterOneGmvInfo;
    }

    public void setAfterOneGmvInfo(UserGmvInfo afterOneGmvInfo) {
        mAfterOneGmvInfo = afterOneGmvInfo;
    }

    public UserGmvInfo getAfterTwoGmvInfo() {
        return mAfterTwoGmvInfo;
    }

    public void setAfterTwoGmvInfo(UserGmvInfo afterTwoGmvInfo) {
        mAfterTwoGmvInfo = afterTwoGmvInfo;
    }

    public List<GmvLevel> getGmvLevels() {
        return mGmvLevels;
    }

    public void setGmvLevels(List<GmvLevel> gmvLevels) {
        mGmvLevels = gmvLevels;
    }

}
