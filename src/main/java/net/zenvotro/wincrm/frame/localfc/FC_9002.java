/*
 * Starts a background upgrade check, first requesting external storage read and write permissions
 * if they are missing. When permission is already held, the check runs at once. Otherwise a
 * listener is registered on the activity so the check runs only after the grant arrives, and a
 * denial shows the permission dialog instead.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.libadapter.winupgrade.WinUpgradeHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IPermissionListener;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

@Keep
public class FC_9002 implements WinLocalFCHelper.ILocalFCExecutor {

    @Override
    public boolean execute(final Activity acvt, ResourceObject ro) {
        WinLog.t();
        if (UtilsPermission.needPermission(acvt,
                UtilsPermission.CODE_READ_EXTERNAL_STORAGE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE)) {
            WinLog.t();
            // The listener can only be attached to a WinStatBaseActivity; for any other activity
            // the permission is still requested, but no result reaching this code starts the
            // check.
            if (acvt instanceof WinStatBaseActivity) {
                WinLog.t();
                ((WinStatBaseActivity)acvt).setPermissionListener(new IPermissionListener() {
                    @Override
                    public void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                        // Results with any request code other than 100 are ignored, so other
                        // permission requests on the same activity do not trigger an upgrade.
                        if(100 == requestCode) {
                            WinLog.t();
                            if(UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                                WinLog.t();
                                WinUpgradeHelper.getWinUpgrade().checkUpgradeInBg(acvt);
                            } else {
                                WinLog.t();
                                UtilsPermission.permissionDialog(acvt);
                            }
                        }
                    }
                });
            }

            WinLog.t();
            UtilsPermission.requestPermission(acvt,
                    UtilsPermission.CODE_READ_EXTERNAL_STORAGE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE);
        } else {
            WinLog.t();
            WinUpgradeHelper.getWinUpgrade().checkUpgradeInBg(acvt);
        }
        return true;
    }
}
