package net.zenvotro.winbase.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框的长度限制：超出 setMaxLen 的字符输入不进去
 */
public class UtilsFilter {

    private int mMaxLen = Integer.MAX_VALUE;

    public void setMaxLen(int maxLen) {
        mMaxLen = maxLen;
    }

    public InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep = mMaxLen - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            }
            return source.subSequence(start, start + keep);
        }
    };
}
