/*
 * Opens FC2240LogoutFragment by building an explicit intent for it from the calling activity and
 * passing it to NaviEngine's forward jump, then reports success.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.wincrm.frame.membermgr.sign.FC2240LogoutFragment;

/**
 * Logout function!
 */
@Keep
public class FC2240 implements WinLocalFCHelper.ILocalFCExecutor {


    @Override
    public boolean execute(final Activity acvt, ResourceObject ro) {
        Intent intent = new Intent(acvt, FC2240LogoutFragment.class);
        NaviEngine.doJumpForward(acvt, intent);
        // Returns true as soon as the jump is requested; the resource object is never read.
        return true;
    }


}
