/*
 * Forwards app hooks to a WinConfig class found by name at runtime, so this library can call it
 * without a compile-time link. Every entry point except handleLogin first asks getSDKInitClass for
 * the prefixed name and falls back to the plain name, then calls a public static method on the
 * class it gets. Reflection failures are logged and turned into a neutral result: nothing happens,
 * false, or null. handleLogin tries only the plain name, and it stores the protocol in TempData
 * before the call.
 */
package net.zenvotro.winbase.libadapter.winconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;

public class WinLibInitHelper {
    /**
     * Class name looked up either on its own or after the pkg_header prefix.
     */
    private static final String WINCONFIG = "net.zenvotro.config.WinConfig";

    /**
     * With bformGrp, tries the pkg_header string as a prefix, e.g. "com.a" gives
     * "com.a.net.zenvotro.config.WinConfig". Without it, or when the resource is missing or
     * empty, the plain name is used. Returns null if the class cannot be loaded.
     */
    public static Class<?> getSDKInitClass(Context context, boolean bformGrp) {

        Class<?> cls = null;

        String strInitClass = WINCONFIG;
        if (bformGrp) {
            // A zero id means the app defines no pkg_header string, so the plain name is kept.
            int nPkgHeaderId = UtilsResource.getStringResIdByName("pkg_header");
            if (nPkgHeaderId != 0) {
                String strPkg = context.getString(nPkgHeaderId);
                if (!TextUtils.isEmpty(strPkg)) {
                    strInitClass = strPkg + "." + WINCONFIG;
                }
            }
        }

        try {
            // A failure is logged and returns null, which callers treat as the signal to try the
            // plain name.
            cls = Class.forName(strInitClass);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }

        return cls;
    }


    public static void initLibSDK(Context context) {
        try {
            Class<?> cls = getSDKInitClass(context, true);
            // If the prefixed class is missing, the plain name is tried next. getSDKInitClass has
            // still logged that miss, even when the fallback succeeds.
            if (cls == null) {
                cls = getSDKInitClass(context, false);
            }
            if (cls != null) {
                // getMethod finds only public methods, and invoke with a null receiver works only
                // if init is static.
                Method method = cls.getMethod("init");
                method.invoke(null);
            }
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }

    public static boolean handleLogout(Activity acvt) {
        try {
            Class<?> cls = getSDKInitClass(acvt, true);
            if (cls == null) {
                cls = getSDKInitClass(acvt, false);
            }
            if (cls != null) {
                Method method = cls.getMethod("handleLogout", Activity.class);
                method.invoke(null, acvt);
                // True means the hook ran without throwing. False covers a missing class, a
                // missing method and any exception from the hook, which arrives wrapped in
                // InvocationTargetException.
                return true;
            }
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
        return false;
    }

    public static void mainActivityOnCreate(Activity acvt) {
        try {
            Class<?> cls = getSDKInitClass(acvt, true);
            if (cls == null) {
                cls = getSDKInitClass(acvt, false);
            }
            if (cls != null) {
                Method method = cls.getMethod("mainActivityOnCreate", Activity.class);
                method.invoke(null, acvt);
            }
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }

    public static Intent getLoginIntent(Activity acvt, Bundle bundle) {

        try {
            Class<?> buy_crm_cls = getSDKInitClass(acvt, true);
            if (buy_crm_cls == null) {
                buy_crm_cls = getSDKInitClass(acvt, false);
            }
            if (buy_crm_cls == null) {
                return null;
            } else {
                Method method = buy_crm_cls.getMethod("getLoginIntent", Activity.class, Bundle.class);
                // The hook's return value is cast to Intent, and a null from the hook is passed
                // straight back.
                return (Intent) method.invoke(null, acvt, bundle);
            }
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }

        // Reached only after a logged reflection failure.
        return null;
    }

    public static void handleLogin(Context context, int nType, Response rsp, WinProtocolBase protocol) {
        try {
            Class<?> cls = getSDKInitClass(context, false);
            if (cls != null) {
                // The looked-up signature has no protocol parameter, so the protocol is stored in
                // TempData under "handleUserManager". It is stored before the method lookup and
                // stays there even if the lookup or the call fails.
                TempData.put("handleUserManager", protocol);
                Method method = cls.getMethod("handleUserManager", Context.class, int.class, Response.class);
                method.invoke(null, context, nType, rsp);
            }
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }


    public static boolean needCheckActivited(Context context) {
        try {
            Class<?> cls = getSDKInitClass(context, true);
            if (cls == null) {
                cls = getSDKInitClass(context, false);
            }
            if (cls != null) {
                Method method = cls.getMethod("needCheckActivited");
                // The hook must return a Boolean, and that value is unboxed as the result.
                return (Boolean) method.invoke(null);
            }
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
        // False when no class or method is found, or when the hook throws.
        return false;
    }
}
