/*
 * Detects vendor system versions from system properties and Build fields. Each check returns false
 * whenever the value is missing or cannot be read as a number.
 */
package net.zenvotro.winbase.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 厂商系统（EMUI、MIUI、Flyme）与机型判断
 */
public class UtilsOS {

    /**
     * Reads a system property through reflection on a hidden platform class. Any failure, such as
     * the class or method being absent, gives null.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 华为 EMUI 3.1
     */
    public static boolean isEMUI3_1() {
        String emui = getSystemProperty("ro.build.version.emui");
        return emui != null && emui.contains("EmotionUI_3.1");
    }

    /**
     * 小米 MIUI V6 及以后
     */
    public static boolean isMIUI6Later() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(name) || !name.startsWith("V")) {
            return false;
        }
        try {
            // Drops the leading "V", so "V10" gives 10 and true. A value such as "V8.5" is not a
            // whole number and gives false.
            return Integer.parseInt(name.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 魅族 Flyme OS 4 及以后
     */
    public static boolean isFlymeOS4Later() {
        String display = Build.DISPLAY;
        if (display == null || !display.toLowerCase().contains("flyme")) {
            return false;
        }
        // Every character other than a digit or dot becomes a space, so "Flyme 6.1.0" trims to
        // "6.1.0". The part before the first space or dot, 6, is then compared with 4.
        String digits = display.replaceAll("[^0-9.]", " ").trim();
        if (digits.length() == 0) {
            return false;
        }
        try {
            return Integer.parseInt(digits.split("[ .]")[0]) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否用应用内的相机拍照：三星手机的系统相机返回的照片方向不可靠，用应用内相机
     */
    public static boolean getPhoneModel() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
