/*
 * When a package-added broadcast arrives, looks up the new app's display label and records it as
 * an "FC_APP_INSTALLED" click event through WinStatHelper. Broadcasts with other actions are
 * ignored.
 */
package net.zenvotro.winframe.appinstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.winlog.WinLog;

public class AppPackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String pkName = intent.getDataString();
			WinLog.t("有应用被被添加,包名是:" + pkName);
			// The data string has the form "package:com.example.app", so keeping the text after
			// the first colon gives "com.example.app".
			pkName = pkName.substring(pkName.indexOf(":") + 1);
			
			PackageManager pkManager = context.getPackageManager();
			try {
				ApplicationInfo pkInfo = pkManager.getApplicationInfo(pkName, 0);
				if (null != pkInfo) {
					String labelName = (String) pkManager.getApplicationLabel(pkInfo);
					WinStatHelper.getInstance().addClickEvent(context, "FC_APP_INSTALLED", labelName);
				}
			} catch (PackageManager.NameNotFoundException e) {
				WinLog.e(e);
			}

		}

	}

}
