/*
 * Resolves a request implementation by class name once, when the class loads, and then builds a
 * new IRequestApi on each call. It returns null when the class or its public no-arg constructor
 * was not found, or when creating the instance throws. Every failure is logged.
 */
package net.zenvotro.winbase.libadapter.newframe;

import java.lang.reflect.Constructor;

import net.zenvotro.winbase.winlog.WinLog;

public class WinParserHelper {

    private static final String CLS_NAME = "net.zenvotro.wincrm.newframe.WinNetWorkHelper";

    private static Constructor constructor;

    static {
        try {
            Class cls = Class.forName(CLS_NAME);
            constructor = cls.getConstructor();
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    public synchronized static IRequestApi getWinParserHelper() {
        if (null != constructor) {
            try {
                return (IRequestApi)constructor.newInstance();
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        return null;
    }

}
