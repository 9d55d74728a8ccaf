/*
 * Receives a bitmap tagged by imageviewhash and imageview, and a job-complete notice.
 */
package net.zenvotro.component.resmgr.image;

import android.graphics.Bitmap;

/**
 * 图片下载器的回调函数
 */
public interface IImageLoaderCallback {
    void onLoadImageComplete(int imageviewhash, String imageview, Bitmap bitmap);
    void onLoadJobComplete(int imageviewhash);
}
