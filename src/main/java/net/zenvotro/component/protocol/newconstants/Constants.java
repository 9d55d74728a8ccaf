/*
 * Holds app-wide string constants in nested holders: a request parameter key, request hosts, and
 * relative request paths that protocol classes append to a base address.
 */
package net.zenvotro.component.protocol.newconstants;

/**
 * IAPP整个APP常量类
 */
public final class Constants {

    /**
     * 常用KEY
     */
    public static final class ParamsKey {

        /** Mobile */
        public static final String PHONE_KEY = "phone";

    }

    /**
     * 协议URL
     */
    public static final class RequestPath {

        /** 开发 */
        public static final String HOST = "http://192.168.60.114:5000/";
        public static final String HOST4000 = "http://192.168.60.114:4000/";

        /** 获取指定手机号信息 */
        public static final String URL_VERIFICATION = "api-user/users/mobile/";

    }

}
