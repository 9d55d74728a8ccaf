/*
 * Parses a node's title-bar JSON once, in the constructor, into plain text fields, two button
 * actions and two lists of tree codes for the left and right items. A null object leaves every
 * field at its default: null texts, left action -1, right action 0 and empty lists. getLeftObjs
 * and getRightObjs turn the stored codes into nodes through ResourceObject.get each time they are
 * called, so nothing is cached and a code that cannot be loaded just drops out of that result.
 */
package net.zenvotro.component.resmgr.object;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The title bar of a tree node: {"center":..,"bg":..,"bgurl":..,"nurl":..,"naction":..,
 * "left":{"title":..,"action":..,"items":[..]},"right":{"title":..,"action":..,"items":[..]}}.
 * Stored nodes hold the tree codes of the left and right items; the items are nodes themselves.
 */
public class ResourceObjTitle {

    private static final String CENTER = "center";
    private static final String BG = "bg";
    private static final String BGURL = "bgurl";
    private static final String NURL = "nurl";
    private static final String NACTION = "naction";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String TITLE = "title";
    private static final String ACTION = "action";
    private static final String ITEMS = "items";

    private String mCenterTitle;
    private String mBg;
    private String mBgUrl;
    private String mNUrl;
    private String mNAction;
    private String mLeftTitle;
    private String mRightTitle;
    /** 左按钮动作：0 回首页，1 返回，2/3 左侧按钮，4 左侧抽屉，7 跳到tab；缺省时隐藏 */
    private int mLeftAction = -1;
    /** 右按钮动作：1 每项一个按钮，其他多项时显示下拉菜单 */
    private int mRightAction = 0;
    /**
     * Tree codes in the order the JSON lists them; duplicates are kept and empty codes are never
     * added.
     */
    private ArrayList<String> mLeftList = new ArrayList<String>();
    private ArrayList<String> mRightList = new ArrayList<String>();

    public ResourceObjTitle(JSONObject object, Context context) {
        if (object == null) {
            return;
        }
        // For a non-null object, optString gives "" for a missing key, so these five texts are
        // empty rather than null; only a missing left or right side leaves that side's title null.
        mCenterTitle = object.optString(CENTER);
        mBg = object.optString(BG);
        mBgUrl = object.optString(BGURL);
        mNUrl = object.optString(NURL);
        mNAction = object.optString(NACTION);

        JSONObject left = object.optJSONObject(LEFT);
        if (left != null) {
            mLeftTitle = left.optString(TITLE);
            // optInt falls back to -1 when the action is absent or cannot be read as an int, which
            // per the field comment hides the left button.
            mLeftAction = left.optInt(ACTION, -1);
            readItems(left, mLeftList);
        }

        JSONObject right = object.optJSONObject(RIGHT);
        if (right != null) {
            mRightTitle = right.optString(TITLE);
            // A right side without a readable action keeps 0, the same value the field starts
            // with.
            mRightAction = right.optInt(ACTION, 0);
            readItems(right, mRightList);
        }
    }

    /**
     * Items are tree codes once stored; an item still given as a node object adds its tree code.
     */
    private void readItems(JSONObject side, ArrayList<String> list) {
        JSONArray items = side.optJSONArray(ITEMS);
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // An object element gives its "treecode" field, any other element is read as a string;
            // e.g. items ["A01", {"treecode":"B02"}, {}] yield [A01, B02], since the empty object
            // gives "" and is skipped below.
            String treecode = (item != null) ? item.optString("treecode") : items.optString(i);
            if (treecode != null && treecode.length() > 0) {
                list.add(treecode);
            }
        }
    }

    /**
     * Items missing from the database are left out.
     */
    private ArrayList<ResourceObject> getObjs(List<String> treecodes) {
        ArrayList<ResourceObject> objs = new ArrayList<ResourceObject>();
        for (String treecode : treecodes) {
            // Each lookup is guarded on its own, so one missing or unparsable node is logged and
            // skipped without losing the others; the result keeps list order.
            try {
                objs.add(ResourceObject.get(treecode));
            } catch (NotExistInDBException ex) {
                WinLog.e(ex);
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }
        return objs;
    }

    public String getCenterTitle() {
        return mCenterTitle;
    }

    public String getLeftTitle() {
        return mLeftTitle;
    }

    public String getRightTitle() {
        return mRightTitle;
    }

    public int getLeftAction() {
        return mLeftAction;
    }

    public int getRightAction() {
        return mRightAction;
    }

    public String getBg() {
        return mBg;
    }

    public String getBgUrl() {
        return mBgUrl;
    }

    public String getNUrl() {
        return mNUrl;
    }

    public String getNAction() {
        return mNAction;
    }

    /**
     * Returns the field list itself, so changes made through it also change what getLeftObjs loads
     * later.
     */
    public ArrayList<String> getmLeftList() {
        return mLeftList;
    }

    public ArrayList<String> getmRightList() {
        return mRightList;
    }

    /**
     * Hits the database again on every call.
     */
    public ArrayList<ResourceObject> getLeftObjs() {
        return getObjs(mLeftList);
    }

    public ArrayList<ResourceObject> getRightObjs() {
        return getObjs(mRightList);
    }
}
