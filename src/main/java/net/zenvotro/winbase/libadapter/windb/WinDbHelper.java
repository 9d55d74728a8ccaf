/*
 * Supplies one shared IWinDB, created by reflection from a class looked up by name at runtime. The
 * static block finds the class and its public no-argument constructor once. If either is missing,
 * it logs the message and leaves the constructor null, and getWinDB then returns null.
 */
package net.zenvotro.winbase.libadapter.windb;

import java.lang.reflect.Constructor;

import net.zenvotro.winbase.winlog.WinLog;

public class WinDbHelper {
    private static final String CLS_NAME = "net.zenvotro.winsqlitedb.WinDaoImpl";
    private static IWinDB sInstance;

    private static Constructor constructor;

    static {
        try {
            Class<?> cls = Class.forName(CLS_NAME);

            constructor = cls.getConstructor();
        } catch (final ClassNotFoundException e) {
            WinLog.e("tag", e.getMessage());
        } catch (NoSuchMethodException e) {
            WinLog.e("tag", e.getMessage());
        }

    }

    /**
     * Synchronized so that concurrent first calls create only one instance. If construction
     * throws, the stack trace is printed, the field stays null, and the next call tries again.
     */
    public static synchronized IWinDB getWinDB() {
        if (sInstance == null && null != constructor) {
            try {
                sInstance = (IWinDB) constructor.newInstance();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sInstance;
    }
}
