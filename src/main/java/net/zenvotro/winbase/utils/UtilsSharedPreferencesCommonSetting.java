/*
 * Reads and writes app-wide settings in one private SharedPreferences file, named by
 * CRM_COMMOM_SETTING and opened from WinBase.getApplicationContext() on every call. Named
 * accessors for log, advert, tab, photo, network and city settings either call the generic typed
 * getters and setters at the end or read the file directly. Writes use apply(), so later reads see
 * the value at once while the disk write happens in the background. Defaults differ by path: the
 * typed getters give false, 0, null or -1, while several direct getters fall back to "" or 0.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.zenvotro.winbase.WinBase;

/**
 * the activity of this utils is the use of the system to store common set, methods can add here.
 */
public class UtilsSharedPreferencesCommonSetting {
	
	public static final String CUR_VERSION = "json_cached";
	public static final String CUR_VERSION_UPDATED_TIME = "json_cached_time";
	public static final String STARTPAGE_AD =  "startpage_ad";
	
	/**
	 * Name of the preferences file every method here uses; changing it leaves values stored under
	 * the old name unread.
	 */
	private static final String CRM_COMMOM_SETTING = "crm_common_setting";
	private static final String ADVERT_TREECODE = "advert_treecode";
	private static final String LAST_TAB_MAIN_ACTIVITY = "last_tab_main_activity";
	private static final String ENABLE_ADVERT = "ENABLE_ADVERT";
	private static final String ADVERT_TV_VIDEO_ID = "advert_tv_video_id";
    public static final String LOG_ENABLE = "log_enable";
    public static final String LOG_VIEW_ENABLE = "log_view_enable";
    public static final String LOG_INFO = "log_info";
    public static final String CRM_IF_ACITIVATE = "crm_if_acitivate";
    public static final String FIRST_REGISTER_LOGIN = "first_register_login";
    public static final String IF_CAN_SHOWED = "if_can_showed";
    public static final String SHOW_PACKAGE_WARN = "show_package_warn";
    
    /**存储获取照片的来源*/
    private static final String TAKE_PHOTO = "take_photo";

    /** 是否使用HttpClient */
    private static final String USE_HTTPCLIENT = "use_httpclient";

    /** 网络请求调试 */
    private static final String NETWORK_DEBUG = "network_debug";
    
	//初始化日志信息
	public static void initLogInfo(){
    	// Empties the log text that appendLogInfo grows; it is stored, so without this the text
    	// keeps growing across restarts.
    	UtilsSharedPreferencesCommonSetting.setStringValue(LOG_INFO, "");
    }
    
    public static void appendLogInfo(String info){
    	// Each call puts " : " before the new info, even on an empty start, so "" then "a" then
    	// "b" gives " : a : b".
    	String oldInfo = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE).getString(LOG_INFO, "");
    	//取每条信息时用分隔
    	String newInfo = oldInfo + " : " + info;
    	UtilsSharedPreferencesCommonSetting.setStringValue(LOG_INFO, newInfo);
    }
	
	public static String getAdvertTvVideoId() {
		// Returns "" when nothing was stored, unlike getStringValue, which returns null.
		return WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE).getString(ADVERT_TV_VIDEO_ID, "");
	}

	public static void setAdvertTvVideoId(String tvVideoId) {
		UtilsSharedPreferencesCommonSetting.setStringValue(ADVERT_TV_VIDEO_ID, tvVideoId);
	}
    
	public static void setAdvertTreecode(String adverttreecode) {
		UtilsSharedPreferencesCommonSetting.setStringValue(ADVERT_TREECODE, adverttreecode);
	}
	
	public static String getAdvertTreeCode(){
		return WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE).getString(ADVERT_TREECODE, "");	
	}
	
	public static int getMainActivityCurrentTabIndex(){
		// Defaults to tab 0 when no index has been saved.
		return WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE).getInt(LAST_TAB_MAIN_ACTIVITY, 0);
	}

	public static void setMainActivityCurrentTabIndex(int persistenceIndex){
		UtilsSharedPreferencesCommonSetting.setIntValue(LAST_TAB_MAIN_ACTIVITY, persistenceIndex);
	}
	
	public static boolean isAdvertEnabled(){
		// Advertising stays off until enableAdvert(true) has been stored.
		return WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE).getBoolean(ENABLE_ADVERT, false);
	}
	
	public static void enableAdvert(boolean enable){
		UtilsSharedPreferencesCommonSetting.setBooleanValue(ENABLE_ADVERT,enable);
	}

    
    public static void setLogEnable(boolean enable) {
        setBooleanValue(LOG_ENABLE, enable);
    }
    
    public static boolean getLogEnable() {
        return WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE).getBoolean(LOG_ENABLE, false);
    }
    
    public static void setLogViewEnable(boolean enable) {
        setBooleanValue(LOG_VIEW_ENABLE, enable);
    }
    
    public static boolean getLogViewEnable() {
        return WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE).getBoolean(LOG_VIEW_ENABLE, false);
    }
    
    public static String getTakePhotoType(){
    	// Goes through getStringValue, so an unset type comes back as null, not "".
    	return getStringValue(TAKE_PHOTO);
    }
    
    public static void setTakePhotoType(String type){
    	setStringValue(TAKE_PHOTO, type);
    }

    public static boolean getUseHttpClient() {
        // false when never set.
        return getBooleanValue(USE_HTTPCLIENT, false);
    }

    public static void setUseHttpClient(boolean use) {
        setBooleanValue(USE_HTTPCLIENT, use);
    }

    public static boolean getNetworkDebug() {
        return getBooleanValue(NETWORK_DEBUG, false);
    }

    public static void setNetworkDebug(boolean debug) {
        setBooleanValue(NETWORK_DEBUG, debug);
    }
    
	/**
	 * Not final: initCityCode replaces it in memory only, so it lasts for the current process;
	 * until then the fallback is the literal "src_name".
	 */
	private static String SRC_NAME = "src_name";
	private static final String CITYCODE = "citycode";
	
	public static void initCityCode(String srcname){
		SRC_NAME = srcname;
	}
	
	public static String getCityCode(){
		//由于可能发生异常 cityCode返回值为null  所以以下给了防护条件
		String citycode = getStringValue(CITYCODE);
		// Null and "" both count as missing. The fallback is stored, so later initCityCode calls
		// do not change it: with nothing stored and initCityCode("abc"), the first getCityCode
		// writes and returns "abc", and after initCityCode("xyz") it still returns "abc".
		if(TextUtils.isEmpty(citycode)){
			setStringValue(CITYCODE, SRC_NAME);
			citycode = SRC_NAME;
		}
		return citycode;
	}
	
	public static void setCityCode(String cityCode){
		setStringValue(CITYCODE, cityCode);
	}
	
    /**
     * All typed setters write a single key with apply(); nothing here commits synchronously.
     */
    public static void setBooleanValue(String key, boolean value) {
        SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
    
    public static boolean getBooleanValue(String key) {
    	SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
    	// A missing key gives false; the two-argument overload takes another default.
    	return sharedPreferences.getBoolean(key,false);
    }
    
    public static boolean getBooleanValue(String key,boolean defaultvalue) {
    	SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
    	return sharedPreferences.getBoolean(key,defaultvalue);
    }
    
    public static void setIntValue(String key, int value) {
    	SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
    	sharedPreferences.edit().putInt(key, value).apply();
    }
    
    public static int getIntValue(String key) {
    	SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
    	// A missing key gives 0, which cannot be told apart from a stored 0.
    	return sharedPreferences.getInt(key,0);
    }
    
    public static void setStringValue(String key,String value){
    	SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
    	sharedPreferences.edit().putString(key, value).apply();
    }
    
    public static String getStringValue(String key){
    	SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
    	// A missing key gives null, unlike the named getters that pass "".
    	return sharedPreferences.getString(key, null);
    }
    
    public static void setLongValue(String key, long value) {
    	SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
    	sharedPreferences.edit().putLong(key, value).apply();
    }

    public static long getLongValue(String key) {
    	SharedPreferences sharedPreferences = WinBase.getApplicationContext().getSharedPreferences(CRM_COMMOM_SETTING,Context.MODE_PRIVATE);
    	// A missing key gives -1, so an unset value differs from a stored 0.
    	return sharedPreferences.getLong(key,-1);
    }
}
