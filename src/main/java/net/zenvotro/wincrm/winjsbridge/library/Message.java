package net.zenvotro.wincrm.winjsbridge.library;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge message, as the page's WebViewJavascriptBridge sends and receives it.
 */
public class Message {

    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String mCallbackId;
    private String mResponseId;
    private String mResponseData;
    private String mData;
    private String mHandlerName;

    public String getCallbackId() {
        return mCallbackId;
    }

    public void setCallbackId(String callbackId) {
        mCallbackId = callbackId;
    }

    public String getResponseId() {
        return mResponseId;
    }

    public void setResponseId(String responseId) {
        mResponseId = responseId;
    }

    public String getResponseData() {
        return mResponseData;
    }

    public void setResponseData(String responseData) {
        mResponseData = responseData;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public String getHandlerName() {
        return mHandlerName;
    }

    public void setHandlerName(String handlerName) {
        mHandlerName = handlerName;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALLBACK_ID, mCallbackId);
            jsonObject.put(DATA, mData);
            jsonObject.put(HANDLER_NAME, mHandlerName);
            jsonObject.put(RESPONSE_DATA, mResponseData);
            jsonObject.put(RESPONSE_ID, mResponseId);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return jsonObject.toString();
    }

    /**
     * The page sends a JSON array of messages; data that is not text is kept as its JSON text.
     */
    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<Message>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Message m = new Message();
                m.setHandlerName(optString(jsonObject, HANDLER_NAME));
                m.setCallbackId(optString(jsonObject, CALLBACK_ID));
                m.setResponseData(optString(jsonObject, RESPONSE_DATA));
                m.setResponseId(optString(jsonObject, RESPONSE_ID));
                m.setData(optString(jsonObject, DATA));
                list.add(m);
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return list;
    }

    private static String optString(JSONObject jsonObject, String key) {
        Object value = jsonObject.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
