/*
 * Turns a subclass's arguments into a JSON request body and routes the reply back as an error
 * code, error text and raw content. Values from addArg and from onRequestArgs go into one JSON
 * object kept across calls, so a repeated key overwrites the earlier value. The post flag given at
 * construction selects the protocol type reported to the base class.
 */
package net.zenvotro.component.protocol;

import android.content.Context;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Protocol extends WinProtocolBase {
    private boolean mIsPost = false;
    private JSONObject mReqJson = new JSONObject();
    

    public Protocol(int pid, boolean isPost) {
        // getContext is static, so it can be called here, before the instance exists.
        super(getContext());
        PID = pid;
        mIsPost = isPost;
    }
    
    private boolean isPost(int pid) {
        return mIsPost;
    }

    @Override
    public final int getProtocalType() {
        return isPost(PID) ? 0 : 1;
    }

    @Override
    public final String getRequestInfo() {
        // Stays null when onRequestArgs throws, so the base class then gets a null body.
        String args = null;
        try {
            onRequestArgs(mReqJson);
            args = mReqJson.toString();
        } catch (Exception e) {
            WinLog.e(e);
        }
        return args;
    }
    
    protected abstract void onRequestArgs(JSONObject args) throws Exception;
    
    public void addArg(String key, Object value) {
        try {
            mReqJson.put(key, value);
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }
    
    public static Context getContext() {
        return WinBase.getApplicationContext();
    }
    
    @Override
    public final void onResult(int pid, Response resp, String extra) {
        String errMsg = ErrorInfoConstants.getErrMsg(resp.mError);
        onJsonResult(resp.mError, resp.mContent, errMsg);
    }
    
    protected abstract void onJsonResult(int errCode, String json, String errMsg);
    
}
