/*
 * Wraps an inflated header layout that holds one image, and routes its clicks and image-load
 * results to a single IImageClickListner. The caller places getLayout() in its own hierarchy, sets
 * the listener and then calls updateImage with the URL. The bitmap is loaded through the shared
 * ImageManager with options built on first use, and the result is applied on the UI thread.
 */
package net.zenvotro.wincrm.frame.mall.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class NormalHotHeadView implements View.OnClickListener{

    private ImageView mHeadImage;
    private View mLayout;
    private IImageClickListner mImageClickListner;
    private ImageManager mImageManager;
    private ImageOptions mDisplayImageOptions;

    public NormalHotHeadView(WinStatBaseActivity activity) {
        // Inflated with no parent, so the caller must add getLayout() to a container.
        mLayout = LayoutInflater.from(activity).inflate(R.layout.crm_item_cmmn_grid, null);
        // Clicks anywhere on the profileHeadLL container, not only on the image, reach onClick.
        mLayout.findViewById(R.id.profileHeadLL).setOnClickListener(this);
        mHeadImage = (ImageView) mLayout.findViewById(R.id.headImg);
        mImageManager = ImageManager.getInstance();
    }

    public View getLayout(){
        return mLayout;
    }

    public void setOnclickListner(IImageClickListner listner){
        this.mImageClickListner = listner;
    }

    /**
     * The bitmap is shown only when init is true and a listener is set by the time loading
     * completes; otherwise the load finishes without changing the image. headImageLoadFinish is
     * called just before the bitmap is set.
     */
    public void updateImage(String url, final boolean init) {
        mImageManager.loadImage(url, getDisplayBannerImageOptions(), new IImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                // Completion may arrive off the main thread, so the view update is posted to the
                // UI handler.
                UtilsThread.getUIHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        if (mImageClickListner != null && init) {
                            mImageClickListner.headImageLoadFinish();
                            mHeadImage.setAdjustViewBounds(true);
                            mHeadImage.setImageBitmap(loadedImage);
                        }
                    }
                });

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Options are built on first use and reused for later loads: disk and memory caching, exact
     * stretched scaling, RGB_565 bitmaps with no alpha channel, and the banner drawable shown
     * while loading.
     */
    private ImageOptions getDisplayBannerImageOptions() {
        if (null == mDisplayImageOptions) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true);
            builder.showImageOnLoading(R.drawable.crm_bg_retail_prod_banner);
            mDisplayImageOptions = builder.build();
        }

        return mDisplayImageOptions;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored.
        if (mImageClickListner != null) {
            mImageClickListner.onclick();
        }
    }

    public interface IImageClickListner{
        public void onclick();
        public void headImageLoadFinish();
    }
}
