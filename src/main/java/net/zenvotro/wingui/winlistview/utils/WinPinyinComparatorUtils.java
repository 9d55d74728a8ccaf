package net.zenvotro.wingui.winlistview.utils;

import java.util.Comparator;

import net.zenvotro.wingui.winlistview.model.WinContactPersonModel;

/**
 * Orders contacts by their first pinyin. The pinyin must be non-null and non-empty, since its
 * first character is read.
 */
public class WinPinyinComparatorUtils implements Comparator<WinContactPersonModel> {

    @Override
    public int compare(WinContactPersonModel lhs, WinContactPersonModel rhs) {
        // entries not starting with A-Z are sorted after the lettered ones
        int lv = lhs.getPersonFristPinYin().toUpperCase().charAt(0);
        int rv = rhs.getPersonFristPinYin().toUpperCase().charAt(0);
        // 65 to 90 are the codes of 'A' to 'Z' after upper-casing, so a left entry outside that
        // range sorts after any lettered entry.
        if (lv < 65 || lv > 90)
            return (rv < 65 || rv > 90) ? lhs.getPersonFristPinYin().compareTo(rhs.getPersonFristPinYin()) : 1;
        if (rv < 65 || rv > 90)
            return -1;
        return lhs.getPersonFristPinYin().compareTo(rhs.getPersonFristPinYin());
    }

}
