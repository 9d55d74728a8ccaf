/*
 * Upgrade operations, obtained by reflection through WinUpgradeHelper; checkUpgrade reports its
 * forced-upgrade answer through INeedForceUpgrade.
 */
package net.zenvotro.component.libadapter.winupgrade;

import android.app.Activity;

public interface IWinUpgrade {
    void checkUpgrade(Activity activity, INeedForceUpgrade INeedForceUpgrade);

    void checkUpgradeInBg(Activity activity);

    void checkForceUpgrade(Activity activity);

    boolean andfixForceUpgrade(Activity activity);
}
