/*
 * Requests protocol 393 data for one treecode with a tree version and paging, and turns the reply
 * into a ResourceObject393. getRequestInfo serializes treecode, tver, respage and pageSize as
 * JSON. sendSyncRequest sends that body through blockGetInfo. onResult parses a successful reply
 * into mResourceObject, which getResouceObject returns and which stays null until such a reply
 * with a treecode arrives.
 */
package net.zenvotro.component.resmgr.protocol;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.R;
import net.zenvotro.component.resmgr.object.ResourceObject393;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol393 extends WinProtocolBase {

    private static String TREECODE = "treecode";
    private static String TVER = "tver";
    private String mTreeCode;
    private String mTver;
    private static String RESPAGE = "respage";
    private static String RESPAGESIZE = "pageSize";
    private String mResPage;
    private String mResPageSize;
    private ResourceObject393 mResourceObject = null;
    
    /**
     * Defaults are tver "1", page "1" and page size "20". A null treecode leaves mTreeCode null,
     * and org.json's put then drops that key from the request body.
     */
    public WinProtocol393(Context context, String treecode) {
        super(context);
        
        PID = 393;
        mResourceObject = null;
        mTver = "1";
        mResPage = "1";
        mResPageSize = "20";
        if (treecode != null) {
            mTreeCode = treecode;
        }
    }

    /**
     * Same defaults except that page and page size come from the caller and are sent exactly as
     * given.
     */
    public WinProtocol393(Context context, String treecode, String page, String pageSize) {
        super(context);
        
        PID = 393;
        mResourceObject = null;
        mTver = "1";
        mResPage = page;
        mResPageSize = pageSize;
        if (treecode != null) {
            mTreeCode = treecode;
        }
    }
    
    /**
     * Blocks until the reply arrives and returns it unparsed. mResourceObject changes only in
     * onResult.
     */
    public Response sendSyncRequest() {
        
        Response rsp = mParserManager.blockGetInfo(
                393, mNaviHelper.getQueryUrl(), getRequestInfo());
         
        return rsp;
    }
    
    @Override
    public String getRequestInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(TREECODE, mTreeCode);
            obj.put(TVER, mTver);
            obj.put(RESPAGE, mResPage);
            obj.put(RESPAGESIZE, mResPageSize);
        } catch (Exception e) {
            WinLog.e(e);
        }
        
        WinLog.t(obj.toString());
        
        return obj.toString();
    }
    
    public ResourceObject393 getResouceObject(){
        return mResourceObject;
    }
    
    @Override
    public void onResult(int pid, Response rsp, String extra) {
        
        Context context = WinBase.getApplicationContext();
        // mError 0 means success. Any other code is shown as its message from ErrorInfoConstants,
        // and the previous mResourceObject is kept.
        if (rsp.mError == 0) {

            JSONObject jsonResp;
            try {
                jsonResp = new JSONObject(rsp.mContent);
                // A reply without a treecode leaves mResourceObject unchanged.
                if (jsonResp.has(TREECODE)){
                    String treecode = jsonResp.getString(TREECODE);
                    mResourceObject = new ResourceObject393(mContext, jsonResp);
                    
                    // When the server answers with a different treecode, both codes are logged and
                    // the object is relabelled with the requested one.
                    if(!TextUtils.equals(mTreeCode, treecode)){
                        WinLog.t("request tree code not consistant with returned treecode:  "
                                + "request tree code: " + mTreeCode + " returned tree code: " + treecode);
                        mResourceObject.modifyTreeCode(mTreeCode);
                    }
                }
            } catch (JSONException e) {
                WinLog.e(e);
                WinToast.show(context, context.getString(R.string.parse_data_error));
            }
        } else {
            
            WinToast.show(context, ErrorInfoConstants.getErrMsg(rsp.mError));

        }
        
    }

    @Override
    public int getProtocalType() {
        
        return 1;
    }

}
