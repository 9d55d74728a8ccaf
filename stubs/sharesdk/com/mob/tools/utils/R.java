/*
 * Stand-in for MobTools' com.mob.tools.utils.R (part of ShareSDK, not served): only the cache
 * folder lookup.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class R {

    /**
     * The folder "Mob/<category>" in the app's cache, created when missing; the path ends with a
     * separator so that a file name can be put after it.
     */
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), "Mob");
        if (!TextUtils.isEmpty(category)) {
            dir = new File(dir, category);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
