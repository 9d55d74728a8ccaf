/*
 * Protocol 212 requests per-date order counts and turnover for a user. The request is filtered by
 * a time type, a start and end date and an area code, all set before sending. Each row of a
 * successful reply's results.dealBody array becomes a DistOrderItem in the list that getResult
 * returns. The list is created on the first non-empty reply, and later replies append to it rather
 * than replacing it, so reusing one instance across requests collects rows from each.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol212 extends WinProtocolBase {

    private String mUserId;
    private List<DistOrderItem> mDistOrderList;
    private String mTimeType;
    private String mStartTime;
    private String mEndTime;
    private String mAreaCode;

    public WinProtocol212(Context cxt, String userId) {
        super(cxt);
        mUserId = userId;
        this.PID = 212;
    }

    public List<DistOrderItem> getResult() {
        return mDistOrderList;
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

                JSONObject jsa = new JSONObject(response.mContent);
                jsa = jsa.getJSONObject("results");
                JSONArray jarray = jsa.getJSONArray("dealBody");
                // An empty dealBody adds nothing, so getResult stays null until some reply carries
                // at least one row.
                if (jarray != null && jarray.length() > 0) {
                    if (mDistOrderList == null) {
                        mDistOrderList = new ArrayList<DistOrderItem>();
                    }
                    int n = jarray.length();
                    for (int i = 0; i < n; ++i) {
                        JSONObject ji = jarray.getJSONObject(i);
                        DistOrderItem item = new DistOrderItem();
                        item.date = ji.optString("date");
                        item.orders = ji.optInt("orderCount");
                        // optLong drops the fraction of a decimal turnover, e.g. 1520.75 becomes
                        // 1520, and a missing or non-numeric value gives 0.
                        item.amount = ji.optLong("turnover");
                        mDistOrderList.add(item);
                    }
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
            // A setter that was never called leaves its field null, and putting a null value with
            // org.json leaves that key out of the request.
            jo.put("timeType", mTimeType);
            jo.put("startDate", mStartTime);
            jo.put("endDate", mEndTime);
            jo.put("areaCode", mAreaCode);
        } catch (JSONException e) {
            WinLog.e(e);
        }

        return jo.toString();
    }

    public static class DistOrderItem {
        public String date;
        public int orders;
        public long amount;
    }
}
