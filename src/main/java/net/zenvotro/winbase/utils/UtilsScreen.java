/*
 * Reads screen size and density from a context's display metrics and converts dp to pixels.
 * dip2pix and dp2px are the same conversion as dip2px.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class UtilsScreen {

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * first 为宽，second 为高（像素）
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics dm = getMetrics(context);
        return new Pair<Integer, Integer>(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenDpi(Context context) {
        return getMetrics(context).densityDpi;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 px,
        // and adding 0.5 gives 8.
        return (int) (dip * getMetrics(context).density + 0.5f);
    }

    public static int dip2pix(Context context, float dip) {
        return dip2px(context, dip);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * 系统状态栏高度，取不到时为 0
     */
    public static int getStatusBarHeight() {
        // Uses the system resources rather than the app's, so no context is needed. A missing
        // dimen gives id 0 and a height of 0.
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
