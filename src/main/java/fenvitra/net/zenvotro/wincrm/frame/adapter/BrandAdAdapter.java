/*
 * Pages a list of Data399Item images in a ViewPager. instantiateItem builds one ImageView per
 * page, loads the item's url through the shared ImageManager with the brand ad options, and passes
 * taps to an optional listener by page position. setData swaps the list. Because getItemPosition
 * answers POSITION_NONE for every page, the pager drops and rebuilds all pages on the next refresh
 * instead of keeping old images.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.utils.UtilsScreen;

import fenvitra.net.zenvotro.wincrm.frame.utils.ImageOptionUtils;

public class BrandAdAdapter extends PagerAdapter {
    private Activity mActivity;
    private List<Data399Item> mList;
    private ImageOptions mImageOptions;
    private IAdItemClickListener mLisitener;

    public void setAdItemListener(IAdItemClickListener listener) {
        mLisitener = listener;
    }
    public BrandAdAdapter(Activity activity, List<Data399Item> list) {
        mActivity = activity;
        mList = list;
        mImageOptions = ImageOptionUtils.getBrandAd();
    }

    public void setData(List<Data399Item> items) {
        mList = items;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mActivity);
        // The page width is the screen width minus 103 pixels, and the height is left to the
        // content. On a 1080-pixel screen each image is 977 pixels wide.
        int width = UtilsScreen.getScreenWidth(mActivity) - 103;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(param);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageManager.getInstance().displayImage(mList.get(position).url, imageView, mImageOptions);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLisitener != null) {
                    // position is the value captured when the page was built. Pages are rebuilt
                    // after setData, so it refers to the current list.
                    mLisitener.adItemClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned as the page key, so it can be
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface IAdItemClickListener {
        void adItemClick(int position);
    }
}
