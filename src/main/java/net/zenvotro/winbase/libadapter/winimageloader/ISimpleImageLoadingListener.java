/*
 * No-op adapter for IImageLoadingListener: every callback does nothing, so a listener can extend
 * it and override only the events it needs.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * IImageLoadingListener 的空实现，子类只覆盖关心的回调
 */
public class ISimpleImageLoadingListener implements IImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
