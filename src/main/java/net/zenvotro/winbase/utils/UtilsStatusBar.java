/*
 * Reads the platform's status_bar_height dimension in pixels through the given context, and gives
 * 0 when the platform has no such resource.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;

/**
 * 状态栏
 */
public class UtilsStatusBar {

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
