/*
 * Parses a JSON description of a document form into a mutable holder of name, mode, code, object
 * id, a number string and a list of DocumentFormItem parameters. Both factories create an empty
 * instance and fill it through set, so callers never see a parse exception. A JSON error is logged
 * through WinLog and the partly filled object is still returned. Tree code and video id are never
 * read from JSON; only their setters fill them.
 */
package net.zenvotro.wincrm.frame.document;

import android.text.TextUtils;

import java.util.ArrayList;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class G394DocumentForm {
	
    private String mName;
    private String mCode;
    private String mMode;
    /**
     * Starts as "0", and set turns an empty "num" into "0" as well, so the value stays "0" unless
     * the JSON holds a non-empty num or setNumber assigns another value.
     */
    private String mNum = "0";
    private String mTreeCode;
    private String mObjId;
    private String mVideoId;

    /**
     * Starts empty and only grows while parsing; setParams replaces the list reference itself.
     */
    private ArrayList<DocumentFormItem> mParams = new ArrayList<DocumentFormItem>();
    
    private G394DocumentForm() {
    }
    
    /**
     * If the string is not valid JSON, the error is logged and an instance holding only the
     * defaults is returned, with number "0" and an empty parameter list.
     */
    public static G394DocumentForm getInstance(String getResponseJson) {
        G394DocumentForm df = new G394DocumentForm();
        
        try {
            JSONObject jsonObj = new JSONObject(getResponseJson);
            df.set(jsonObj);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        
        return df;
    }
    
    public static G394DocumentForm getInstance(JSONObject jsonObj) {
        G394DocumentForm df = new G394DocumentForm();
        df.set(jsonObj);
        return df;
    }
    
    /**
     * Each key is read only when present, so absent keys leave the defaults in place. A
     * JSONException stops all later reads, and fields read before it keep their values. The order
     * is name, mode, code, objId, num, params, so a failure at num leaves the parameter list
     * empty.
     */
    private void set(JSONObject jsonObj) {
        
        try {
            
            if (jsonObj.has("acvtname")) {
                mName = jsonObj.getString("acvtname");
            }
            
            if (jsonObj.has("acvtmode")) {
                mMode = jsonObj.getString("acvtmode");
            }
            
            if (jsonObj.has("acvtcode")) {
                mCode = jsonObj.getString("acvtcode");
            }
            
            if (jsonObj.has("objId")) {
                mObjId = jsonObj.getString("objId");
            }
            
            if (jsonObj.has("num")) {
                mNum = jsonObj.getString("num");
                // For example, "num": "" ends as "0", while "num": "3" is kept as "3".
                if (TextUtils.isEmpty(mNum)) {
                    mNum = "0";
                }
            }
            
            if (jsonObj.has("params")) {
                JSONArray paramArray = jsonObj.getJSONArray("params");
                
                // A failing element ends the loop, but items already added stay in mParams.
                for(int i = 0; i < paramArray.length(); i++) {
                    DocumentFormItem item = new DocumentFormItem(paramArray.getJSONObject(i));
                    mParams.add(item);
                }
            }
            
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
    
    public String getName() {
        return mName;
    }
    public void setName(String name) {
        this.mName = name;
    }
    public String getCode() {
		return mCode;
	}
	public void setCode(String code) {
		this.mCode = code;
	}
	public String getMode() {
        return mMode;
    }
    public void setMode(String mode) {
        this.mMode = mode;
    }

    public String getNumber() {
        return mNum;
    }
    public void setNumber(String num) {
        this.mNum = num;
    }
    public ArrayList<DocumentFormItem> getParams() {
        return mParams;
    }
    public void setParams(ArrayList<DocumentFormItem> params) {
        this.mParams = params;
    }
    public String getTreeCode() {
        return mTreeCode;
    }
    public void setTreeCode(String treeCode) {
        this.mTreeCode = treeCode;
    }
    
    public String getObjId() {
        return mObjId;
    }
    
    public void setObjId(String objId) {
        this.mObjId = objId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }
}
