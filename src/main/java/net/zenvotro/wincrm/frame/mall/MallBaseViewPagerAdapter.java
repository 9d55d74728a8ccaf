/*
 * Pages a caller-supplied list of `ResizeableImageView`s in a `ViewPager`, with subclasses mapping
 * each position to an image URL. `setDatas` replaces the list and notifies the pager.
 * `instantiateItem` attaches the view for a position and, for tagged views, starts an image load
 * through `ImageManager`. `destroyItem` detaches the view again. `onDestory` recycles every page's
 * bitmap and empties the list.
 */
package net.zenvotro.wincrm.frame.mall;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;

public abstract class MallBaseViewPagerAdapter extends PagerAdapter {

    /**
     * The page views also serve as the page key objects, so `isViewFromObject` compares by
     * identity.
     */
    protected List<ResizeableImageView> mImageViews;
    /**
     * Passed to every image load; it stays null unless a subclass sets it.
     */
    private IImageLoadingListener mListener;

    public MallBaseViewPagerAdapter(ResourceImageLoader imageLoader) {
        init(imageLoader);
    }

    /**
     * Affects only loads started after this call.
     */
    protected void setImageLoaderListener(IImageLoadingListener listener) {
        mListener = listener;
    }

    private void init(ResourceImageLoader imageLoader) {
        mImageViews = new ArrayList<ResizeableImageView>();
    }

    /**
     * 描述 设置新的数据
     *
     * @param resizeableImageViews
     */
    public void setDatas(List<ResizeableImageView> resizeableImageViews) {
        // The references are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the pager. A null or empty argument leaves zero pages.
        mImageViews.clear();
        if (resizeableImageViews != null && !resizeableImageViews.isEmpty()) {
            mImageViews.addAll(resizeableImageViews);
        }
        notifyDataSetChanged();
    }


    @Override
    public void destroyItem(View viewpager, int position, Object object) {
        // After setDatas shrinks the list, the pager may still destroy old positions, so the
        // page object it passes is removed rather than a view looked up by position.
        ((ViewPager)viewpager).removeView((View)object);
    }

    @Override
    public void finishUpdate(View vpager) {
    }

    @Override
    public int getCount() {
        return mImageViews == null ? 0 : mImageViews.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        // `position` must be below the current list size, or `get` throws.
        ResizeableImageView resizeableImageView = mImageViews.get(position);

        // The tag is used only as a marker: untagged views are shown as they are, with no load.
        if (resizeableImageView.getTag() != null) { // tag不为空时拉取图片
            String imageUrl = getImageUrl(position);

            if (!TextUtils.isEmpty(imageUrl)) {
                // Cancels first so that an earlier pending load cannot overwrite this view after
                // the page is recreated.
                ImageManager.getInstance().cancelDisplayTask(resizeableImageView.getImageView());
                ImageManager.getInstance().displayImage(imageUrl, resizeableImageView.getImageView(), null, mListener, null);
            }
        }

        ((ViewPager)view).addView(resizeableImageView);
        return resizeableImageView;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader cLoader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, so nothing is restored later.
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }


    /**
     * `isFromItem` picks release through `ImageManager` or a direct `recycle`. The only caller in
     * this adapter passes false.
     */
    private void recycleImage(ResizeableImageView image, boolean isFromItem) {

        Drawable imgDrawable = image.getDrawable();
        // Detaches the bitmap before recycling so the view never draws a recycled bitmap.
        image.setImageBitmap(null);

        if ((imgDrawable != null) && (BitmapDrawable.class.isInstance(imgDrawable))) {
            BitmapDrawable bmpDrawable = (BitmapDrawable)imgDrawable;
            Bitmap bitmap = bmpDrawable.getBitmap();

            if (bitmap != null) {
                // Skipping already-recycled bitmaps avoids recycling twice.
                if (!bitmap.isRecycled()) {
                    if (isFromItem) {
                        ImageManager.getInstance().recycleBitMap(bitmap);
                    } else {
                        bitmap.recycle(); // 回收图片所占的内存
                    }
                }
            }
        }
    }

    /**
     * After this call the count is 0 and the old views hold no bitmaps.
     */
    public void onDestory() {
        if (mImageViews != null) {
            int imageViewSize = mImageViews.size();
            for (int i = 0; i < imageViewSize; i++) {
                recycleImage(mImageViews.get(i), false);
            }

            mImageViews.clear();
        }
    }

    /**
     * A null or empty URL means no image is loaded for that position.
     */
    public abstract String getImageUrl(int position);


}
