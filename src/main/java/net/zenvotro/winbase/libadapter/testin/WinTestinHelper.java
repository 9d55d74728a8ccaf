/*
 * Binds two optional init methods by reflection. The static block looks each one up in its own
 * try, so either can be missing without affecting the other. initBugout calls whichever methods
 * were found, the Bugout init first and initConfig second, and logs any failure. isTestin reports
 * only whether the QaMasterHelper class loaded, even if its initConfig method was not found.
 */
package net.zenvotro.winbase.libadapter.testin;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.winlog.WinLog;

public class WinTestinHelper {

    private static Class<?> helperCls;

    private static Method initConfig;
    private static Method initBugout;


    static {
        try {
            helperCls = Class.forName("com.qamaster.android.QaMasterHelper");
            initConfig = helperCls.getMethod("initConfig", Context.class);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
        try {
            Class<?> bugoutCls = Class.forName("com.testin.agent.Bugout");
            initBugout = bugoutCls.getMethod("init", Context.class, String.class, String.class);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
    }

    public static void initBugout(Context context) {
        // Fixed project key and channel passed on to the Bugout init.
        initBugout(context, "YOUR_TESTIN_PROJECT_KEY", "hxd");
    }

    private static void initBugout(Context context, String projectKey, String channel) {
        try {
            if (initBugout != null) {
                // The receiver is null because both looked-up methods are called as static
                // methods.
                initBugout.invoke(null, context, projectKey, channel);
            }
            if (initConfig != null) {
                initConfig.invoke(null, context);
            }
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }

    public static boolean isTestin() {
        return helperCls != null;
    }
}
