/*
 * Pager adapter for a banner carousel whose pages are ready-made ImageViews supplied through
 * setDatas. When a page is instantiated, any view tagged with a Data399Item starts loading that
 * item's url. Load events pass through an internal listener that forwards them to an optional
 * outside listener. On the first completed load with a bitmap, that internal listener fires
 * IImageLoadingOver once and then drops both itself and that callback. onDestory recycles the
 * loaded bitmaps and empties the page list.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeDisplayImageOption;

/**
 * Class comment:Banner图片加载适配器
 */

public class ImageAdapter extends PagerAdapter {

    /**
     * The list belongs to the adapter: setDatas copies entries into it, so later changes to the
     * caller's list are not seen.
     */
    protected List<ImageView> mImageViews = new ArrayList<ImageView>();

    private IImageLoadingListener mListener;
    private IImageLoadingOver mImageLoadOver;


    /**
     * <p>Class Note: Interface -> IImageLoadingOver</p>
     *  <p> 
     * 图片加载完成接口
     *  </p>
     */
    public interface IImageLoadingOver {
        public void loadOver();
    }

    /**
     * This wrapper is set to null after the first finished load, and instantiateItem then falls
     * back to mListener directly.
     */
    private IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (mListener != null) {
                mListener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (mListener != null) {
                mListener.onLoadingFailed(imageUri, view, failReason);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mListener != null) {
                mListener.onLoadingComplete(imageUri, view, loadedImage);
            }
            // Only a non-null bitmap counts as finished. Clearing both references afterwards means
            // loadOver fires at most once.
            if (mImageLoadOver != null && loadedImage != null) {
                mImageLoadOver.loadOver();
                removeImageLoadListener();
            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (mListener != null) {
                mListener.onLoadingCancelled(imageUri, view);
            }
        }
    };

    public void setImageLoaderListener(IImageLoadingListener imageLoadingListener) {
        mListener = imageLoadingListener;
    }

    /**
     * <p>Method Note: 设置图片加载结束回调</p>
     */
    public void setImageLoadOver(IImageLoadingOver imageLoadOver) {
        mImageLoadOver = imageLoadOver;
    }

    /**
     * <p>Method Note: 设置图片</p>
     */
    public void setDatas(List<ImageView> imageViews) {
        // A null or empty argument leaves the pager with no pages.
        mImageViews.clear();
        if (imageViews != null && !imageViews.isEmpty()) {
            mImageViews.addAll(imageViews);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // After setDatas replaces the list, the pager may still destroy an old page, so the given
        // object is removed rather than the view at this position.
        ((ViewPager)container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImageViews == null ? 0 : mImageViews.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        // The position must be within the current list.
        ImageView riv = mImageViews.get(position);
        // Untagged views are added as they are, without loading anything.
        if (riv.getTag() != null) {
            String uri = ((Data399Item) riv.getTag()).url;
            if (!TextUtils.isEmpty(uri)) {
                // Any earlier load into the same view is cancelled first, so that it cannot
                // overwrite this one.
                ImageManager.getInstance().cancelDisplayTask(riv);
                ImageManager.getInstance().displayImage(uri, riv,
                                                        HomeDisplayImageOption.IMAGE_OPTION_HOME_CAROUSEL,
                                                        mImageLoadingListener != null ? mImageLoadingListener : mListener);
            }
        }
        ((ViewPager)view).addView(riv);
        return riv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns the first index whose view equals the given one, or -1 if there is none.
     */
    public int indexView(View view) {
        int index = -1;
        for (int i = 0; i < mImageViews.size(); i++) {
            if (mImageViews.get(i) != null && mImageViews.get(i).equals(view)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Bitmaps are recycled here, so these views must not be shown again afterwards; setDatas is
     * needed to fill the pager again.
     */
    public void onDestory() {
        if (mImageViews != null) {
            for (ImageView img : mImageViews) {
                Drawable drawable = img.getDrawable();
                // The view lets go of the bitmap before it is recycled, so that it never draws a
                // recycled bitmap.
                img.setImageBitmap(null);
                if (drawable != null) {
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bmpDraw = (BitmapDrawable)drawable;
                        Bitmap bmp = bmpDraw.getBitmap();
                        if (bmp != null && !bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }
                }
            }
            removeImageLoadListener();
            mImageViews.clear();
        }
    }

    private void removeImageLoadListener() {
        mImageLoadOver = null;
        mImageLoadingListener = null;
    }

}
