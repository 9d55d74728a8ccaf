/*
 * Validates account inputs with precompiled patterns and checks text for Chinese characters,
 * punctuation and emoji. Every boolean check treats null as not matching, so isChinese, which
 * negates one of them, gives true for null.
 */
package net.zenvotro.winbase.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 帐号、密码、验证码和输入文字的校验
 */
public class UtilsUserAccountMatcher {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    /**
     * The lookaheads demand at least one letter and one digit anywhere. The body then allows 7 to
     * 20 characters outside the common CJK range, so "abc1234" passes and "abcdefg" fails.
     */
    private static final Pattern CHAR_AND_NUM_7_20 = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[^\\u4e00-\\u9fa5]{7,20}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * This is one character class: each listed ASCII or full-width symbol, with the backslash and
     * brackets escaped and the hyphen placed last so it is literal.
     */
    private static final String EX_CHAR = "[`~!@#$%^&*()+=|{}':;,\\\\\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\"_-]";
    private static final Pattern EX_CHAR_PATTERN = Pattern.compile(EX_CHAR);

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isPhoneNum(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * 6 到 20 个字符的密码
     */
    public static boolean isPassword(String str) {
        return str != null && str.length() >= 6 && str.length() <= 20;
    }

    /**
     * 7 到 20 位，同时含字母和数字，不含汉字
     */
    public static boolean is_7_20CharAdNum(String str) {
        return str != null && CHAR_AND_NUM_7_20.matcher(str).matches();
    }

    /**
     * 4 到 6 位数字的验证码
     */
    public static boolean isVerifyCode(String str) {
        return str != null && VERIFY_CODE.matcher(str).matches();
    }

    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * 密码在汉字方面是否合法：不含汉字时为 true
     */
    public static boolean isChinese(String str) {
        return !isContainChinese(str);
    }

    /**
     * 去掉特殊字符（标点、符号）
     */
    public static String stringFilter(String str) {
        // Every matching symbol is removed before trimming, so "a-b!c " becomes "abc".
        return str == null ? null : EX_CHAR_PATTERN.matcher(str).replaceAll("").trim();
    }

    /**
     * 是否含特殊字符
     */
    public static boolean compileExChar(String str) {
        return str != null && EX_CHAR_PATTERN.matcher(str).find();
    }

    /**
     * 是否含表情符号
     */
    public static boolean containsEmoji(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Steps by code point so a surrogate pair counts once. Anything outside the Basic
        // Multilingual Plane, in the listed symbol blocks or equal to the variation selector FE0F
        // counts as emoji.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
