/*
 * Fetches protocol 219 summary figures for a user and parses the "results" object into a Model219
 * of six string fields. It keeps both the parsed model and the raw reply. onResult saves the raw
 * content in WinBaseShared under "protocol219" followed by the user id. getLastResult later
 * rebuilds the last model for that user without a request, through the same parseResult.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol219 extends WinProtocolBase {

    /**
     * Prefix for the stored key. A user id "u1" is saved under "protocol219u1".
     */
    private static final String KEY_RESULT = "protocol219";

    private String mUserId;
    /**
     * Stays null until a successful reply, and is also null when that reply has no "results"
     * object.
     */
    private Model219 mQueryResult;

    public static class Model219 {
        public String salerCount;
        public String salerCountRate;
        public String activeSalerCount;
        public String activeSalerCountRate;
        public String avgSalerOrder;
        public String avgSalerOrderRate;

        /**
         * Only the first label has a colon. The others are joined directly to their values, each
         * on a new CRLF line.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("salerCount:" + salerCount);
            sb.append("\r\nsalerCountRate" + salerCountRate);
            sb.append("\r\nactiveSalerCount" + activeSalerCount);
            sb.append("\r\nactiveSalerCountRate" + activeSalerCountRate);
            sb.append("\r\navgSalerOrder" + avgSalerOrder);
            sb.append("\r\navgSalerOrderRate" + avgSalerOrderRate);
            return sb.toString();
        }
    }

    public WinProtocol219(Context context, String userId) {
        super(context);
        PID = 219;
        this.mUserId = userId;
    }

    /**
     * Returns null when nothing is stored, when the stored text is empty, or when parsing fails.
     */
    public static Model219 getLastResult(Context context, String userId) {
        String content = WinBaseShared.getShared(context, KEY_RESULT + userId);
        return !TextUtils.isEmpty(content) ? parseResult(content) : null;
    }

    /**
     * Returns null both for text that is not JSON and for JSON without a "results" object. Absent
     * fields become empty strings.
     */
    private static Model219 parseResult(String content) {
        try {
            JSONObject js =
                    new JSONObject(content).optJSONObject(
                            "results");
            if (null == js) {
                return null;
            }
            Model219 model = new Model219();
            model.salerCount = js.optString("salerCount");
            model.salerCountRate = js.optString("salerCountRate");
            model.activeSalerCount = js.optString("activeSalerCount");
            model.activeSalerCountRate = js.optString("activeSalerCountRate");
            model.avgSalerOrder = js.optString("avgSalerOrder");
            model.avgSalerOrderRate = js.optString("avgSalerOrderRate");
            return model;
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return null;
    }

    public Model219 getResult() {
        return mQueryResult;
    }

    @Override
    public void onResult(int type, Response response, String msg) {

        if (response != null &&
                response.mError == 0) {

            // The raw content is saved even when parseResult returns null, so getLastResult later
            // gives the same outcome.
            mQueryResult = parseResult(response.mContent);
            // Keyed by the constructor's user id, so each user keeps one saved reply and each
            // success overwrites it.
            WinBaseShared.setShared(mContext, KEY_RESULT + mUserId, response.mContent);
        }
    }

    @Override
    public String getRequestInfo() {
        JSONObject js = new JSONObject();
        try {
            js.put("userid", mUserId);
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
