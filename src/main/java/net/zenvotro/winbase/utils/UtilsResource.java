/*
 * Looks up resource ids by name in the application's own package, using the application context
 * from WinBase.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;

import net.zenvotro.winbase.WinBase;

/**
 * 按名字查找应用的资源 id，找不到时为 0
 */
public class UtilsResource {

    public static int getResIdByName(String name, String type) {
        Context context = WinBase.getApplicationContext();
        // getIdentifier returns 0 when no resource has that name and type, so callers must check
        // for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringResIdByName(String name) {
        return getResIdByName(name, "string");
    }

    public static int getArrayResIdByName(String name) {
        return getResIdByName(name, "array");
    }

    public static int getXmlResIdByName(String name) {
        return getResIdByName(name, "xml");
    }
}
