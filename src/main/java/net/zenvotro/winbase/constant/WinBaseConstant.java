/*
 * Builds the navigation-changed action by appending a fixed suffix to the app's package name,
 * which is read once from the application context and then cached.
 */
package net.zenvotro.winbase.constant;

import net.zenvotro.winbase.WinBase;

public class WinBaseConstant {
	public static final String DOWNLOAD_CDN_URL = "http://cdn.example/libs/upgrade/";

	private static final String ACTION_NAVI_CHANGED = ".ACTION_NAVI_CHANGED";
	private static String PACKAGE_NAME = null;

	public final static String EXTRA_KEY = "navi_key";
	public final static String EXTRA_VALUE = "navi_value";

	public static String getNaviChangeAction() {
		if (PACKAGE_NAME == null) {
			PACKAGE_NAME = WinBase.getApplicationContext().getPackageName();
		}
		// For a package named a.b this returns a.b.ACTION_NAVI_CHANGED.
		return PACKAGE_NAME + ACTION_NAVI_CHANGED;
	}
}
