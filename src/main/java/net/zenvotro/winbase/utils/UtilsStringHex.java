/*
 * Turns bytes into lowercase hex text, two characters per byte.
 */
package net.zenvotro.winbase.utils;

/**
 * 字节与十六进制字符串的转换
 */
public class UtilsStringHex {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 小写十六进制，每字节两位
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns the signed byte -1 into 255, so it maps to "ff" instead of a
            // negative index.
            int v = bytes[i] & 0xff;
            chars[i * 2] = HEX[v >>> 4];
            chars[i * 2 + 1] = HEX[v & 0x0f];
        }
        return new String(chars);
    }
}
