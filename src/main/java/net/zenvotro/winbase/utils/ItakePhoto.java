package net.zenvotro.winbase.utils;

import android.content.Intent;

/**
 * 拍照、选图时由界面负责跳转并接收结果
 */
public interface ItakePhoto {

    void jumpActivity(Intent intent, int requestCode);
}
