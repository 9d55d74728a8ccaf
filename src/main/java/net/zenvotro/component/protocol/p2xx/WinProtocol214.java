/*
 * Protocol 214 requests one dealer's detail for a user over a time type and date range. It fills a
 * reused DistDetail with the dealer's name, image and address, plus three name/value lists:
 * service level, sales counts and turnover. Every list value passes through getValue, which strips
 * commas, and the counts and turnover lists are also summed into totalnumber and totalamount. A
 * list is replaced only when the reply carries a non-empty array for it; otherwise the list and
 * its total from an earlier reply stay as they were.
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

public class WinProtocol214 extends WinProtocolBase {

    private String mUserId;
    private String mDealerId;
    private String mTimeType;
    private String mStartDate;
    private String mEndDate;
    private DistDetail mDistDetail;

    public WinProtocol214(Context cxt, String userId, String dealerId) {
        super(cxt);
        mUserId = userId;
        mDealerId = dealerId;
        this.PID = 214;
    }

    public DistDetail getResult() {
        return mDistDetail;
    }

    public void setTimeType(String type) {
        mTimeType = type;
    }

    public void setDate(String start, String end) {
        mStartDate = start;
        mEndDate = end;
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public void onResult(int type, Response response, String requestInfo) {

        if (response != null && response.mError == 0) {

            try {
                JSONObject jo = new JSONObject(response.mContent);
                jo = jo.getJSONObject("results");
                // The holder is reused across responses. totalnumber and totalamount restart at 0
                // whenever their list is rebuilt.
                if (mDistDetail == null) {
                    mDistDetail = new DistDetail();
                }

                // optString gives an empty string for an absent key, so these three fields are
                // overwritten on every parsed reply, even when the reply lacks them.
                mDistDetail.name = jo.optString("dealerName");
                mDistDetail.image = jo.optString("imageUrl");
                mDistDetail.dealerAddress = jo.optString("dealerAddress");
                JSONArray jsaService = jo.optJSONArray("serviceLevel");
                if (jsaService != null && jsaService.length() > 0) {
                    mDistDetail.serviceLevel = new ArrayList<Value>();
                    int n = jsaService.length();
                    for (int i = 0; i < n; ++i) {
                        Value value = getValue(jsaService.getJSONObject(i));
                        mDistDetail.serviceLevel.add(value);
                    }
                }

                JSONArray jsaSN = jo.optJSONArray("salesCountsList");
                if (jsaSN != null && jsaSN.length() > 0) {
                    mDistDetail.salesNumber = new ArrayList<Value>();
                    mDistDetail.totalnumber = 0;
                    int n = jsaSN.length();
                    for (int i = 0; i < n; ++i) {
                        Value value = getValue(jsaSN.getJSONObject(i));
                        mDistDetail.salesNumber.add(value);
                        try {
                            // Values arrive comma-free from getValue, so "1,200" and "35" add up
                            // to 1235. A row that still fails to parse, such as "12.5" or an empty
                            // value, is logged, left out of the sum and still kept in salesNumber.
                            mDistDetail.totalnumber += Integer.parseInt(value.value);
                        } catch (NumberFormatException e) {
                            WinLog.e(e);
                        }
                    }
                }

                JSONArray jsaSA = jo.optJSONArray("orderTurnoverList");
                if (jsaSA != null && jsaSA.length() > 0) {
                    mDistDetail.salesAmount = new ArrayList<Value>();
                    mDistDetail.totalamount = 0;
                    int n = jsaSA.length();
                    for (int i = 0; i < n; ++i) {
                        Value value = getValue(jsaSA.getJSONObject(i));
                        mDistDetail.salesAmount.add(value);
                        try {
                            // Sums the turnover rows as floats, e.g. "1,050.50" becomes "1050.50"
                            // and adding "20" gives 1070.5. A non-numeric row is logged and left
                            // out of the total but remains in salesAmount.
                            mDistDetail.totalamount += Float.valueOf(value.value);
                        } catch (NumberFormatException e) {
                            WinLog.e(e);
                        }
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
            jo.put("dealerId", mDealerId);
            // This key is the lowercase timetype, while the other multi-word keys use camel case,
            // such as startDate.
            jo.put("timetype", mTimeType);
            jo.put("startDate", mStartDate);
            jo.put("endDate", mEndDate);
        } catch (JSONException e) {
            WinLog.e(e);
        }

        return jo.toString();
    }

    private Value getValue(JSONObject jo) {

        Value value = new Value();
        value.name = jo.optString("name");
        value.value = jo.optString("value");
        // The regex matches a literal comma, so every comma is removed, e.g. "12,345,678" becomes
        // "12345678"; other characters such as spaces or dots stay.
        value.value = value.value.replaceAll("\\,","");
        return value;
    }

    public static class DistDetail {

        public String name;
        public String image;
        public String dealerAddress;
        public List<Value> serviceLevel;
        public List<Value> salesNumber;
        public int totalnumber = 0;
        public List<Value> salesAmount;
        public float totalamount = 0;
    }

    public static class Value {

        public String name;
        public String value;
    }
}
