package net.zenvotro.winbase.utils;

import com.google.gson.Gson;

/**
 * Gson 解析
 */
public class UtilsGson {

    public static <T> T parseJsonWithGson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
