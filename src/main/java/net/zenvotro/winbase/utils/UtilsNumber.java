/*
 * Rounds doubles half up to a fixed number of decimals and returns them as plain strings, never in
 * exponent form.
 */
package net.zenvotro.winbase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化（四舍五入）
 */
public class UtilsNumber {

    private static String format(double value, int scale) {
        // Going through Double.toString keeps the shortest decimal form, so 2.675 rounds to "2.68"
        // rather than the binary 2.67499…. NaN or infinity throw NumberFormatException.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额，保留两位小数，如 3 为 "3.00"
     */
    public static String formatMoneyTwo(double value) {
        return format(value, 2);
    }

    public static String formatNumTwo(double value) {
        return format(value, 2);
    }

    public static String formatNumFive(double value) {
        return format(value, 5);
    }

    public static String formatNumSix(double value) {
        return format(value, 6);
    }
}
