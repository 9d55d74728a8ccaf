/*
 * Supplies IWinChatIF implementations from a chat helper class found by name. The class and its
 * no-argument constructor are resolved once, at load time.
 */
package net.zenvotro.component.libadapter.winim;

import java.lang.reflect.Constructor;

import net.zenvotro.winbase.winlog.WinLog;

public class WinChatParserHelper {
    private static Class cls = null;
    private static Constructor constructor = null;
    private static String clsName = "net.zenvotro.wincrm.WinImHelper";

    static {
        try {
            cls = Class.forName(clsName);
            constructor = cls.getConstructor();
        } catch (ClassNotFoundException exc) {
            WinLog.e(exc);
        } catch (NoSuchMethodException exc) {
            WinLog.e(exc);
        }
    }

    /**
     * Builds a new instance on each call under the class lock. Any failure, including the result
     * not being an IWinChatIF, is caught and logged, and null is returned then or when the
     * constructor was not found.
     */
    public static synchronized IWinChatIF getWinChatLibHelper() {
        IWinChatIF winChat = null;
        if (constructor != null) {
            try {
                winChat = (IWinChatIF) constructor.newInstance();
            } catch (Exception exception) {
                WinLog.e(exception);
            }
        }
        return winChat;
    }
}
