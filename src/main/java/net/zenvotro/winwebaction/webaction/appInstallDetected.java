/*
 * Checks installed apps for the page. cordova reports through mCordovaCallback whether the package
 * named in args[0] exists and declares at least one activity. jsbridge looks for the package named
 * in getInterfaceInfo and, through NaviEngine, either launches a fixed activity class in it or
 * opens a market details page.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class appInstallDetected extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray args, final CordovaCallback cordovaCallback) throws JSONException {
		if (args != null && args.length() > 0) {
			// result is true only when the package is found and its first declared activity is
			// non-null. An unknown package throws NameNotFoundException, giving false. The reply
			// is {"isinstalled":"true"} or {"isinstalled":"false"}.
			boolean result = false;
			String packName = args.get(0).toString();
			try {
				PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
				ActivityInfo[] infos = packageInfo.activities;
				
				if (infos != null && infos.length > 0 && infos[0] != null) {
					result = true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				result = false;
				WinLog.e(e);
			}
			
			JSONObject json = new JSONObject();
			json.put("isinstalled", "" + result);

			mCordovaCallback.success(json);
		}
		
		return true;
	}

	@Override
	public boolean jsbridge(String data,CallBackFunction jsbridgecallback) throws Exception {

		JSONArray array = new JSONObject(data).getJSONArray("getInterfaceInfo");
		String packageName = null;
		// With an empty array, packageName stays null; equalsIgnoreCase(null) returns false, so
		// the market branch is taken.
		if (array.length() > 0) {
			packageName = array.getString(0);
		}
		boolean isAvilible = false;

		// 获取packagemanager
		final PackageManager packageManager = mActivity.getPackageManager();
		// 获取所有已安装程序的包信息
		final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// Compares case-insensitively against every installed package and keeps scanning after a
		// match.
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
				isAvilible = true;
		}

		if (isAvilible) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The launch pairs the requested package name with a fixed class name, so it reaches
			// an activity only when that package declares this class.
			ComponentName cn = new ComponentName(packageName,
					"com.tencent.mm.ui.LauncherUI");
			intent.setComponent(cn);
			NaviEngine.doJumpForward(mActivity,intent );
		} else {
			// The market URI is fixed and does not use packageName.
			Uri uri = Uri.parse("market://details?id=com.tencent.mm");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			NaviEngine.doJumpForward(mActivity,it );
		}

		return true;
	}

}
