/*
 * Implements IWinUpgrade by creating a fresh UtilsUpgrade for the given activity on each call and
 * delegating to it. @Keep stops code shrinking from removing or renaming the class.
 */
package net.zenvotro.winupgrade;

import android.app.Activity;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.winupgrade.INeedForceUpgrade;
import net.zenvotro.component.libadapter.winupgrade.IWinUpgrade;

@Keep
public class WinUpgradeImpl implements IWinUpgrade {

    @Override
    public void checkUpgrade(Activity acvt, INeedForceUpgrade callback) {
        new UtilsUpgrade(acvt).checkUpgrade(callback);
    }

    @Override
    public void checkUpgradeInBg(Activity acvt) {
        new UtilsUpgrade(acvt).checkUpgradeInBg();
    }

    @Override
    public void checkForceUpgrade(Activity acvt) {
        if (UtilsApkUpgrade.isForced()) {
            // A forced upgrade that is still pending shows its dialog again on every resume.
            new UtilsUpgrade(acvt).checkUpgrade(null);
        }
    }

    @Override
    public boolean andfixForceUpgrade(Activity acvt) {

        // Always returns false, without any check.
        return false;
    }
}
