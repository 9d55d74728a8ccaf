/*
 * Closes the calling activity by finishing it and reports success; the resource object is not
 * used.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;

@Keep
public class FC_9007 implements WinLocalFCHelper.ILocalFCExecutor {
	@Override
	public boolean execute(Activity acvt, ResourceObject ro) {
		acvt.finish();
		return true;
	}
}
