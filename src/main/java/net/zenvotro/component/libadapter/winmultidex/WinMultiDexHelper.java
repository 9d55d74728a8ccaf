/*
 * Decides at application start whether to wait for secondary dex loading and, if so, blocks until
 * a stored record shows it is done. Waiting is turned on below API 21 or on one brand and model
 * match. In any process whose name lacks ":mini", attachBaseContext launches DexInstallActivity
 * and polls every 200 ms until the SHA1 stored for the current app version equals the manifest
 * SHA1 of classes2.dex; then it installs MultiDex itself. installFinish, called from that
 * activity, writes the record that ends the wait.
 */
package net.zenvotro.component.libadapter.winmultidex;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.winlog.WinLog;

public class WinMultiDexHelper {

	public static void attachBaseContext(Context base, Application application) {
		if (enableWaitForDexOpt()) {
			if (!isMiniProcess(base)) {
				// needWait is checked before launching the activity, so once the record matches,
				// later starts skip the loading screen.
				if (needWait(base)) {
					waitForDexOpt(base);
				}
				MultiDex.install(application);
			}
		} else {
			MultiDex.install(application);
		}
	}

	public static boolean onCreate(Context base) {
		// True only in a ":mini" process with waiting on, which is where attachBaseContext skipped
		// MultiDex.install.
		return enableWaitForDexOpt() && isMiniProcess(base);

	}

	private static void waitForDexOpt(Context base) {
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(base.getPackageName(),
				DexInstallActivity.class.getName());
		intent.setComponent(componentName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		base.startActivity(intent);

		long startWait = System.currentTimeMillis();
		// Upper bound on the wait: 30 s, or 60 s below API 12. Past it the loop stops and
		// installation goes ahead anyway.
		long waitTime = 30 * 1000;
		if (Build.VERSION.SDK_INT < 12) {
			waitTime = 60 * 1000;
		}

		while (needWait(base)) {
			try {
				long nowWait = System.currentTimeMillis() - startWait;
				if (nowWait >= waitTime) {
					// 仅做超时保护等待，避免无限等待主程序不启动.
					break;
				}
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean needWait(Context base) {
		String flag = get2thDexSHA1(base);
		DexInstallRecord dir = new DexInstallRecord();
		String str = dir.get(UtilsApplication.getApplicationVersion(base));
		// Any mismatch means wait, e.g. no row gives "" against a real digest, and a null digest
		// from a read error never equals a stored string.
		return !TextUtils.equals(str, flag);
	}

	private static String get2thDexSHA1(Context base) {
		ApplicationInfo ai = base.getApplicationInfo();
		String source = ai.sourceDir;
		JarFile jar = null;
		String value = null;
		try {
			jar = new JarFile(source);
			 Manifest mf = jar.getManifest();
			 Map<String, Attributes> map = mf != null ? mf.getEntries() : null;
			 // Per-entry "SHA1-Digest" attribute of classes2.dex in the APK's JAR manifest. Without
			 // that entry or a manifest it is "", which needWait reads as already recorded.
			 Attributes a = map != null ? map.get("classes2.dex") : null;
			 value = a != null ? a.getValue("SHA1-Digest") : "";
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (jar != null) {
				try {
					jar.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	private static String getCurProcessName(Context base) {
		return null;
	}

	private static String getCurProcessName() {
		String str = null;
		BufferedReader reader = null;
		try {
			File file = new File("/proc/" + android.os.Process.myPid()
					+ "/cmdline");
			reader = new BufferedReader(new FileReader(file));
			str = reader.readLine().trim();
		} catch (Exception e) {
			WinLog.e(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					WinLog.e(e);
				}
			}
		}

		return str;
	}

	private static boolean isMiniProcess(Context base) {
		String processName = getCurProcessName();
		// A process whose cmdline can't be read gives null and counts as not a mini process.
		return processName != null && processName.contains(":mini");
	}

	static void installFinish(Context base) {
		DexInstallRecord dir = new DexInstallRecord();
		HashMap<String, String> map = new HashMap<String, String>();
		String version = UtilsApplication.getApplicationVersion(base);
		// Keyed by the current app version, the same key needWait looks up.
		map.put(version, get2thDexSHA1(base));
		dir.add(map);

	}

	private static boolean enableWaitForDexOpt() {
		return (Build.BRAND.contains("360") && Build.MODEL.contains("1607"))
				|| Build.VERSION.SDK_INT < 21;
	}
}
