/*
 * Vibrates the device once for a given number of milliseconds through the system vibrator service,
 * and does nothing when that service is unavailable.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动工具
 */
public class VibratorUtils {

    /**
     * 震动指定的毫秒数；设备没有震动器时不做任何事
     */
    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null) {
            vib.vibrate(milliseconds);
        }
    }
}
