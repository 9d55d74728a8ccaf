/*
 * Callback that receives the result of a runtime permission request, passed on from the activity
 * unchanged.
 */
package net.zenvotro.wingui.winactivity;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public interface IPermissionListener {
    void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
