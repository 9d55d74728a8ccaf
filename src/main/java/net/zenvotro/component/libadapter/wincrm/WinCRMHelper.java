/*
 * Resolves the retail store error correction screen class by name at run time, giving null and a
 * logged error when it is missing.
 */
package net.zenvotro.component.libadapter.wincrm;

import net.zenvotro.winbase.winlog.WinLog;

public class WinCRMHelper {

	public static Class<?> getRetailStoreErrorCorrectionFragment() {
		Class cls = null;
		try {
			cls = Class.forName("winretailsr.net.zenvotro.wincrm.frame.activity.RetailStoreErrorCorrectionFragment");
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		}
		return cls;
	}

}
