/*
 * Resolves an IWinAndFix implementation class by name once, at class load. Each getAndFixImpl call
 * builds a new instance through its public no-arg constructor. A missing class or a failed
 * construction is logged, and null is returned, so callers must handle null.
 */
package net.zenvotro.component.libadapter.winandfixhelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 工具包构造类
 */
public class WinAndFixHelper {

    private static Class<?> sClsAndFixImpl;

    static {
        try {
            sClsAndFixImpl = Class.forName("net.zenvotro.andfix.WinAndFixImpl");
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
    }

    public static IWinAndFix getAndFixImpl() {
        if (sClsAndFixImpl != null) {
            Constructor<?> constructor;
            try {
                constructor = sClsAndFixImpl.getConstructor();
                // Nothing is cached. A class that does not implement IWinAndFix would fail this
                // cast, and that exception is not among those caught.
                IWinAndFix iWinAndFix = (IWinAndFix) constructor.newInstance();
                return iWinAndFix;
            } catch (NoSuchMethodException e) {
                WinLog.e(e);
            } catch (IllegalAccessException e) {
                WinLog.e(e);
            } catch (InstantiationException e) {
                WinLog.e(e);
            } catch (InvocationTargetException e) {
                WinLog.e(e);
            }
        }
        return null;
    }
}
