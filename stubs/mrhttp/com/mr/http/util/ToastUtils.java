/*
 * Stand-in for the pay SDK's HTTP library class com.mr.http.util.ToastUtils (not served).
 */
package com.mr.http.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
