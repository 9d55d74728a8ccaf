/*
 * Callbacks for a single image load, each given the URI and the target view. Failure carries a
 * FailReason and success carries the decoded Bitmap.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 *
 * 设置图片加载监听
 *
 */

public interface IImageLoadingListener {

    public void onLoadingStarted(String imageUri, View view);

    public void onLoadingFailed(String imageUri, View view, FailReason failReason);

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    public void onLoadingCancelled(String imageUri, View view);
}
