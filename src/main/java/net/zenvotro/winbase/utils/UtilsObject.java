package net.zenvotro.winbase.utils;

/**
 * 对象工具
 */
public class UtilsObject {

    /**
     * 两者都为 null 或 equals 时相等
     */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
