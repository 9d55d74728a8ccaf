/*
 * Single-method callback that receives the loaded Bitmap.
 */
package net.zenvotro.component.resmgr.image;

import android.graphics.Bitmap;

public interface ISimpleImageLoaderCallback {
    /*
     * 图片加载成功返回， 返回的函数结果
     */
    void onLoadImageComplete(Bitmap bitmap);
}
