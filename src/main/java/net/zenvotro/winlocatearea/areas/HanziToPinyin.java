package net.zenvotro.winlocatearea.areas;

import android.icu.text.Transliterator;
import android.os.Build;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * Pinyin of Chinese names, e.g. "北京市" gives "beijingshi". Uses the system's ICU transliterator,
 * which exists from API 29; on older systems and on failure the name is returned unchanged.
 */
public class HanziToPinyin {
    private static Transliterator sTransliterator;

    public static String toPinyin(String hanzi) {
        if (hanzi == null || Build.VERSION.SDK_INT < 29) {
            return hanzi;
        }
        try {
            synchronized (HanziToPinyin.class) {
                if (sTransliterator == null) {
                    sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
                }
                return sTransliterator.transliterate(hanzi).replace(" ", "");
            }
        } catch (Exception e) {
            WinLog.e(e);
            return hanzi;
        }
    }
}
