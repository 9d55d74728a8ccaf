/*
 * Reversibly encodes the names used as table and column identifiers. It URL-encodes in UTF-8,
 * applies Base64 without line breaks and changes '=' padding to '_', and decrypt undoes these
 * steps in reverse order.
 */
package net.zenvotro.winsqlitedb.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 加解密逻辑
 * 
 *
 */
public class UtilsSecret {

    /** 加解密开关 */
    public static boolean mUseSecret = true;

    /**
     * 字符串加密
     * 方法为先用URLEncoder处理一遍字符串，在用base64加密，最后把=替换为_
     * @param value 原始字符串
     */
    public static String encrypt(String value) {
        // Skipped when mUseSecret is false or the input is empty. For example, "ab" stays "ab"
        // after URL-encoding, Base64 gives "YWI=", and the result is "YWI_".
        if (mUseSecret && !TextUtils.isEmpty(value)) {
            try {
                value = URLEncoder.encode(value,"utf-8");
                value = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
                
                value = value.trim();
                value = value.replaceAll("=","_");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 字符串解密
     * 在加密一项逆向操作一遍即可
     * @param value 加密后的字符串
     */
    public static String decrypt(String value) {
        if (mUseSecret && !TextUtils.isEmpty(value)) {
            // Standard Base64 never emits '_', so turning every '_' back into '=' restores only
            // the padding.
            value = value.replaceAll("_", "=");
            value = new String(Base64.decode(value, Base64.DEFAULT));
            try {
                value = URLDecoder.decode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
