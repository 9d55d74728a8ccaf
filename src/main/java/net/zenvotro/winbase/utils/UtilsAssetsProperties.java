/*
 * Reads one trimmed value from a properties file in the app's assets, loading the file afresh on
 * each call through WinBase's application context.
 */
package net.zenvotro.winbase.utils;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.Properties;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * assets目录中properties文件操作
 *
 */
public class UtilsAssetsProperties {

	private static final String TAG = UtilsAssetsProperties.class.getSimpleName();

	public static String getParameter(String FileName, String parameter) {
		String value = "";
		InputStream in = null;
		// An empty file name or key gives "", and so does a load failure. A missing key gives
		// null.
		if(TextUtils.isEmpty(FileName) || TextUtils.isEmpty(parameter)){
			return value;
		}
		Properties mProperties = new Properties();
		try {
			in = WinBase.getApplicationContext().getAssets().open(FileName);
			mProperties.load(in);
			value = mProperties.getProperty(parameter);
			if(value != null) {
				value = value.trim();
			}
		} catch (Exception e) {
			WinLog.e(e);
		}finally {
			UtilsClose.close(in);
		}
		return value;
	}

	public static String getParameter(String FileName, String parameter, String defaultParameter) {
		String value = "";
		if(TextUtils.isEmpty(FileName) || TextUtils.isEmpty(parameter)){
			return value;
		}

		InputStream in = null;

		try {
			in = WinBase.getApplicationContext().getAssets().open(FileName);
			Properties mProperties = new Properties();
			mProperties.load(in);
			// The default applies only when the key is absent. An empty file name or key, or a
			// load failure, still gives "".
			value = mProperties.getProperty(parameter, defaultParameter);
			if(value != null) {
				value = value.trim();
			}
		} catch (Exception e) {
			WinLog.e(e);
		}finally {
			UtilsClose.close(in);
		}
		return value;
	}
}
