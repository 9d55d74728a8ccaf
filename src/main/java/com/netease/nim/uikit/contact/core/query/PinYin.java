/*
 * Converts Chinese text to lowercase pinyin with an ICU transliterator built once in init. Until
 * init succeeds, getPinYin returns its input unchanged. validate reports whether the conversion
 * gives the expected result.
 */
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 汉字转拼音，用于通讯录按拼音排序。转换规则取自系统的ICU数据。
 */
public class PinYin {

    private static Transliterator sHanToPinyin;

    public static void init(Context context) {
        try {
            // The chain turns Han characters into Latin, strips tone marks down to plain ASCII,
            // then lowercases. android.icu needs API level 24, and any failure here leaves the
            // field null.
            sHanToPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * 检查转换可用：“中文”应转为“zhong wen”
     */
    public static boolean validate() {
        boolean valid = "zhong wen".equals(getPinYin("中文"));
        if (!valid) {
            WinLog.e("PinYin is not usable");
        }
        return valid;
    }

    /**
     * 拼音，如“张三”为“zhang san”；不能转换时原样返回
     */
    public static String getPinYin(String text) {
        if (sHanToPinyin == null || text == null) {
            return text;
        }
        return sHanToPinyin.transliterate(text);
    }
}
