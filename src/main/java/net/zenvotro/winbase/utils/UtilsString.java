/*
 * Converts strings to UTF-8 bytes and undoes JavaScript-style percent escapes.
 */
package net.zenvotro.winbase.utils;

import java.nio.charset.Charset;

/**
 * 字符串工具
 */
public class UtilsString {

    public static byte[] string2Byte(String str) {
        return str == null ? null : str.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * 还原 JavaScript escape 的文本：%uXXXX 与 %XX，其他字符不变
     */
    public static String unescape(String src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(src.length());
        int i = 0;
        while (i < src.length()) {
            char c = src.charAt(i);
            // The four-digit %u form is tried first. For "%u12", which lacks four hex digits, the
            // 'u' also fails the two-digit check, so the '%' is copied as is.
            if (c == '%' && i + 1 < src.length() && src.charAt(i + 1) == 'u' && isHex(src, i + 2, 4)) {
                sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
                i += 6;
            } else if (c == '%' && isHex(src, i + 1, 2)) {
                // Example: "%u0041%42c" becomes "ABc". A trailing "%4" has too few digits and
                // stays literal.
                sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Returns false when fewer than len characters remain from start, which keeps the substring
     * calls in unescape in range.
     */
    private static boolean isHex(String s, int start, int len) {
        if (start + len > s.length()) {
            return false;
        }
        for (int i = start; i < start + len; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
