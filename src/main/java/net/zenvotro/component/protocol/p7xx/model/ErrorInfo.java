/*
 * Holds error details parsed from a JSON response. instance reads the brandCode, errorDesc and
 * orgId keys through the inherited getString helper into three string fields that the getters
 * expose.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo extends M7xxBaseResponse implements Serializable {
	
	private String mBrandCode;
	private String mErrorDesc;
	private String mOrgId;
	
	public String getBrandCode() {
		return mBrandCode;
	}
	public void setBrandCode(String brandCode) {
		mBrandCode = brandCode;
	}
	public String getErrorDesc() {
		return mErrorDesc;
	}
	public void setErrorDesc(String errorDesc) {
		mErrorDesc = errorDesc;
	}
	public String getOrgId() {
		return mOrgId;
	}
	public void setOrgId(String orgId) {
		mOrgId = orgId;
	}
	
	/**
	 * A JSONException is logged through WinLog and not rethrown. Fields assigned before the
	 * failure keep their new values, and the rest keep their old ones.
	 */
	@Override
    public void instance(String json) {
        
        try {
            
            final JSONObject jo = new JSONObject(json);
            this.mBrandCode = getString(jo, "brandCode");
            this.mErrorDesc = getString(jo, "errorDesc");
            this.mOrgId = getString(jo, "orgId");
            
        } catch (JSONException ex) {
            
            WinLog.e(ex);
        }
        
    }
}
