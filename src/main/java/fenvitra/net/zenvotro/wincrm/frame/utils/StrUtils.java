/*
 * Small string helpers for product screens: splitting a promotion tip into a bracketed label and
 * its text, pulling numbers out of text, formatting the first number with two decimals, and
 * reducing the configured query address to scheme and host. For empty input they return empty
 * results rather than null.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvotro.winbase.parser.NaviHelper;

/**
 * 字符串工具：促销提示拆分、金额格式化、取数字、取服务器地址
 */
public class StrUtils {

    /**
     * Matches digit runs with an optional fractional part; signs and a leading dot are not part of
     * a match, so "-3.5" yields "3.5" and ".5" yields "5".
     */
    private static final Pattern FLOAT_PATTERN = Pattern.compile("\\d+(\\.\\d+)?");

    private static final String TIP_START = "【";
    private static final String TIP_END = "】";

    /**
     * 把促销提示拆成标签和内容，例如 "【满赠】买十送一" 得到 {"满赠", "买十送一"}。
     * 没有标签时标签为空串，内容为整段提示；返回的数组总是两个元素。
     */
    public static String[] getStrFromTip(String tip) {
        String[] result = new String[]{"", ""};
        if (TextUtils.isEmpty(tip)) {
            return result;
        }
        int start = tip.indexOf(TIP_START);
        int end = tip.indexOf(TIP_END);
        // A label counts only when the tip starts with 【 and a 】 follows it; a tip not starting
        // with 【, or with no 】 after it, leaves the whole trimmed tip as the content.
        if (start == 0 && end > start) {
            result[0] = tip.substring(start + 1, end).trim();
            result[1] = tip.substring(end + 1).trim();
        } else {
            result[1] = tip.trim();
        }
        return result;
    }

    /**
     * 取出字符串中的全部数字（整数或小数），按出现顺序；没有数字时返回空数组
     */
    public static String[] getAllFloatFromStr(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            Matcher matcher = FLOAT_PATTERN.matcher(str);
            while (matcher.find()) {
                list.add(matcher.group());
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * 取字符串中的第一个数字并保留两位小数，例如 "￥12.5" 得到 "12.50"；没有数字时为 "0.00"
     */
    public static String get2Double(String str) {
        String[] all = getAllFloatFromStr(str);
        double value = 0;
        if (all.length > 0) {
            // Only the first number is used; "12.5 to 20" formats as "12.50".
            value = Double.parseDouble(all[0]);
        }
        return String.format("%1$.2f", value);
    }

    /**
     * 查询地址的 scheme 和 host（含端口），例如 "http://host:8080"；没有查询地址时返回空串
     */
    public static String getHostUrl(Context context) {
        String queryUrl = NaviHelper.getInstance(context).getQueryUrl();
        if (TextUtils.isEmpty(queryUrl)) {
            return "";
        }
        Uri uri = Uri.parse(queryUrl);
        // Both parts are required, so a relative address with no scheme or host gives an empty
        // string.
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getAuthority())) {
            return "";
        }
        return uri.getScheme() + "://" + uri.getAuthority();
    }
}
