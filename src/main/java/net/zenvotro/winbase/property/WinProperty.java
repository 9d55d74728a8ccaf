/*
 * Loads key-value settings once from the config.properties asset and serves them by key through
 * one shared instance. getInstance creates that instance on first use, which needs WinBase to
 * already provide an application context. getParameter then reads from the loaded Properties with
 * surrounding whitespace removed.
 */
package net.zenvotro.winbase.property;

import java.io.InputStream;
import java.util.Properties;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

public class WinProperty {
	public static final String KEY_NAVI = "NAVI_ADDRESS";
	public static final String NEEDPOI = "needPOI";
	public static final String KEY_LOGOUT_SESSION = "LOGOUT_SESSION";
	public static final String KEY_DEFAULT_SMSR = "DEFAULT_SMSR";
	public static final String KEY_CONTACTS_CLCT_ENABLE = "CONTACTS_CLCT";
	public static final String KEY_AREA_FILE_TYPE = "AREA_FILE_TYPE";
	public static final String KEY_BOX_SSID_HEADER = "BOX_SSID_HEADER";
	public static final String KEY_MAX_DOWNLOAD = "MAX_DOWNLOAD";
	public static final String KEY_BOX_RESOURCE_FLAG = "BOX_RESOURCE_FLAG";
	public static final String KEY_SVN_ID = "SVN_ID";
	public static final String KEY_MSG_CHANNEL = "MSG_CHANNEL";
	public static final String KEY_SUPPORT_387 = "SUPPORT_387";
	public static final String KEY_SUPPORT_398_VERSION = "SUPPORT_398_VERSION";
	private static WinProperty sProperty;
	private Properties mProperties;
	
	private static final String DEFAULT_CONFIG_FILE = "/assets/config.properties";
	private static final String DEFAULT_CONFIG_FILE1 = "config.properties";

	/**
	 * If the asset is missing or unreadable, the error is logged and the Properties stay empty, so
	 * every lookup returns null or its default. The stream is closed whether or not loading
	 * succeeded.
	 */
	private WinProperty() {
		mProperties = new Properties();
		InputStream in = null;
		try {
			in = WinBase.getApplicationContext().getAssets().open(DEFAULT_CONFIG_FILE1);
			mProperties.load(in);
		} catch (Exception e) {
			WinLog.e(e);
		} finally {
			UtilsClose.close(in);
		}
	}

	public static WinProperty getInstance() {
		if (sProperty == null) {
			sProperty = new WinProperty();
		}
		return sProperty;
	}

	public String getParameter(String key) {
		String para = null;
		if (mProperties != null) {
			para = mProperties.getProperty(key);
			// Properties keeps trailing spaces in a value, so "5 " is returned here as "5".
			if (para != null) {
				para = para.trim();
			}
		}
		return para;
	}

	public String getParameter(String key, String defaultValue) {
		String para = null;
		if (mProperties != null) {
			// The default is returned for a missing key and is trimmed too, so a default of " x "
			// comes back as "x", and a null default gives null.
			para = mProperties.getProperty(key, defaultValue);
			if (para != null) {
				para = para.trim();
			}
		}
		return para;
	}
}
