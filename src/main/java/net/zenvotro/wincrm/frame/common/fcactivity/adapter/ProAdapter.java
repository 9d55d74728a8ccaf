/*
 * List adapter that shows each Data399Item as a promotion brand row, with its remark as text and
 * its url loaded as the image. Rows are reused through a VHolder kept in the convert view's tag.
 * Every image load uses one ImageOptions object, built on first use, so setShowLoadingImg only has
 * an effect if it is called before the first row is bound.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wincrm.R;

public class ProAdapter extends CommAdapter<Data399Item> {
    private LayoutInflater mInflater;
    private ImageManager mImageManager;
    private ImageOptions mDisplayImageOptions;
    private boolean mShowLoadingImg = true;
    private Activity mActivity;
    public ProAdapter(Activity activity, List<Data399Item> list) {
        super(list);
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mImageManager = ImageManager.getInstance();
    }

    /**
     * Has no effect once the options have been built by the first image load.
     */
    public void setShowLoadingImg(boolean isShow) {
        mShowLoadingImg = isShow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VHolder holder;
        if (convertView == null) {
            holder = new VHolder();
            // The row is inflated without a parent, so the root's layout params from the XML are
            // not applied.
            convertView = mInflater.inflate(R.layout.crm_item_promotion_brand, null);
            holder.mItemBrandBg = (ImageView)convertView.findViewById(R.id.item_brand_bg);
            holder.mItemBrandTv = (TextView)convertView.findViewById(R.id.item_brand_tv);
            convertView.setTag(holder);
        } else {
            holder = (VHolder)convertView.getTag();
        }
        holder.fillData(mObjects.get(position));
        return convertView;
    }

    private class VHolder {
        private ImageView mItemBrandBg;

        private TextView mItemBrandTv;

        /**
         * The image view's tag holds the file name derived from the url. When a row is rebound to
         * the same name, the load is skipped and the image does not flash; a different name clears
         * the image and loads again.
         */
        public void fillData(Data399Item data) {
            mItemBrandTv.setText(data.remark);
            mItemBrandBg.setScaleType(ImageView.ScaleType.FIT_XY);
            mItemBrandBg.setAdjustViewBounds(true);
            mItemBrandBg.setMaxWidth(UtilsScreen.getScreenWidth(mActivity));
            mItemBrandBg.setMaxHeight(UtilsScreen.getScreenHeight(mActivity));
            if (!TextUtils.isEmpty(data.url)) {
                String tag = FileHelper.getNameFromUri(data.url);
                if (mItemBrandBg.getTag() == null || !tag.equals(mItemBrandBg.getTag().toString())) {
                    mItemBrandBg.setTag(tag);
                    mItemBrandBg.setImageBitmap(null);
                    mImageManager.displayImage(data.url, mItemBrandBg, getDisplayBannerImageOptions());
                }
            } else {
                // With no url, the tag is reset and the view cleared before the empty url is
                // passed to the loader.
                mItemBrandBg.setTag("");
                mItemBrandBg.setImageBitmap(null);
                mImageManager.displayImage(data.url, mItemBrandBg, getDisplayBannerImageOptions());
            }
        }
    }

    /**
     * Built once and cached. RGB_565 uses 2 bytes per pixel instead of the 4 bytes of ARGB_8888,
     * and the loading placeholder is included only when mShowLoadingImg is true at that moment.
     */
    private ImageOptions getDisplayBannerImageOptions() {
        if (mDisplayImageOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true);
            if (mShowLoadingImg) {
                builder.showImageOnLoading(R.drawable.crm_bg_retail_prod_banner);
            }
            mDisplayImageOptions = builder.build();
        }
        return mDisplayImageOptions;
    }
}
