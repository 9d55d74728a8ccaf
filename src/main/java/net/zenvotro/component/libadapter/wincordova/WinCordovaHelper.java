/*
 * Gives access to the web-page screens, which are looked up by class name at run time, so callers
 * get null instead of a link-time dependency. The shared key constants and the key callback
 * interface let other code pass values and events to those screens.
 */
package net.zenvotro.component.libadapter.wincordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.winlog.WinLog;

public class WinCordovaHelper {

	/**
	 * Callback contract a web view host forwards key events and instance-state bundles through.
	 */
	public interface ICordovaViewIF {

		public boolean onKeyDown(int keyCode, KeyEvent event);

		public void onSaveInstanceState(Bundle outState);

		public void onRestoreInstanceState(Bundle outState);
	}

	/**
	 * Extra keys shared with the web screens, as fixed strings both sides must agree on.
	 */
	public static final String NAME = "name";
	public static final String NUMBER = "num";
	public static final String SPEAK_TIP = "speak_tip";
	public static final String TYPE = "type";
	public static final String PIFZER_AGREEMENT = "pifzer_agreement";

	/**
	 * Resolves the class anew on each call and returns null, after logging, when it is not on the
	 * classpath; the other getters here work the same way.
	 */
	public static Class<?> getWebContentFragment() {
		Class cls = null;
		try {
			cls = Class.forName("net.zenvotro.wincrm.wincordova.WebContentFragment");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}

	public static Class<?> getWebActionArticleDetailsActivity() {
		Class cls = null;
		try {
			cls = Class.forName("net.zenvotro.wincrm.wincordova.WebActionArticleDetailsActivity");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}

	/**
	 * Opens the web content screen through NaviEngine with a remote URL and a title. If the class
	 * is missing nothing happens and no error reaches the caller.
	 */
	public static void startWebContentActivity(Activity acvt, String contentUrl, String contentTitle) {
		Class<?> cls = WinCordovaHelper.getWebContentFragment();
		if (null != cls) {
			Bundle bundle = new Bundle();
			// The flag is false because contentUrl is a remote address, not a local directory.
			bundle.putBoolean("islocal", false);
			bundle.putString("contenttitle", contentTitle);
			bundle.putString("contentdir", contentUrl);
			Intent intent = new Intent(acvt, cls);
			intent.putExtras(bundle);
			NaviEngine.doJumpForward(acvt, intent);
		}
	}

	public static Class<?> getWebViewLocaFragment() {
		Class cls = null;
		try {
			cls = Class.forName("net.zenvotro.wincrm.wincordova.WebViewLocalFragment");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}

	public static Class<?> getWebActionCommonFragment() {
		Class cls = null;
		try {
			cls = Class.forName("net.zenvotro.wincrm.wincordova.WebActionCommonFragment");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}
}
