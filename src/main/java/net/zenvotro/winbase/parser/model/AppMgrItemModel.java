/*
 * Fills one app item's id, url and info from JSON, given either raw text or an already parsed
 * object. The text form parses the text and hands it to the object form. Keys that are absent
 * leave their fields unchanged. A JSON error is logged and keeps the fields read before it.
 */
package net.zenvotro.winbase.parser.model;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * AppMgrItemModel stands for single app item in the G388 apps mgr group.
 */
public class AppMgrItemModel {

    private static final String SVERSION = "version";
    private static final String SID = "id";
    private static final String SURL = "url";
    private static final String SINFO = "info";
    private static final String STHUMB="thumb";
   
    public String mId;
    public String mUrl;
    private String mInfo;
    
    
    
    /**
     * Invalid JSON text is logged and leaves every field untouched.
     */
    public void instance(String data) {
        
        try {
            JSONObject jo = new JSONObject(data);
            instance(jo);
            
        } catch (Exception e) {
            WinLog.e(e);
        }
    }
    
    
    /**
     * A null object is ignored, leaving the fields as they were.
     */
    public void instance(JSONObject jo) {
        
        if(jo != null) {
            try {
                if (jo.has(SVERSION)) {
                    jo.getString(SVERSION);
                }

                if (jo.has(SID)) {
                    mId = jo.getString(SID);
                }

                if (jo.has(SURL)) {
                    mUrl = jo.getString(SURL);
                }

                if (jo.has(SINFO)) {
                    mInfo = jo.getString(SINFO);
                }
                
                if(jo.has(STHUMB)) {
                   
                }
                
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }
    }
    

}
