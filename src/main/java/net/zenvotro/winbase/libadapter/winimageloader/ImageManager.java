/*
 * Single shared entry point for image work that forwards every call to an IWinImageLoader. The
 * loader comes from WinImageLoaderHelper once, when the instance is first created. Every public
 * method first checks winilIsEmpty(), which returns true when that loader is non-null. If no
 * loader could be created, void calls do nothing and value-returning calls give null, or false for
 * isInited. The loader is fetched only in the private constructor, so a failed creation is never
 * retried for the life of the singleton.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 *
 * WinImageLoader 管理类
 * 该类与外部接口类的方法参数一样
 * 可以很灵活的替换Win自己的图片加载 或 第三方框架的加载
 *
 */

public class ImageManager {

    /**
     * Set once in the constructor and never reassigned; it is null when the reflective lookup or
     * construction failed.
     */
    private IWinImageLoader mIwinImageLoader;

    private ImageManager(){
        mIwinImageLoader = WinImageLoaderHelper.getWinImageLoader();
    }

    private static ImageManager instance = null;
    public static ImageManager getInstance(){

        // The lock is taken on every call, not only the first, so concurrent first calls still
        // build only one ImageManager.
        synchronized (ImageManager.class){

            if(instance == null){
                instance = new ImageManager();
            }
        }

        return instance;
    }

    public boolean isInited(){

        // Reports false without touching the loader when none was created.
        return (winilIsEmpty() ? mIwinImageLoader.isInited() : false);
    }

    /*************displayImage************************/

    public void displayImage(String imageUrl, ImageView imageView){

        if(winilIsEmpty()){
            mIwinImageLoader.displayImage(imageUrl, imageView);
        }
    }

    public void displayImage(String imageUrl, ImageView imageView, ImageOptions options){

        if(winilIsEmpty()){
            mIwinImageLoader.displayImage(imageUrl, imageView, options);
        }
    }

    public void displayImage(String imageUrl, ImageView imageView, ImageOptions options, int roundAngle){

        if(winilIsEmpty()){
            mIwinImageLoader.displayImage(imageUrl, imageView, options, roundAngle);
        }
    }

    public void displayImage(String imageUrl, ImageView imageView, ImageOptions options, IImageLoadingListener listener, int roundAngle){

        if(winilIsEmpty()){
            mIwinImageLoader.displayImage(imageUrl, imageView, options, listener, roundAngle);
        }
    }

    public void displayImage(String imageUrl, ImageView imageView, IImageLoadingListener listener){

        if(winilIsEmpty()){
            mIwinImageLoader.displayImage(imageUrl, imageView, listener);
        }
    }

    public void displayImage(String imgUrl, ImageView imgView, ImageOptions options, IImageLoadingListener listener, IImageLoadingProgressListener progressListener){

        if(winilIsEmpty()){
            mIwinImageLoader.displayImage(imgUrl, imgView, options, listener, progressListener);
        }
    }

    public void displayImage(String imgUrl, ImageView imgView, ImageOptions options, IImageLoadingListener listener){

        if(winilIsEmpty()){
            mIwinImageLoader.displayImage(imgUrl, imgView, options, listener);
        }
    }

    /****************loadImage*******************************/

    public void loadImage(String url, IImageLoadingListener listener){

        if(winilIsEmpty()){
            mIwinImageLoader.loadImage(url, listener);
        }
    }

    public void loadImage(String url, ImageOptions options, IImageLoadingListener listener){

        if(winilIsEmpty()){
            mIwinImageLoader.loadImage(url, options, listener);
        }
    }

    public void loadImage(String url, ImageSize targetImageSize, IImageLoadingListener listener){

        if(winilIsEmpty()){
            mIwinImageLoader.loadImage(url, targetImageSize, listener);
        }
    }

    public void loadImage(String url, ImageSize targetImageSize, ImageOptions options, IImageLoadingListener listener){

        if(winilIsEmpty()){
            mIwinImageLoader.loadImage(url, targetImageSize, options, listener);
        }
    }

    /*****************other*****************************/

    public InputStream downloaderImage(Context context, String url, int connectTimeout, int readTimeout){

        // Returns null both when no loader exists and when the loader itself returns null, so
        // callers cannot tell these two cases apart. The other value getters below behave the same
        // way.
        return (winilIsEmpty() ? mIwinImageLoader.downloaderImage(context, url, connectTimeout, readTimeout) : null);
    }

    public String getFileUri(String imgPath){

        return (winilIsEmpty() ? mIwinImageLoader.getFileUri(imgPath) : null);
    }

    public String getResourcesUri(int resId){

        return (winilIsEmpty() ? mIwinImageLoader.getResourcesUri(resId) : null);
    }

    public File getImageFile(String url){

        return (winilIsEmpty() ? mIwinImageLoader.getImageFile(url) : null);
    }

    public ImageSize getImageSize(Resources res, String path){

        return (winilIsEmpty() ? mIwinImageLoader.getImageSize(res, path) : null);
    }

    public ImageSize getImageSize(Resources res, int widthRatio, int resId){

        return (winilIsEmpty() ? mIwinImageLoader.getImageSize(res, widthRatio, resId) : null);
    }

    public ImageSize getImageSize(Resources res, int widthRatio, String path){

        return (winilIsEmpty() ? mIwinImageLoader.getImageSize(res, widthRatio, path) : null);
    }

    /**
     * Like every void method here, this silently does nothing when no loader was created.
     */
    public void cancelDisplayTask(ImageView img){

        if(winilIsEmpty()){
            mIwinImageLoader.cancelDisplayTask(img);
        }
    }

    public void clearMemoryCache(){

        if(winilIsEmpty()){
            mIwinImageLoader.clearMemoryCache();
        }
    }

    public void clearDiskCache(){

        if(winilIsEmpty()){
            mIwinImageLoader.clearDiskCache();
        }
    }

    public void stop(){

        if(winilIsEmpty()){
            mIwinImageLoader.stop();
        }
    }

    public void pause(){

        if(winilIsEmpty()){
            mIwinImageLoader.pause();
        }
    }

    public void resume(){

        if(winilIsEmpty()){
            mIwinImageLoader.resume();
        }
    }

    public void recycleBitMap(Bitmap bitmap){

        if(winilIsEmpty()){
            mIwinImageLoader.recycleBitMap(bitmap);
        }
    }

    /**
     * True means a loader is present; every forwarding method in this class is gated on it.
     */
    private boolean winilIsEmpty(){
        return mIwinImageLoader != null;
    }
}
