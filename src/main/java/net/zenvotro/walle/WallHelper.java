/*
 * Reads the packaging channel that Walle stored in the installed APK, using the application
 * context.
 */
package net.zenvotro.walle;

import android.support.annotation.Keep;

import com.meituan.android.walle.WalleChannelReader;

import net.zenvotro.winbase.WinBase;

@Keep
public class WallHelper {

    public String getChannel() {
        return WalleChannelReader.getChannel(WinBase.getApplicationContext());
    }
}
