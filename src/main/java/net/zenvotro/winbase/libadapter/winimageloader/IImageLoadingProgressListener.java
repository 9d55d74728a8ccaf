/*
 * Receives the progress of an image load as current and total counts for a URI and view.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

import android.view.View;

/**
 *
 * 设置图片加载过程监听
 *
 */
public interface IImageLoadingProgressListener {

    public void onProgressUpdate(String imageUri, View view, int current, int total);
}
