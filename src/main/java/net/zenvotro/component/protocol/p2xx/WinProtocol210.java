/*
 * Protocol 210 sends the user id and turns the reply's results object into a DistDashData holding
 * a total, a rate and one named list of service items. The holder is created on the first reply
 * with mError 0 whose body parses as a JSON object, and later replies reuse it and overwrite its
 * fields. getResult stays null until such a reply arrives.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol210 extends WinProtocolBase {

    private String mUserId;
    private DistDashData mResult;

    public WinProtocol210(Context cxt, String userid) {
        super(cxt);
        mUserId = userid;
        this.PID = 210;
    }

    public DistDashData getResult() {
        return mResult;
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public void onResult(int type, Response response, String requestInfo) {

        if (response != null && response.mError == 0) {

            try {

                JSONObject dash = new JSONObject(response.mContent);
                if (mResult == null) {

                    mResult = new DistDashData();
                }

                // getJSONObject and getJSONArray throw JSONException when their key is missing,
                // which skips the rest of the parse. Any holder fields not yet overwritten keep
                // their earlier values, so a missing serviceList updates total and rate but leaves
                // services alone.
                dash = dash.getJSONObject("results");
                mResult.total = dash.optInt("total");
                mResult.rate = dash.optString("rate");
                String serviceName = dash.optString("serviceName");
                JSONArray jss = dash.getJSONArray("serviceList");
                if (jss != null && jss.length() > 0) {
                    // Each non-empty list gets a new map, and that map has exactly one key: the
                    // reply's serviceName, e.g. a serviceName of Delivery with two rows gives
                    // {Delivery: [item1, item2]}. An empty serviceList leaves the previous map in
                    // place.
                    mResult.services = new HashMap<String, List<DistServiceItem>>();
                    List<DistServiceItem> listServices = new ArrayList<DistServiceItem>();
                    int n = jss.length();
                    for (int i = 0; i < n; ++i) {
                        JSONObject jsi = jss.getJSONObject(i);
                        DistServiceItem item = new DistServiceItem();
                        item.name = jsi.optString("name");
                        item.value = jsi.optString("value");
                        listServices.add(item);
                    }

                    mResult.services.put(serviceName, listServices);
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
        } catch (JSONException e) {

            WinLog.e(e);
        }

        return jo.toString();
    }

    public static class DistDashData {

        public int total;
        public String rate;
        public HashMap<String, List<DistServiceItem>> services;
    }

    public static class DistServiceItem {

        public String name;
        public String value;
    }
}
