package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * Sorts digit strings in ascending numeric order, with null or empty counted as 0. For example,
 * "12", "", "5" sorts to "", "5", "12".
 */
public class MobileLowToHighCpt implements Comparator<String> {
    @Override
    public int compare(String itemBean1, String itemBean2) {
        double numberHead = 0;
        double numberBelow = 0;

        if (!TextUtils.isEmpty(itemBean1)) {
            // Long.parseLong throws NumberFormatException for anything but an optionally signed
            // decimal long.
            numberHead = Long.parseLong(itemBean1);

        }
        if (!TextUtils.isEmpty(itemBean2)) {
            numberBelow = Long.parseLong(itemBean2);

        }

        return (numberHead > numberBelow ? 1 : (numberHead < numberBelow ? -1
                : 0));
    }
}
