/*
 * Reaches an optional POS module through reflection. Each method loads the WinRetailPos class by
 * name and uses one of its members: service registration, order printing, print state, the device
 * check or the terminal serial number. Nothing is cached, so every call repeats the lookup.
 * Reflection failures are logged and swallowed; the queries then fall back to false or an empty
 * string, and the actions do nothing.
 */
package net.zenvotro.component.libadapter.pos;

import android.app.Activity;
import android.os.IBinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * @description pos工具
 */

public class WinMposHelper {
    public final static String POS_PRINT_FINISH = "print_finish";
    public final static String POS_PRINT_FLAG = "print_flag";
    /**
     * 初始化pos service
     *
     * @param linkService pos service
     */
    public static void serviceConnectedSuccess(IBinder linkService) {
        try {
            Class<?> cls;
            cls = Class.forName("net.zenvotro.pay.mpos.mgr.WinRetailPos");
            Method init = cls.getMethod("serviceConnectedSuccess", IBinder.class);
            Constructor<?> con = cls.getConstructor();
            // The receiver passed here is the Constructor object itself, not a WinRetailPos
            // instance. Method.invoke ignores the receiver only for static methods.
            init.invoke(con, linkService);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }

    /**
     * pos 订单打印订单
     *
     * @param item    M731Response
     * @param act     activity
     * @param manager IWinUserInfo
     */
    public static void orderPrint(M731Response item, Activity act, IWinUserInfo manager) {
        try {
            Class<?> cls;
            cls = Class.forName("net.zenvotro.pay.mpos.mgr.WinRetailPos");
            Constructor<?> con = cls.getConstructor();
            Method init = cls.getMethod("orderPrint",
                    M731Response.class, Activity.class, IWinUserInfo.class);
            // Uses the same receiver pattern as serviceConnectedSuccess. Exceptions thrown by the
            // print call itself arrive wrapped in InvocationTargetException and are only logged.
            init.invoke(con, item, act, manager);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }
    }

    /**
     * 读取POS打印状态
     *
     * @return state
     */
    public static boolean getPrintState() {
        try {
            Class<?> cls = Class.forName("net.zenvotro.pay.mpos.mgr.WinRetailPos");
            Method init = cls.getMethod("getPrintState");
            // The Object result is unboxed to boolean. A failed lookup falls through to false
            // below, which looks the same to callers as a printer reporting false.
            return (boolean) init.invoke(null);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
        return false;
    }

    /**
     * 判断是否为mpos设备
     *
     * @return 是否为mpos设备
     */
    public static boolean getDeviceIsPos() {
        boolean isMpos = false;
        try {
            Class<?> cls = Class.forName("net.zenvotro.pay.mpos.mgr.WinRetailPos");
            // newInstance needs an accessible no-argument constructor, and it runs that
            // constructor on every call just to read the field.
            Object instance = cls.newInstance();
            Field field = cls.getField("sIsMposDevice");
            // For a static field, getBoolean ignores the instance. Any failure leaves isMpos
            // false, so a missing module reads as a non-POS device.
            isMpos = field.getBoolean(instance);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        }
        return isMpos;
    }

    /**
     * 获取pos机终端SN号
     *
     * @return sn号字符串
     */
    public static String getTerminalSn() {
        try {
            Class<?> cls = Class.forName("net.zenvotro.pay.mpos.mgr.WinRetailPos");
            Method init = cls.getMethod("terminalSn");
            return (String) init.invoke(null);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }

        // An empty string, not null, means the serial number could not be read.
        return "";
    }
}
