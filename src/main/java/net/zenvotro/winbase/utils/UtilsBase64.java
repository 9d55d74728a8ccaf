package net.zenvotro.winbase.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 标准 Base64（不换行）；WithURLEncode 的方法再对 Base64 文本做 UTF-8 的 URL 编解码
 */
public class UtilsBase64 {

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToBase64(byte[] data) {
        return encodeToString(data);
    }

    public static String encodeToStringWithURLEncode(byte[] data) throws UnsupportedEncodingException {
        return URLEncoder.encode(encodeToString(data), "UTF-8");
    }

    public static byte[] decodeToBytes(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytesWithoutURLDecode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytesWithURLDecode(String str) throws UnsupportedEncodingException {
        return decodeToBytesWithoutURLDecode(URLDecoder.decode(str, "UTF-8"));
    }
}
