/*
 * Holds the image display options of the home page sections, built once when the class loads. All
 * options share one recipe: cached in memory and on disk, decoded as RGB_565 and stretched to the
 * view. The carousel uses its own placeholder, and the other sections share the banner
 * placeholder.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.graphics.Bitmap;

import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.wincrm.R;

/**
 * Image options of the home page sections: cached, RGB_565, stretched to the view, with the
 * carousel or banner placeholder while loading.
 */
public class HomeDisplayImageOption {

    /**
     * Each constant is built once and shared by every view that uses it.
     */
    public static final ImageOptions IMAGE_OPTION_HOME_CAROUSEL = build(R.drawable.crm_bg_retail_home_carousel);

    public static final ImageOptions IMAGE_OPTION_BANNER = build(R.drawable.crm_bg_retail_prod_banner);

    public static final ImageOptions IMAGE_OPTION_VERTCAL = build(R.drawable.crm_bg_retail_prod_banner);

    public static final ImageOptions IMAGE_OPTION_TOP_RIGHT = build(R.drawable.crm_bg_retail_prod_banner);

    public static final ImageOptions IMAGE_OPTION_BOTTOM_LEFT = build(R.drawable.crm_bg_retail_prod_banner);

    public static final ImageOptions IMAGE_OPTION_BOTTOM_RIGHT = build(R.drawable.crm_bg_retail_prod_banner);

    /**
     * The placeholder is used while loading, for an empty address and on failure, so a section
     * never shows a blank slot. RGB_565 takes 2 bytes a pixel with no alpha: a 1080×600 image
     * needs about 1.3 MB instead of 2.6 MB.
     */
    private static ImageOptions build(int loadingResId) {
        return new ImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .showImageOnLoading(loadingResId)
                .showImageForEmptyUri(loadingResId)
                .showImageOnFail(loadingResId)
                .build();
    }
}
