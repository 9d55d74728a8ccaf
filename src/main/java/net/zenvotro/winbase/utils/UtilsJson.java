package net.zenvotro.winbase.utils;

import android.text.TextUtils;

import java.util.Iterator;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * json 工具
 */
public class UtilsJson {

    /**
     * json 文本 a 是否包含 b 的全部键且值相同；任一为空或不是 json 时为 false
     */
    public static boolean isAContainB(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        try {
            JSONObject ja = new JSONObject(a);
            JSONObject jb = new JSONObject(b);
            Iterator<String> keys = jb.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!ja.has(key) || !ja.get(key).toString().equals(jb.get(key).toString())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            WinLog.e(e);
            return false;
        }
    }
}
