package net.zenvotro.winbase.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 与服务器交互的加解密工具：AES/ECB/PKCS5Padding（密钥为 ParserUtils 拼出的 32 字节，即 AES-256），
 * MD5 摘要，整数按大端转字节。
 */
public class UtilsCrypto {

    private static final String CIPHER = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] data, byte[] key) {
        return doCipher(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * 解密失败（数据损坏、密钥不符）返回 null
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        return doCipher(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] doCipher(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        }
    }

    /**
     * 16 字节的 MD5 摘要
     */
    public static byte[] MD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        }
    }

    /**
     * a 在前，b 在后
     */
    public static byte[] mergeBytes(byte[] a, byte[] b) {
        byte[] ret = new byte[a.length + b.length];
        System.arraycopy(a, 0, ret, 0, a.length);
        System.arraycopy(b, 0, ret, a.length, b.length);
        return ret;
    }

    /**
     * 字符串 UTF-8 的 MD5，32 位小写十六进制
     */
    public static String hashString(String str) {
        try {
            return UtilsStringHex.bytesToHex(MD5(str.getBytes("UTF-8")));
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        }
    }

    public static String getFileMD5String(File file) throws IOException {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            return UtilsStringHex.bytesToHex(md.digest());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        } finally {
            UtilsClose.close(in);
        }
    }

    /**
     * 文件的 MD5 与给出的值比较（不区分大小写）
     */
    public static boolean checkMD5(String md5, File file) {
        if (md5 == null || file == null || !file.exists()) {
            return false;
        }
        try {
            return md5.trim().equalsIgnoreCase(getFileMD5String(file));
        } catch (IOException e) {
            WinLog.e(e);
            return false;
        }
    }

    /**
     * 按字符与 key 循环异或；同一 key 再做一次即还原
     */
    public static String xorEncryptString(String str, String key) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key.charAt(i % key.length()));
        }
        return new String(chars);
    }

    /**
     * 按字节与 key 循环异或
     */
    public static byte[] xorEncryptBytes(byte[] bytes, String key) {
        byte[] k = key.getBytes();
        byte[] ret = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ret[i] = (byte) (bytes[i] ^ k[i % k.length]);
        }
        return ret;
    }

    /**
     * 大端 4 字节
     */
    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * 大端 2 字节
     */
    public static byte[] shorToBytes(short value) {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }
}
