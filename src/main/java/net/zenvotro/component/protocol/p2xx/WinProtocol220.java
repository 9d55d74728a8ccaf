/*
 * Requests pages of per-date order counts for protocol 220, filtered by order type and area code.
 * Each page's OrderItem list is cached in mOrderList under the page number the server returns.
 * setOrderType and setAreaCode clear the cache only when the value actually changes.
 * getRequestInfo sends mPage, which is set through setCurrentPageIndex or left from the last
 * reply. onResult overwrites mPage and mTotalNum from the reply.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol220 extends WinProtocolBase {

    /**
     * Starts at 0 and is sent as a JSON number, not a string.
     */
    public int mPage = 0;
    private String mUserId;
    private int mTotalNum = 0;
    /**
     * Created once and cleared when setOrderType or setAreaCode change the query, so pages cached
     * for an earlier query are not returned for the new one.
     */
    private SparseArray<List<OrderItem>> mOrderList = new SparseArray<List<OrderItem>>();
    private String mOrderType;
    private String mAreaCode;

    public WinProtocol220(Context context, String userid) {
        super(context);
        this.mUserId = userid;
        PID = 220;
    }

    public void setOrderType(String orderType) {
        // TextUtils.equals treats two nulls as equal. Setting "A" after "A" keeps the cache, while
        // "A" after "B" empties it.
        if (!TextUtils.equals(mOrderType, orderType)) {
            mOrderList.clear();
        }
        mOrderType = orderType;
    }

    public void setAreaCode(String areaCode) {
        if (!TextUtils.equals(mAreaCode, areaCode)) {
            mOrderList.clear();
        }
        mAreaCode = areaCode;
    }

    /**
     * Returns null for any page not yet cached or dropped by a filter change.
     */
    public List<OrderItem> getPageResult(int page) {

        return null != mOrderList ? mOrderList.get(page) : null;
    }

    public int getCurrentPageIndex() {
        return mPage;
    }

    public void setCurrentPageIndex(int page) {
        mPage = page;
    }

    public int getTotalNum() {
        return mTotalNum;
    }

    /**
     * Passes true to the base class's sendRequest. The page sent is the current mPage.
     */
    public void fetchNextPage() {
        sendRequest(true);
    }

    /**
     * One row of the list: an order date and a count. equals and hashCode both use date and num,
     * and compareTo returns 0 only when both match.
     */
    public static class OrderItem implements Comparable {
        public String date;
        public int num;

        @Override
        public int compareTo(Object o) {
            OrderItem to = (OrderItem) o;
            return this.date.equals(to.date) && this.num == to.num ? 0 : -1;
        }

        @Override
        public int hashCode() {
            return date.hashCode()*31 + num;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof OrderItem) {
                OrderItem orderItem = (OrderItem)o;
                // TextUtils.equals lets two items with null dates compare equal here.
                return TextUtils.equals(orderItem.date, date) && orderItem.num == num;
            }
            return false;
        }
    }

    @Override
    public void onResult(int type, Response response, String msg) {

        if (response != null &&
                response.mError == 0) {
            String content = response.mContent;

            JSONObject js = null;
            try {
                js = new JSONObject(content).getJSONObject(
                        "results");
                mTotalNum = js.optInt("total");
                // optInt gives 0 when "page" is missing, so the rows are then cached under page 0.
                mPage = js.optInt("page");

                // getJSONArray throws when "placeOrderList" is missing or not an array. That skips
                // caching, but mTotalNum and mPage are already updated by then.
                JSONArray jsa = js.getJSONArray("placeOrderList");
                // An empty array stores nothing, so getPageResult for that page stays null.
                if (null != jsa && jsa.length() > 0) {

                    List<OrderItem> listitems = new ArrayList<OrderItem>();

                    for (int i = 0; i < jsa.length(); i++) {
                        JSONObject jsitem = jsa.getJSONObject(i);
                        OrderItem item = new OrderItem();

                        item.date = jsitem.optString("orderDate");
                        // A missing salerSum becomes 0 and a missing orderDate becomes an empty
                        // string.
                        item.num = jsitem.optInt("salerSum");

                        listitems.add(item);
                    }

                    // Replaces any earlier list for the same page number.
                    mOrderList.put(mPage, listitems);
                }

            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }
    }

    @Override
    public String getRequestInfo() {

        JSONObject js = new JSONObject();
        try {
            js.put("userid", mUserId);
            // A null order type or area code drops its key, since put with a null value removes
            // it.
            js.put("placeOrderType", mOrderType);
            js.put("areaCode", mAreaCode);
            js.put("page", mPage);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return js.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}
