/*
 * Callback contract letting photo helpers return bitmaps and launch activities for results.
 */
package net.zenvotro.component.libadapter.wintakecropphoto;

import android.content.Intent;
import android.graphics.Bitmap;

public interface ITakePhotoActivity {
    void addPhoto(Bitmap bitmap);
    void jumpActivity(Intent intent, int requestCode);
}
