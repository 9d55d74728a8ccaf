/*
 * Forwards chat calls to an optional chat SDK class that is located by name and driven through
 * reflection. The static block creates one shared instance and looks up six methods. Each public
 * wrapper checks the class and its method for null, invokes the method on the shared instance, and
 * logs any exception instead of throwing it. init also registers a local broadcast receiver so
 * that a force-logout broadcast ends the session through logout. toPerfectInfoFrgt does not touch
 * the SDK.
 */
package net.zenvotro.component.libadapter.nimhelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

import net.zenvotro.component.libadapter.winim.IMequestCallback;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class WinNimHelper {
	
	private static Class<?> winNimSDKHelper;
	
	private static Object winNimSDKObj;
	
	private static Method sInit;
	
	private static Method sLogin;
	
	private static Method sLogout;
	
	private static Method sStartP2PChatting;
	
	private static Method sStartTeamChatting;

	private static Method sJumpToChatting;
	
	static {
		// Because a single catch covers the whole block, one failed getMethod stops the lookups
		// after it: later Method fields stay null while earlier ones remain usable.
		try {
			winNimSDKHelper = Class.forName("net.zenvotro.nimsdk.WinNimSdkHelper");
			if (winNimSDKHelper != null) {
				winNimSDKObj = winNimSDKHelper.newInstance();
				
				sInit = winNimSDKHelper.getMethod("initImSdk", Context.class);
				sLogin = winNimSDKHelper.getMethod("loginIm", String.class, String.class, IMequestCallback.class);
				sLogout = winNimSDKHelper.getMethod("logoutIm");
				sStartP2PChatting = winNimSDKHelper.getMethod("startP2PChatting", Context.class, String.class);
				sStartTeamChatting = winNimSDKHelper.getMethod("startTeamChatting", ImChatInfo.class);
				sJumpToChatting = winNimSDKHelper.getMethod("jumpChatActivity", ImChatInfo.class);
			}
			
		} catch (Exception e) {
			WinLog.e(e);
		}
	}
	
	public static void init(Context context) {
		if (winNimSDKHelper != null) {
			IntentFilter ifr = new IntentFilter();
			ifr.addAction("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT");
			// Registered on the application context's LocalBroadcastManager, and only when the SDK
			// class was found.
			LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).registerReceiver(mReceiver, ifr);
			try {
				if (sInit != null) {
					sInit.invoke(winNimSDKObj, context);
				}
			} catch (Exception e) {
				WinLog.e(e);
			}
		}
	}
	
	/**
	 * The SDK reports the login result through callback; when the class or method is missing,
	 * callback is never called.
	 */
	public static void login(String userId, String pwd, IMequestCallback callback) {
		if (winNimSDKHelper != null) {
			try {
				if (sLogin != null) {
					sLogin.invoke(winNimSDKObj, userId, pwd, callback);
				}
			} catch (Exception e) {
				WinLog.e(e);
			}
		}
	}
	
	public static void logout() {
		if (winNimSDKHelper != null) {
			try {
				if (sLogout != null) {
					sLogout.invoke(winNimSDKObj);
				}
			} catch (Exception e) {
				WinLog.e(e);
			}
		}
	}
	
	public static void startP2PChatting(Context context, String id) {
		if (winNimSDKHelper != null) {
			try {
				if (sStartP2PChatting != null) {
					sStartP2PChatting.invoke(winNimSDKObj, context, id);
				}
			} catch (Exception e) {
				WinLog.e(e);
			}
		}
	}

	public static void jumpChatActivity(ImChatInfo imChatInfo) {
		if (winNimSDKHelper != null) {
			try {
				if (sJumpToChatting != null) {
					sJumpToChatting.invoke(winNimSDKObj, imChatInfo);
				}
			} catch (Exception e) {
				WinLog.e(e);
			}
		}
	}

	public static void startTeamChatting(ImChatInfo imChatInfo) {
		if (winNimSDKHelper != null) {
			try {
				if (sStartTeamChatting != null) {
					sStartTeamChatting.invoke(winNimSDKObj, imChatInfo);
				}
			} catch (Exception e) {
				WinLog.e(e);
			}
		}
	}

	public static void toPerfectInfoFrgt(Activity activity) {

		Intent intent = new Intent();
		// The target screen is named by a class-name string, so this class holds no compile-time
		// reference to it.
		intent.setClassName(activity, WinRetailHelper.getSalerMineInfo(activity));
		NaviEngine.doJumpForward(activity, intent);

	}

	/**
	 * Held statically for the life of the class; it acts only on the force-logout action and
	 * ignores all others.
	 */
	private static BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (TextUtils.equals("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT", action)) {
            	logout();
            }
        };
    };
	
}
