/*
 * Builds the protocol 215 request from a user, a dealer, a time type, a date range, a page and a
 * sale type, and parses the reply into pages of product rows cached by page number. Two page
 * counters and two caches are kept side by side. Sale type 1 uses mPageByMoney and
 * mDistProdListByMoney, and any other sale type uses mPage and mDistProdList. getRequestInfo sends
 * the counter for the current sale type. onResult overwrites that counter with the server's "page"
 * and stores the parsed rows under it, and getPageResult and getCurrentPageIndex read them back.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol215 extends WinProtocolBase {

    /**
     * Both counters start at 1. They are sent as strings and replaced by whatever page a
     * successful reply carries.
     */
    public int mPage = 1;
    public int mPageByMoney = 1;

    /**
     * Reset from "total" on each successful reply. A failed reply leaves the last value in place.
     */
    private int mTotal = 0;

    private String mTimeType;
    private String mUserId;
    private String mDealerId;
    private String mStartDate;
    private String mEndDate;

    private SparseArray<List<DistProdItem>> mDistProdList;
    private SparseArray<List<DistProdItem>> mDistProdListByMoney;
    private int mSaleType;

    /**
     * Compared against both mSaleType and the clickid argument of the getters. A match selects the
     * by-money counter and cache.
     */
    private static int SALES_VOLUME_MONEY_TYPE = 1;

    /**
     * Changing the sale type switches which counter and cache the next request and reply use.
     * Pages already cached for the other type are kept.
     */
    public void setmSaleType(int msaleType) {
        mSaleType = msaleType;
    }

    /**
     * Returns null when the chosen cache has not been created yet or has no entry for the page.
     * For example, after one by-money reply for page 2, clickid 1 with page 2 returns that list
     * and page 3 returns null.
     */
    public List<DistProdItem> getPageResult(int page, int clickid) {

        if (SALES_VOLUME_MONEY_TYPE == clickid) {
            if (null != mDistProdListByMoney) {
                return mDistProdListByMoney.get(page);
            }
        } else {
            if (null != mDistProdList) {
                return mDistProdList.get(page);
            }
        }

        return null;
    }

    public int getCurrentPageIndex(int mclickid) {

        return SALES_VOLUME_MONEY_TYPE == mclickid ? mPageByMoney : mPage;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Passes true to the base class's sendRequest. The page sent is the current mPage or
     * mPageByMoney, which this class changes only from server replies.
     */
    public void getNextPage() {
        sendRequest(true);
    }

    public static class DistProdItem {
        public String image;
        public String name;
        public String count;
        public String amount;
    }

    public WinProtocol215(Context context, String usrId, String dealerId, int saletype) {
        super(context);

        this.mUserId = usrId;
        this.mDealerId = dealerId;
        PID = 215;
        this.mSaleType = saletype;
    }

    public void setTimeType(String typetype) {
        this.mTimeType = typetype;
    }

    public void setDate(String start, String end) {
        mStartDate = start;
        mEndDate = end;
    }

    @Override
    public void onResult(int type, Response response, String msg) {

        // Only error code 0 is parsed. Otherwise the counters, total and caches stay unchanged.
        if (response != null && response.mError == 0) {
            String content = response.mContent;

            JSONObject js = null;
            try {
                // getJSONObject throws when "results" is missing, so the catch skips every update
                // below.
                js = new JSONObject(content).getJSONObject(
                        "results");
                // optInt gives 0 for an absent key, so a reply without "page" sets the counter to
                // 0 and files its rows under page 0.
                mTotal = js.optInt("total");
                if (SALES_VOLUME_MONEY_TYPE == mSaleType) {
                    mPageByMoney = js.optInt("page");
                } else {
                    mPage = js.optInt("page");
                }

                JSONArray jsa = js.optJSONArray("prods");
                // A missing or empty "prods" array leaves that page's cache entry untouched
                // instead of storing an empty list.
                if (null != jsa && jsa.length() > 0) {

                    if (SALES_VOLUME_MONEY_TYPE == mSaleType) {
                        if (null == mDistProdListByMoney) {
                            mDistProdListByMoney = new SparseArray<List<DistProdItem>>();
                        }
                        // put replaces any earlier list for the same page, so fetching a page
                        // again overwrites it.
                        mDistProdListByMoney.put(mPageByMoney, getDistProdItems(jsa));
                    } else {
                        if (null == mDistProdList) {
                            mDistProdList = new SparseArray<List<DistProdItem>>();
                        }
                        mDistProdList.put(mPage, getDistProdItems(jsa));
                    }

                }
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }
    }

    @NonNull
    private List<DistProdItem> getDistProdItems(JSONArray jsa) throws JSONException {
        // Absent fields become empty strings through optString. An element that is not an object
        // makes getJSONObject throw, and the catch in onResult then drops the whole page.
        List<DistProdItem> items = new ArrayList<DistProdItem>();
        int n = jsa.length();
        for (int i = 0; i < n; i++) {
            JSONObject ji = jsa.getJSONObject(i);
            DistProdItem item = new DistProdItem();
            item.image = ji.optString("imageUrl");
            item.name = ji.optString("goodsName");
            item.count = ji.optString("salesCount");
            item.amount = ji.optString("orderTurnover");
            items.add(item);
        }
        return items;
    }

    @Override
    public String getRequestInfo() {

        // JSONObject.put with a null value removes the key, so an unset time type or date is left
        // out of the body.
        JSONObject js = new JSONObject();
        try {
            js.put("userid", mUserId);
            js.put("dealerId", mDealerId);

            js.put("timeType", mTimeType);
            js.put("startDate", mStartDate);
            js.put("endDate", mEndDate);
            // The page goes out as a decimal string, so mPageByMoney 3 becomes "3". saleType is
            // sent the same way.
            if (SALES_VOLUME_MONEY_TYPE == mSaleType) {
                js.put("page", "" + mPageByMoney);
            } else {
                js.put("page", "" + mPage);
            }
            js.put("saleType", "" + mSaleType);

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
