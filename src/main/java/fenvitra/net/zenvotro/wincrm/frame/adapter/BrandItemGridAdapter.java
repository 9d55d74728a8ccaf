/*
 * Fills a grid of brand tiles, each a square icon with a title, from Data399Item entries using the
 * convertView and holder pattern. getView inflates a row once and caches its views in a VHolder
 * stored as the row's tag. fillData then sizes the icon to a sixth of the screen width and loads
 * the image through the shared ImageManager. The icon's own tag remembers the item last shown, so
 * a recycled row reloads only when the url changes. The shared listener sets a default picture
 * when loading fails.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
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
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.utils.UtilsScreen;

import fenvitra.net.zenvotro.wincrm.R;

public class BrandItemGridAdapter extends CommAdapter<Data399Item> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageManager mImageManager;
    /**
     * Read once in the constructor. Icon sizes come from the screen width, not from the grid's
     * actual width.
     */
    private int mScreenWidth;

    private IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {

        public void onLoadingStarted(String imageUri, View view) {

        }

        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.drawable.crm_bg_retail_icon_default);
            }

        }

        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    public BrandItemGridAdapter(Context context, LayoutInflater inflater, List<Data399Item> objects) {
        super(objects);
        this.mContext = context;
        this.mInflater = inflater;
        this.mImageManager = ImageManager.getInstance();
        this.mScreenWidth = UtilsScreen.getScreenWidth(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VHolder holder = null;
        if (view == null) {
            holder = new VHolder();
            // Inflated with a null parent, so the layout params of the XML root are not applied
            // against the grid.
            view = mInflater.inflate(R.layout.crm_item_brand_class, null);
            holder.mBrandTabIcon = (ImageView) view.findViewById(R.id.brand_tab_icon);
            holder.mBrandTabName = (TextView) view.findViewById(R.id.brand_tab_name);
            view.setTag(holder);
        }else {
            holder = (VHolder) view.getTag();
        }
        holder.fillData(mObjects.get(position));
        return view;
    }

    /**
     * Builds a new options object on every call: disk and memory caching, RGB_565 bitmaps, images
     * stretched to the view, the view reset before loading, and the default icon while loading, on
     * failure and for an empty url.
     */
    private static ImageOptions getDisplayIconImageOptions() {
        ImageOptions displayImageOptions = new ImageOptions.Builder().
                cacheOnDisk(true).
                cacheInMemory(true).
                imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
                bitmapConfig(Bitmap.Config.RGB_565).
                showImageOnFail(R.drawable.crm_bg_retail_icon_default).
                showImageForEmptyUri(R.drawable.crm_bg_retail_icon_default).
                showImageOnLoading(R.drawable.crm_bg_retail_icon_default).
                resetViewBeforeLoading(true).
                build();
        return displayImageOptions;
    }

    private class VHolder {
        private ImageView mBrandTabIcon;
        private TextView mBrandTabName;

        public void fillData(Data399Item item) {
            ViewGroup.LayoutParams brandParam = mBrandTabIcon.getLayoutParams();
            // On a 1080-pixel-wide screen the icon is 180 by 180 pixels.
            brandParam.width = mScreenWidth / 6;
            brandParam.height = mScreenWidth / 6;
            mBrandTabIcon.setLayoutParams(brandParam);
            // A non-null tag means this icon has shown an item before. The load is skipped when
            // the new url equals the old one, which keeps the picture already on screen.
            if(mBrandTabIcon.getTag() != null){
                Data399Item it = (Data399Item) mBrandTabIcon.getTag();
                if(!TextUtils.isEmpty(item.url)){
                    if(!item.url.equals(it.url)){
                        mImageManager.displayImage(item.url, mBrandTabIcon,
                                getDisplayIconImageOptions(), mImageLoadingListener);
                    }
                }else{
                    // An empty url sets the default picture directly, with no load request.
                    mBrandTabIcon.setImageResource(R.drawable.crm_bg_retail_icon_default);
                }
            }else{
                // The first fill of a fresh icon always requests a load, even for an empty url,
                // which the options answer with the default picture.
                mImageManager.displayImage(item.url, mBrandTabIcon,
                        getDisplayIconImageOptions(), mImageLoadingListener);
            }
            mBrandTabName.setText(item.title);
            // Stored after loading, so the next fillData on this recycled row compares against
            // this item.
            mBrandTabIcon.setTag(item);
        }
    }
}
