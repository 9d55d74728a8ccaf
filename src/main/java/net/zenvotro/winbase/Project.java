/*
 * Answers which build is running, using two sources. The group string from WinBase is matched
 * exactly against the name constants, and the application package name is matched by prefix. Group
 * checks and package checks are independent, so one build can satisfy both kinds or neither. Every
 * check queries afresh on each call and nothing is cached.
 */
package net.zenvotro.winbase;

public class Project {
    public static final String FENVITRA = "fenvitra";
    public static final String WINRETAILDEALER = "winretaildealer";
    public static final String WINRETAILSR = "winretailsr";
    public static final String WINRETAILEXPRESS = "winretailexpress";
    public static final String WINRETAILBRAND = "winretailbrand";
    public static final String WINRETAIL = "winretail";
    public static final String WINRETAIL_MAC = "mac";
    public static final String WINRETAIL_CAFE = "cafe";
    public static final String WINRETAIL_I18N = "i18n";

    /**
     * Every group test goes through here and calls equals on the constant, so a null group string
     * yields false rather than an exception.
     */
    private static String getGroupName() {
        return WinBase.getGroupString();
    }

    public static boolean isFenvitra() {
        return FENVITRA.equals(getGroupName());
    }

    public static boolean isWinretaildealer() {
        return WINRETAILDEALER.equals(getGroupName());
    }

    public static boolean isWinretailsr() {
        return WINRETAILSR.equals(getGroupName());
    }

    public static boolean isWinretailexpress() {
        return WINRETAILEXPRESS.equals(getGroupName());
    }

    public static boolean isWinretailbrand() {
        return WINRETAILBRAND.equals(getGroupName());
    }

    public static boolean isWinretail() {
        // A prefix test, so any package whose name starts with "winretail" counts, e.g.
        // "fenvitra.x" as well as "winretail.x".
        return WinBase.getApplicationContext().getPackageName().startsWith(WINRETAIL);
    }

    /**
     * This is a prefix test on the package name, so "mac.x" matches but "winretail.mac" does not.
     */
    public static boolean isMacWinretail() {
        return WinBase.getApplicationContext().getPackageName().startsWith(WINRETAIL_MAC);
    }

    public static boolean isCafeWinretail() {
        return WinBase.getApplicationContext().getPackageName().startsWith(WINRETAIL_CAFE);
    }

    public static boolean isI18nWinretail() {
        return WinBase.getApplicationContext().getPackageName().startsWith(WINRETAIL_I18N);
    }
}
