/*
 * Protocol 213 fetches a paged list of dealers, each with a name, id, area, image, order count,
 * turnover and delivery ratio, filtered by time type, dates and area code. Pages are cached in a
 * SparseArray keyed by the page number the server returns, so getResult(page) reads back any page
 * already loaded. The page sent in the request is mPage: setPage sets it, and each successful
 * reply overwrites it with the page the server reports. clearResult wipes the cache only while
 * mPage is 1, which lets a caller drop cached pages before reloading from the first.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol213 extends WinProtocolBase {

    private String mUserId;
    private SparseArray<List<DistListItem>> mDistListArrays;
    /**
     * This field is public and is also reached through setPage and getCurrentPage. It is sent as a
     * string, e.g. 2 goes out as "2".
     */
    public int mPage = 0;
    /**
     * Holds the total reported by the last successful reply; it is 0 until one arrives, or when
     * the reply omits it.
     */
    private int mTotal = 0;
    private String mTimeType;
    private String mStartTime;
    private String mEndTime;
    private String mAreaCode;

    public WinProtocol213(Context cxt, String userId) {
        super(cxt);
        mUserId = userId;
        this.PID = 213;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getCurrentPage() {
        return mPage;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Returns nothing. It calls the base class's sendRequest with true, and the request carries
     * whatever mPage holds at that moment.
     */
    public void getNextPage() {
        sendRequest(true);
    }

    /**
     * Returns null both when no page has been cached yet and when the given page number has no
     * entry.
     */
    public List<DistListItem> getResult(int page) {
        return mDistListArrays != null ? mDistListArrays.get(page) : null;
    }

    public void clearResult() {
        // Clears only when mPage is 1 and keeps the cached pages on any other page, so a caller
        // resetting to the first page calls setPage(1) before clearResult.
        if (mDistListArrays != null && mPage == 1) {
            mDistListArrays.clear();
        }
    }

    public void setTimeType(String type) {
        mTimeType = type;
    }

    public void setTime(String start, String end) {
        mStartTime = start;
        mEndTime = end;
    }

    public void setAreaCode(String code) {
        mAreaCode = code;
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public void onResult(int type, Response response, String requestInfo) {

        if (response != null && response.mError == 0) {

            try {

                JSONObject js = new JSONObject(response.mContent);
                js = js.getJSONObject("results");
                // mPage and mTotal are overwritten before the list is checked, so even a reply
                // with an empty dealBody moves the current page. optInt gives 0 when page is
                // missing, and the rows are then stored under key 0.
                mPage = js.optInt("page");
                mTotal = js.optInt("total");
                JSONArray jsa = js.optJSONArray("dealBody");
                if (jsa != null && jsa.length() > 0) {
                    if (mDistListArrays == null) {

                        mDistListArrays = new SparseArray<List<DistListItem>>();
                    }

                    List<DistListItem> listItems = new ArrayList<DistListItem>();
                    int n = jsa.length();
                    for (int i = 0; i < n; ++i) {
                        JSONObject ji = jsa.getJSONObject(i);
                        DistListItem item = new DistListItem();
                        item.distName = ji.optString("dealerName");
                        item.distId = ji.optString("dealerId");
                        item.distArea = ji.optString("dealerArea");
                        item.distImg = ji.optString("dealerImage");
                        item.distOrders = ji.optInt("orderCount");
                        item.distAmount = ji.optString("turnover");
                        item.deliveryRate = ji.optString("deliveryRatio");
                        listItems.add(item);
                    }

                    // A second reply for the same page replaces that page's list instead of
                    // appending to it, e.g. reloading page 3 keeps only the newest rows.
                    mDistListArrays.put(mPage, listItems);
                }
            } catch (JSONException e) {

                WinLog.e(e);
            }
        }
    }

    @Override
    public String getRequestInfo() {

        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", mUserId);
            jo.put("timeType", mTimeType);
            jo.put("startDate", mStartTime);
            jo.put("endDate", mEndTime);
            jo.put("areaCode", mAreaCode);
            jo.put("page", "" + mPage);
        } catch (JSONException e) {
            WinLog.e(e);
        }

        return jo.toString();
    }

    /**
     * Parcelable so rows can be written to and read from a Parcel. writeToParcel and the Parcel
     * constructor must use the same field order, four strings, an int and two more strings, or
     * values shift into the wrong fields.
     */
    public static class DistListItem implements Parcelable {

        public String distName;
        public String distId;
        public String distArea;
        public String distImg;
        public int distOrders;
        public String distAmount;
        public String deliveryRate;

        public DistListItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(distName);
            dest.writeString(distId);
            dest.writeString(distArea);
            dest.writeString(distImg);
            dest.writeInt(distOrders);
            dest.writeString(distAmount);
            dest.writeString(deliveryRate);
        }

        protected DistListItem(Parcel in) {
            this.distName       = in.readString();
            this.distId         = in.readString();
            this.distArea       = in.readString();
            this.distImg        = in.readString();
            this.distOrders     = in.readInt();
            this.distAmount     = in.readString();
            this.deliveryRate   = in.readString();
        }

        public static final Parcelable.Creator<DistListItem> CREATOR = new Parcelable.Creator<DistListItem>() {
            @Override
            public DistListItem createFromParcel(Parcel source) {
                return new DistListItem(source);
            }

            @Override
            public DistListItem[] newArray(int size) {
                return new DistListItem[size];
            }
        };
    }
}
