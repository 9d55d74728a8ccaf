/*
 * Executor whose execute method does no work and reports success by returning true for any
 * activity and resource.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;

@Keep
public class FC2180 implements WinLocalFCHelper.ILocalFCExecutor {


    @Override
    public boolean execute(Activity acvt, ResourceObject ro) {
        return true;
    }


}
