/*
 * Wraps text in spannable strings that carry one style over a range or over the whole text. Each
 * call builds a new object, so styles combine only when a previous result is passed back in.
 */
package net.zenvotro.winbase.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * 给文字的一段设置字号、颜色、下划线、背景
 */
public class UtilsStringSpannable {

    /**
     * [start, end) 一段的字号（dp）
     */
    public static SpannableStringBuilder setStrSize(CharSequence str, int sizeDp, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // The true flag makes sizeDp count in dp. start and end must lie within the text, with
        // start not after end, or setSpan throws IndexOutOfBoundsException.
        ssb.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * [start, end) 一段的文字颜色
     */
    public static SpannableStringBuilder setStrCorlor(CharSequence str, int color, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableString addUnderLine(String str) {
        SpannableString ss = new SpannableString(str);
        // EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge unstyled.
        ss.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString setStringBg(String str, int color) {
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new BackgroundColorSpan(color), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
