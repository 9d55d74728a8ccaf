/*
 * Pulls the decoded query parameters of a link into a map.
 */
package net.zenvotro.winbase.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 链接字符串工具
 */
public class UtilsStringUrl {

    /**
     * 链接中的查询参数（已解码）；不是合法链接时返回 null
     */
    public static Map<String, String> getParamsMapFromUri(String url) {
        try {
            Uri uri = Uri.parse(url);
            Map<String, String> map = new HashMap<String, String>();
            for (String name : uri.getQueryParameterNames()) {
                // getQueryParameter gives the first value, so "a=1&a=2" maps a to "1".
                // Non-hierarchical links such as mailto: throw, and the method returns null.
                map.put(name, uri.getQueryParameter(name));
            }
            return map;
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        }
    }
}
