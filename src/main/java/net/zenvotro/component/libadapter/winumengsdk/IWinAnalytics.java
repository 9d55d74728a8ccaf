/*
 * Analytics setup contract, whose objects WinUMengHelper builds by reflection.
 */
package net.zenvotro.component.libadapter.winumengsdk;

import android.content.Context;

public interface IWinAnalytics {
    void configUmengSdk(Context context, String pageName);
}
