/*
 * Executor with no side effects: execute ignores both the activity and the resource object and
 * just reports success by returning true.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;

@Keep
public class FC_9000 implements WinLocalFCHelper.ILocalFCExecutor {
	

	@Override
	public boolean execute(Activity acvt, ResourceObject ro) {

		return true;
	}
}
