/*
 * Parses one page of the 370 message list from a JSON string. The paging figures are read as ints,
 * and each element of "items" becomes an Item370PushMsg built from its string form. The setters
 * let a caller adjust or assemble a page after construction.
 */
package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心列表: one page of the 370 reply with its paging figures.
 * @category 协议M370
 */
public class Result370PushMsg {

    private static final String CURPAGE = "curpage";
    private static final String TOTALCOUNT = "totalcount";
    private static final String TOTALPAGE = "totalpage";
    private static final String ITEMS = "items";

    private int mCurPage;
    private int mTotalCount;
    private int mTotalPage;
    /**
     * Stays null, not an empty list, when there is no "items" array, so readers must check for
     * null.
     */
    private List<Item370PushMsg> mItems;

    /**
     * An empty or malformed body is only logged and leaves an empty result (page 0, no items), so
     * the setters can fill one by hand.
     */
    public Result370PushMsg(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // optInt gives 0 both for a missing key and for a value that cannot be read as a
            // number, while a numeric string such as "3" gives 3.
            mCurPage = jo.optInt(CURPAGE);
            mTotalCount = jo.optInt(TOTALCOUNT);
            mTotalPage = jo.optInt(TOTALPAGE);
            JSONArray array = jo.optJSONArray(ITEMS);
            if (array != null) {
                mItems = new ArrayList<Item370PushMsg>();
                for (int i = 0; i < array.length(); i++) {
                    // getString passes each element on as text, so an object element arrives as
                    // its JSON string. If a JSONException is thrown here, the items already added
                    // are kept.
                    mItems.add(new Item370PushMsg(array.getString(i)));
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        this.mCurPage = curPage;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.mTotalCount = totalCount;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public List<Item370PushMsg> getItems() {
        return mItems;
    }

    public void setItems(List<Item370PushMsg> items) {
        this.mItems = items;
    }
}
