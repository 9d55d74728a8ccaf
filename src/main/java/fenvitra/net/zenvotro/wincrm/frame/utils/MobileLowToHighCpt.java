/*
 * Sorts numeric strings in ascending order of value; null or empty strings count as zero, and a
 * non-numeric string makes Long.parseLong throw NumberFormatException.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.text.TextUtils;

import java.util.Comparator;

public class MobileLowToHighCpt implements Comparator<String> {
    @Override
    public int compare(String first, String second) {
        double firstNumber = 0;
        double secondNumber = 0;

        if (!TextUtils.isEmpty(first)) {
            firstNumber = Long.parseLong(first);

        }
        if (!TextUtils.isEmpty(second)) {
            secondNumber = Long.parseLong(second);

        }

        return (firstNumber > secondNumber ? 1 : (firstNumber < secondNumber ? -1
                : 0));
    }
}
