package net.zenvotro.wingui.winactivity.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

import java.lang.reflect.Field;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * Status bar icon colour on Flyme, set through the vendor's window flags. On other systems the
 * fields are missing and the failure is only logged.
 */
public class FlymeOSStatusBarFontUtils {

    /**
     * A dark colour (like Color.BLACK) asks for dark icons, a light one for light icons.
     */
    public static void setStatusBarDarkIcon(Activity activity, int color) {
        boolean dark = isDarkColor(color);
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    private static boolean isDarkColor(int color) {
        int gray = (int) (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114);
        return gray < 128;
    }
}
