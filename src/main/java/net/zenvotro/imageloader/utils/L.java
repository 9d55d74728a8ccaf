package net.zenvotro.imageloader.utils;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * Log of the image loader. Messages are format strings, so the arguments are filled in with
 * String.format before they go to WinLog.
 */
public final class L {

    private L() {
    }

    public static void debug(String message, Object... args) {
        WinLog.t(format(message, args));
    }

    public static void warn(String message, Object... args) {
        WinLog.e(format(message, args));
    }

    public static void error(Throwable ex) {
        WinLog.e(ex);
    }

    public static void error(String message, Object... args) {
        WinLog.e(format(message, args));
    }

    private static String format(String message, Object... args) {
        return args.length > 0 ? String.format(message, args) : message;
    }
}
