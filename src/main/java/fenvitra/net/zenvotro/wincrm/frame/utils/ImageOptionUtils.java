/*
 * Builds the image-loading options used by the retail pages. Each public method only picks a
 * placeholder drawable, and getOptions shows it while loading, for an empty address and on
 * failure, with the same settings everywhere: memory and disk caching, EXIF orientation, stretched
 * scaling, RGB_565 bitmaps and clearing the view before each load.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.graphics.Bitmap;

import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 零售店各页面共用的图片加载参数
 */
public class ImageOptionUtils {

    /**
     * 惠电视“我的”头像
     */
    public static ImageOptions getMineImOp() {
        return getOptions(R.drawable.saler_img_tv_list_head);
    }

    /**
     * 惠电视列表：作者头像或视频封面
     */
    public static ImageOptions getTvListImOp(boolean isHead) {
        if (isHead) {
            return getOptions(R.drawable.saler_img_tv_list_head);
        }
        return getOptions(R.drawable.crm_bg_cont_loadingpic);
    }

    /**
     * 品牌页轮播图
     */
    public static ImageOptions getBrandBanner() {
        return getOptions(R.drawable.crm_bg_retail_prod_banner);
    }

    /**
     * 品牌页更多品牌
     */
    public static ImageOptions getBrandMore() {
        return getOptions(R.drawable.crm_bg_retail_icon_default);
    }

    /**
     * 品牌页广告
     */
    public static ImageOptions getBrandAd() {
        return getOptions(R.drawable.crm_bg_retail_prod_banner);
    }

    /**
     * A new options object is built on every call; RGB_565 stores two bytes per pixel with no
     * alpha, half the memory of ARGB_8888.
     */
    private static ImageOptions getOptions(int defaultResId) {
        return new ImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }
}
