/*
 * Puts images into ImageViews either from local resources or by asynchronous loading through
 * ImageManager, showing placeholder images while loading and on failure. ScaleImageView targets
 * are handled apart: the scale-view paths record the bitmap's width and height on the view before
 * setting the picture. The URI overloads of displayImage pick default placeholders and fall back
 * to a local image when the URI is empty. The four-argument overload does the loading and swaps
 * images in its listener callbacks.
 */
package net.zenvotro.wincrm.frame.article;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.zenvotro.component.widget.ScaleImageView;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

public class ImgHelper {
    /**
     * Avatar used as both the loading and the failure image for member icons.
     */
    public static final int PERSON_HEADER_DRAWABLE_RESID = R.drawable.component_img_mmbr_avatar_user;
    public static final int IMG_DRAWABLE_LOADING_RESID = R.drawable.crm_bg_cont_loadingpic; //加载图片时图片
    public static final int IMG_DRAWABLE_FAIL_DEFAULT_RESID =R.drawable.crm_bg_cont_gridview_sample;

    public static void setImgRes(ImageView imgview, int res) {
        // Resources.getDrawable throws NotFoundException for an unknown id, and it is not caught
        // here.
        Drawable drawable =  WinBase.getApplicationContext().getResources().getDrawable(res);
        setImgDrawable(imgview, drawable);
    }

    public static void setImgDrawable(ImageView imgview, Drawable drawable) {
        // Only bitmap-backed drawables are applied; any other drawable leaves the view unchanged.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawabletimg = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawabletimg.getBitmap();
            setImgBitmap(imgview, bitmap);
        }
    }

    public static void setImgBitmap(ImageView imgview, Bitmap bitmap) {
        // Sizes the view to the full screen width, with height in the bitmap's aspect ratio, and
        // FIT_XY stretches the bitmap to fill it. For example, width 1080 and a 400x300 bitmap
        // give scalehw 0.75 and a 1080x810 view. A null view or bitmap does nothing.
        if ((null != imgview) && (null != bitmap)) {
            int screenwidth = UtilsScreen.getScreenWidth(WinBase.getApplicationContext());
            float scalehw = (float)bitmap.getHeight() / bitmap.getWidth();
            int imgvHeight =(int) (screenwidth  * scalehw); //按比例缩放ImageView
            LinearLayout.LayoutParams paramsImgv = new LinearLayout.LayoutParams(screenwidth, imgvHeight);
            imgview.setLayoutParams(paramsImgv);
            imgview.setImageBitmap(bitmap);
            imgview.setScaleType(ImageView.ScaleType.FIT_XY);
            imgview.invalidate();
        }
    }

    /**
     * 设置imageview 默认图片（本地）;
     * @param res
     * @param img
     */
    public static void setScaleImgDefaultRes(int res, ScaleImageView img){
        try {
            Drawable drawable =  WinBase.getApplicationContext().getResources().getDrawable(res);
            // The cast fails for drawables that are not bitmap-backed. Such a failure, or a
            // missing resource, is only logged and leaves the view as it was, because it happens
            // before any setter runs.
            BitmapDrawable bitmapDrawableTimg = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawableTimg.getBitmap();
            img.setImageWidth(bitmap.getWidth());
            img.setImageHeight(bitmap.getHeight());
            img.setImageResource(res);
        } catch (Exception ex) {
            WinLog.e(ex);
        }

    }

    /**
     * 设置scaleimgview 图片;
     * @param bitmap
     * @param img
     */
    public static void setScaleImgBitmap(Bitmap bitmap, ScaleImageView img){
        try {
            // A null bitmap or view throws here and is only logged.
            img.setImageWidth(bitmap.getWidth());
            img.setImageHeight(bitmap.getHeight());
            img.setImageBitmap(bitmap);
        } catch (Exception ex) {
            WinLog.e(ex);
        }
    }

    public static void displayImageForMmbrIcon(String uri, ImageView imageview) {
        // An empty URI sets the avatar directly, without going through the loader.
        if (TextUtils.isEmpty(uri)) {
            imageview.setImageResource(PERSON_HEADER_DRAWABLE_RESID);
        } else {
            displayImage(uri, imageview, PERSON_HEADER_DRAWABLE_RESID, PERSON_HEADER_DRAWABLE_RESID);
        }
    }

    public static void displayImage(String uri, ImageView imageview) {
        // An empty URI shows the failure image. A ScaleImageView gets it through
        // setScaleImgDefaultRes, so the view also receives that image's dimensions.
        if (TextUtils.isEmpty(uri)) {
            if (imageview instanceof ScaleImageView) { // 图片查看放大缩小控件
                setScaleImgDefaultRes(ImgHelper.IMG_DRAWABLE_FAIL_DEFAULT_RESID, (ScaleImageView) imageview);
            } else {
                imageview.setImageResource(ImgHelper.IMG_DRAWABLE_FAIL_DEFAULT_RESID);
            }
        } else {
            displayImage(uri, imageview, IMG_DRAWABLE_LOADING_RESID,IMG_DRAWABLE_FAIL_DEFAULT_RESID);
        }
    }

    public static void displayImage(String uri, final ImageView imageview, final int loadstartDrawable, final int loadFailDrawable) {
        // Caches on disk, stretches to the target size, and decodes as RGB_565 (2 bytes per pixel,
        // no alpha). The loader leaves the view's old image in place, so onLoadingStarted is what
        // shows the placeholder.
        ImageOptions options = new ImageOptions.Builder()
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(false)
                    .build();

        ImageManager.getInstance().displayImage(uri, imageview, options, new IImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    try {
                        // The null check and the NotFoundException catch keep a bad placeholder id
                        // from breaking the load; the view then keeps its current image.
                        if (null != WinBase.getApplicationContext().getResources().getDrawable(loadstartDrawable)) {
                            if (imageview instanceof ScaleImageView) {
                                setScaleImgDefaultRes(loadstartDrawable, (ScaleImageView) imageview);
                            } else {
                                imageview.setImageResource(loadstartDrawable);
                            }
                        }
                    } catch (Resources.NotFoundException ex) {
                        WinLog.e(ex);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    try {
                        // Same guard as the start callback, applied to the failure image.
                        if (null != WinBase.getApplicationContext().getResources().getDrawable(loadFailDrawable)) {
                            if (imageview instanceof ScaleImageView) {
                                setScaleImgDefaultRes(loadFailDrawable, (ScaleImageView) imageview);
                            } else {
                                imageview.setImageResource(loadFailDrawable);
                            }
                        }
                    } catch (Resources.NotFoundException ex) {
                        WinLog.e(ex);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A ScaleImageView gets the loaded bitmap's real size before the bitmap
                    // itself, as in setScaleImgBitmap.
                    if (imageview instanceof ScaleImageView) {
                        ((ScaleImageView) imageview).setImageWidth(loadedImage.getWidth());
                        ((ScaleImageView) imageview).setImageHeight(loadedImage.getHeight());
                        imageview.setImageBitmap(loadedImage);
                    } else {
                        imageview.setImageBitmap(loadedImage);
                    }
                }

                // Cancelling leaves whichever placeholder is already showing.
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

            });
    }

    public static void imgDownloaderClearCache() {
        // Only the loader's memory cache is cleared by this call.
        ImageManager.getInstance().clearMemoryCache();
    }
}
