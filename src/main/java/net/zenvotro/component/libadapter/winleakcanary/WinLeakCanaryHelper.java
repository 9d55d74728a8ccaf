/*
 * Calls LeakCanary's static install(Application) through reflection, so this code runs whether or
 * not that library is present. The class and method are looked up once, when this class
 * initializes, and install only invokes what was found; otherwise it returns null.
 */
package net.zenvotro.component.libadapter.winleakcanary;

import android.app.Application;
import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.winlog.WinLog;

public class WinLeakCanaryHelper {

	private static Class<?> sLeakCanary;
	private static Method sInstall;

	static {
		try {
			sLeakCanary = Class.forName("com.squareup.leakcanary.LeakCanary");
			if (sLeakCanary != null) {
				sInstall = sLeakCanary.getMethod("install", Application.class);
			}
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		} catch (NoSuchMethodException e) {
			WinLog.e(e);
		}
	}

	public static Bitmap install(Application application) {
		try {
			if (sInstall != null) {
				// The result is cast to Bitmap; any other type is logged as a ClassCastException
				// and null is returned.
				return (Bitmap) sInstall.invoke(null, application);
			}
		} catch (IllegalArgumentException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		} catch (InvocationTargetException e) {
			WinLog.e(e);
		} catch (ClassCastException e) {
			WinLog.e(e);
		}
		return null;
	}
}
