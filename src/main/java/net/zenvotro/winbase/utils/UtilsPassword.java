package net.zenvotro.winbase.utils;

/**
 * 密码摘要：发送给服务器和保存的都是密码的摘要，不是明文
 */
public class UtilsPassword {

    /**
     * 密码 UTF-8 的 MD5，32 位小写十六进制
     */
    public static String hashString(String password) {
        return UtilsCrypto.hashString(password);
    }
}
