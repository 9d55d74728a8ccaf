package net.zenvotro.winbase.utils;

/**
 * 浮点数比较
 */
public class UtilsFloat {

    private static final double EPSILON = 1e-7;

    /**
     * 两数之差小于 1e-7 即相等
     */
    public static boolean equals(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }
}
