/*
 * Parses an update response into a list of per-package update entries. instance first lets
 * BaseModel check that the type is 301; any other type leaves mType unchanged, so a fresh model
 * skips all further parsing. Each element of the info array becomes one ApkInFo whose string
 * fields are trimmed and logged with WinLog.t. Absent keys keep the ApkInFo defaults. An error is
 * logged and stops parsing, keeping the entries already added.
 */
package net.zenvotro.winbase.parser.model;

import java.util.ArrayList;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * G301UpdateModel presents model for apk update
 */
public class G301UpdateModel extends BaseModel {

    private static final String INFO ="info";
    private static final String SVERSION = "ver";
    private static final String SURL = "url";
    private static final String PACKAGENAME="packagename";
    private static final String SDOWNLOADTYPE="dltype";
    
    private static final String TIPS="tips";
    /**
     * Callers compare mForce against this; an entry without a force key keeps FORCE_FALSE.
     */
    public static final String FORCE_TRUE = "1";
    private static final String FORCE_FALSE = "0";
    private static final String FORCE="force";   
    private static final String FORCEVER="forcever"; 
    /**
     * Default download type of each ApkInFo when dltype is absent.
     */
    private static final String DOWNLOAD_WIFI = "0";
    public static final String DOWNLOAD_ANY = "1";
    public static final String MD5 = "md5";
    /**
     * Entries are only appended and never cleared, so calling instance twice keeps the earlier
     * ones too.
     */
    public ArrayList<ApkInFo> mApkInFos = new ArrayList<G301UpdateModel.ApkInFo>();
    
    public void instance(String data) {
        
        super.instance(data, 301);
        // A nonzero mType here means BaseModel found type 301, because it only copies a type that
        // matches the expected one.
        if (null != data  && this.mType != 0) {
            try {
                JSONObject jobj = new JSONObject(data);
                WinLog.t(data);
              
                if(jobj.has(INFO)){
                    JSONArray jsonArray = jobj.getJSONArray(INFO);
                    
                  
                    // Entries keep the order of the info array.
                    for(int i=0; i<jsonArray.length();i++){
                        // A non-object element makes getJSONObject throw, which drops it and every
                        // later element.
                        JSONObject apkinfos = jsonArray.getJSONObject(i);
                        ApkInFo apkInFo = new ApkInFo();
                        if (apkinfos.has(SVERSION)) {
                            apkInFo.mVersion = apkinfos.getString(SVERSION).trim();
                            WinLog.t(apkInFo.mVersion);
                        }

                        if (apkinfos.has(SURL)) {
                        	apkInFo.mUrl = apkinfos.getString(SURL).trim();
                        	WinLog.t(apkInFo.mUrl);
                        }

                        if (apkinfos.has(MD5)) {
                        	apkInFo.mMD5 = apkinfos.getString(MD5).trim();
                        	WinLog.t(apkInFo.mMD5);
                        }

                        if (apkinfos.has(PACKAGENAME)) {
                        	apkInFo.mPackageName = apkinfos.getString(PACKAGENAME).trim();
                        	WinLog.t(apkInFo.mPackageName);
                        }

                        if (apkinfos.has(TIPS)) {
                        	apkInFo.mTips = apkinfos.getString(TIPS).trim();
                        	WinLog.t(apkInFo.mTips);
                        }

                        if (apkinfos.has(FORCE)) {
                        	apkInFo.mForce = apkinfos.getString(FORCE).trim();
                        	WinLog.t(apkInFo.mForce);
                        }

                        if (apkinfos.has(FORCEVER)) {
                        	apkInFo.mForcever = apkinfos.getString(FORCEVER).trim();
                        	WinLog.t(apkInFo.mForcever);
                        }

                        if (apkinfos.has(SDOWNLOADTYPE)) {
                        	apkInFo.mDownloadType = apkinfos.optString(SDOWNLOADTYPE, DOWNLOAD_WIFI).trim();
                        	WinLog.t(apkInFo.mDownloadType);
                        }
                        // Added even when no known key matched, so an empty object gives an entry
                        // with only default values.
                        mApkInFos.add(apkInFo);
                    }
                }
            } catch (Exception ex) {
                WinLog.e(ex);
            }
        }
    }
    
    /**
     * Holds one package's update data as trimmed strings taken from a single info element.
     */
    public static class ApkInFo{
    	public String mVersion;
    	
    	public String mUrl;
    	
    	public String mUrlPatch;
    	
    	public String mMD5;
    	
    	public String mPackageName;
    	
    	public String mTips;
    	
    	public String mForce = FORCE_FALSE;
    	
    	/**
    	 * "0.0.0" stays when forcever is absent; it is read only through getForcever.
    	 */
    	private String mForcever = "0.0.0";
    	
    	private String mDownloadType = DOWNLOAD_WIFI;
    	
    	public String getForcever() {
    		return mForcever;
    	}
    	
    	public String getDownloadType() {
    		return mDownloadType;
    	}
    }
}
