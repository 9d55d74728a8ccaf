/*
 * Resolves the JS bridge web screens (article details, PDF viewer, content pages and image viewer)
 * by class name at run time. Each getter does its own Class.forName on every call without caching.
 * It returns null and logs the error when the class is not on the classpath, so callers must check
 * for null before using the result.
 */
package net.zenvotro.component.libadapter.winjsbridge;

import net.zenvotro.winbase.winlog.WinLog;

public class WinJSBridgeHelper {

	public static Class<?> getWebJsBridgeArticleDetailsFragment() {
		Class cls = null;
		try {
			cls = Class.forName("net.zenvotro.wincrm.winjsbridge.WebJsBridgeArticleDetailsFragment");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}
	
	public static Class<?> getWebPdfFragment() {
		Class cls = null;
		try {
			cls = Class.forName("net.zenvotro.wincrm.winjsbridge.WebViewPdfFragment");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}
	
	public static Class<?> getBridgeWebViewContentFragment() {
		Class cls = null;
		try {
			cls = Class.forName("net.zenvotro.wincrm.winjsbridge.BridgeWebViewContentFragment");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}
	
	public static Class<?> getShowImageViewFragment() {
		Class cls = null;
		try {
			cls = Class.forName("net.zenvotro.wincrm.winjsbridge.ShowImageViewFragment");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}

	public static Class<?> getBridgeContentFragment() {
        Class cls = null;
        try {
            cls = Class.forName("net.zenvotro.wincrm.winjsbridge.BridgewebViewFragment");
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
        return cls;
    }
}
