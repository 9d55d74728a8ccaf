package net.zenvotro.winbase.utils;

import android.content.Context;

import java.io.File;

/**
 * 外部存储
 */
public class UtilsExternalStorage {

    /**
     * 应用在外部存储上的缓存目录；外部存储不可用时为内部缓存目录
     */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
