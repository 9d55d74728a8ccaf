/*
 * Shows a product's images as a swipeable pager with a dot indicator, and grows its own height to
 * the tallest bitmap loaded so far. setImgUrls creates one image view per URL, tags each with its
 * URL, hands the views to the pager adapter and asks the loader for all URLs at once. Each
 * finished bitmap comes back through mImgLoadCallback, which raises the header height if needed
 * and puts the bitmap into every view whose tagged URL has the same file name. onDestory drops the
 * callback and releases the loader once the host is done.
 */
package net.zenvotro.wincrm.frame.mall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.mall.MallBaseViewPagerAdapter;

public class MallDetailTopImgsView extends FrameLayout {

    private CirclePageIndicator mIndicator = null;

    private ViewPager mViewPager = null;

    private ImageAdapter mAdapter = null;

    private ResourceImageLoader mImageLoader = null;

    private Context mContext = null;

    /**
     * Height last applied to the header, in pixels; -1 means none yet, so the first loaded bitmap
     * with a positive height always applies.
     */
    private int mVpHeight = -1;

    /**
     * Views shown by the pager, in URL order; each view's tag holds its source URL, which the load
     * callback and the adapter read back.
     */
    private List<ResizeableImageView> mImageViews = null;

    public MallDetailTopImgsView(Context context) {
        super(context);
        init(context);
    }

    public MallDetailTopImgsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MallDetailTopImgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){

        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.crm_wgt_detial_topimg, this);

        mImageLoader = new ResourceImageLoader(context);
        // mImgLoadCallback is a field initializer, which runs after super() and before this
        // method, so it is already non-null here.
        mImageLoader.setImageLoaderCallback(mImgLoadCallback);

        mImageViews = new ArrayList<ResizeableImageView>();

        mViewPager = (ViewPager)findViewById(R.id.mall_detail_vp);

        mAdapter = new ImageAdapter(mImageLoader);
        mViewPager.setAdapter(mAdapter);

        mIndicator = (CirclePageIndicator)findViewById(R.id.mall_detail_indicator);

        initIndicator();
    }

    private void initIndicator(){
        mIndicator.setIndicatorColor(getResources().getColor(R.color.indicator_color));
        mIndicator.setSelectedColor(getResources().getColor(R.color.indicator_selector_color));
        // Hidden until setImgUrls knows there is more than one image.
        mIndicator.setVisibility(View.GONE);
        mIndicator.setBottomViewVisiable(true);
        mIndicator.setViewPager(mViewPager);
    }

    public void setImgUrls(ArrayList<String> urls, int width){

        if (null == urls || urls.isEmpty()){
            return;
        }

        // Views are appended, so views from an earlier call stay in the list ahead of the new
        // ones.
        for(String url : urls) {
            mImageViews.add(createImageView(url));
        }

        // All URLs go to the loader in one request with the given width as the requested
        // ImageSize; results arrive one image at a time through mImgLoadCallback.
        mImageLoader.loadImageByUrl(urls, new ImageSize(width, 0), null);

        // A single image needs no page dots; two or more show them.
        if (mImageViews.size() <= 1){
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }

        mAdapter.setDatas(mImageViews);
    }

    private ResizeableImageView createImageView(String url){
        ResizeableImageView imageView = new ResizeableImageView(mContext);

        imageView.setTag(url);

        return imageView;
    }

    /**
     * Only ever grows the header: when the height exceeds mVpHeight it is set on both the pager's
     * parent and this view. For bitmaps of heights 300, 500 and 400 loaded in that order, the
     * header becomes 300, then 500, and stays 500.
     */
    private void resetHeaderHeight(int height){
        if (height <= mVpHeight){
            return;
        }

        ViewParent parent = mViewPager.getParent();

        if (null != parent){
            View view = (View)parent;
            ViewGroup.LayoutParams lp = view.getLayoutParams();

            // A view not yet laid out may have no layout params, so full-width params with the new
            // height are created.
            if (null == lp){
                lp = new ViewGroup.LayoutParams(
                        LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }

            view.setLayoutParams(lp);
        }

        mVpHeight = height;

        ViewGroup.LayoutParams lp = getLayoutParams();

        if (null == lp){
            lp = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }

        setLayoutParams(lp);
    }

    static class ImageAdapter extends MallBaseViewPagerAdapter {

        public ImageAdapter(ResourceImageLoader imageLoader) {
            super(imageLoader);
        }

        @Override
        public String getImageUrl(int position) {
            // mImageViews here is the adapter's inherited list, not the outer view's field, since
            // a static nested class cannot reach outer instance fields; the tag read back is the
            // URL that createImageView set.
            ResizeableImageView riv = mImageViews.get(position);
            return riv.getTag().toString();
        }
    }

    public void onDestory(){

        if (null != mAdapter){
            mAdapter.onDestory();
        }

        if (null != mImageLoader){
            // The callback is cleared before release so the loader keeps no reference back to this
            // view.
            mImageLoader.setImageLoaderCallback(null);
            mImageLoader.release();
        }
    }

    private IImageLoaderCallback mImgLoadCallback = new IImageLoaderCallback() {

        @Override
        public void onLoadJobComplete(int resultcode) {
            // Runs once the whole load job finishes, emptying the loader's memory cache.
            mImageLoader.clearMemoryCache();
        }

        @Override
        public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
            // A failed load delivers a null bitmap and is skipped, leaving that view empty and the
            // height unchanged.
            if (null == loadedImage){
                return;
            }

            resetHeaderHeight(loadedImage.getHeight());

            // Matching is by the file name taken from each URI rather than the full URI, so every
            // view whose URL ends in the same name gets this bitmap.
            String iname = FileHelper.getNameFromUri(imageUri);

            for(ResizeableImageView iv : mImageViews){
                String viname = FileHelper.getNameFromUri(iv.getTag().toString());

                if (TextUtils.equals(iname, viname)){
                    iv.setImageBitmap(loadedImage);
                }
            }
        }
    };
}
