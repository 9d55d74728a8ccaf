/*
 * Turns the MD5 of a byte array into lowercase hex, passing a null digest through as null.
 */
package net.zenvotro.winbase.utils;

/**
 * 签名等数据的 MD5
 */
public class UtilsSignatureMd5 {

    /**
     * 数据的 MD5，32 位小写十六进制
     */
    public static String getMessageDigest(byte[] data) {
        byte[] md5 = UtilsCrypto.MD5(data);
        return md5 == null ? null : UtilsStringHex.bytesToHex(md5);
    }
}
