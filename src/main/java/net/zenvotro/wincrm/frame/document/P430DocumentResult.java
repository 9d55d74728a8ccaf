/*
 * Parses a JSON result string into an activity code, an activity mode and a list of
 * DocumentFormItem entries taken from "data". The string goes straight into flate, and a JSON
 * error is only logged, so getInstance always returns an object, possibly with null fields.
 */
package net.zenvotro.wincrm.frame.document;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P430DocumentResult {


    /**
     * Stays null when the JSON has no "data" key, and is an empty list when "data" is an empty
     * array, so callers must handle both cases.
     */
    private List<DocumentFormItem> mResult;

    private String mAcvtCode;

    private String mAcvtMode;

    public static P430DocumentResult getInstance(String result) {
        P430DocumentResult pr = new P430DocumentResult();
        pr.flate(result);
        return pr;
    }

    private P430DocumentResult() {
    }

    /**
     * Fields parsed before a JSONException keep their values, and a failing array element leaves
     * the items added before it in mResult.
     */
    private void flate(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);

            if (jsonObject.has("acvtcode")) {
                mAcvtCode = jsonObject.getString("acvtcode");
            }

            if (jsonObject.has("acvtmode")) {
                mAcvtMode = jsonObject.getString("acvtmode");
            }

            if (jsonObject.has("data")) {
                mResult = new ArrayList<DocumentFormItem>();
                JSONArray jsa = jsonObject.getJSONArray("data");
                if (jsa != null && jsa.length() > 0) {
                    for (int i = 0, n = jsa.length(); i < n; i++) {
                        JSONObject js = jsa.getJSONObject(i);
                        DocumentFormItem item = new DocumentFormItem(js);
                        mResult.add(item);
                    }
                }
            }
        }
        catch (JSONException ex) {
            WinLog.e(ex);
        }

    }

    public String getAcvtCode() {
        return mAcvtCode;
    }

    public String getAcvtMode() {
        return mAcvtMode;
    }

    /**
     * Returns null if "data" was missing or parsing failed before it.
     */
    public List<DocumentFormItem> getResults() {
        return mResult;
    }

}
