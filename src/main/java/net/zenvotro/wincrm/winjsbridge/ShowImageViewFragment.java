/*
 * Shows a swipeable gallery of images whose URLs arrive in the intent extras, with an optional
 * title bar and a dot indicator. onCreateView reads the extras and attaches an adapter whose page
 * list starts empty. initFragment then inflates one page per distinct URL into an
 * insertion-ordered map, copies those pages into the list the adapter counts, and refreshes the
 * adapter and indicator. The adapter finds each page's URL by its position in the map's key order
 * and shows either the zoomable or the plain image view, depending on the matrix flag. It asks the
 * image manager to load the image, and the load callbacks find the page by URL to toggle its
 * loading overlay.
 */
package net.zenvotro.wincrm.winjsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.component.widget.TouchImageView;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;

/**
 * 图片浏览
 *
 */
public class ShowImageViewFragment extends WinResBaseFragment {

    /**
     * Holds the same views in the same order as the map values; the adapter counts and adds views
     * from this list, while instantiateItem takes URLs from the map keys at the same position.
     */
    private List<View> mPagerViews;
    public ViewPager mViewPager;
    private ImagePageAdapter mPagerAdapter;
    private LayoutInflater mInflater;
    private ImageManager mImageManager;
    private CirclePageIndicator mIndicator;
    private String mTitle = "";
    /**
     * When true, pages show the zoomable TouchImageView; when false, the plain ImageView.
     */
    private boolean mIsMatrix;
    private ImageView mImg;
    private String[] mImgUrl;
    private String mUrl;
    private RelativeLayout mRelativeLayout;
    /**
     * Keyed by URL and kept in insertion order, so duplicate URLs share one page: URLs {a, b, a}
     * give two pages, with a at position 0 and b at 1.
     */
    private LinkedHashMap<String, View> mPagerViewsMap = new LinkedHashMap<>();
    /**
     * Updates the loading view of the page whose URL the callback reports. imageUri must be
     * non-null.
     */
    private IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            setLoadingVisibility(imageUri, View.VISIBLE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            setLoadingVisibility(imageUri, View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            setLoadingVisibility(imageUri, View.GONE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            setLoadingVisibility(imageUri, View.GONE);
        }
    };

    /**
     * Looks the page up by the URI the loader reports; if that URI is not a key in the map,
     * nothing changes.
     */
    private void setLoadingVisibility(String imageUri, int visibility) {
        View page = mPagerViewsMap.get(imageUri);
        if (page != null) {
            page.findViewById(R.id.rl_loading).setVisibility(visibility);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        setContentView(R.layout.bridge_frgt_showimg);
        mImageManager = ImageManager.getInstance();
        mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With no extras at all, mIsMatrix keeps its field default of false; with extras but no
        // flag key, getBoolean's default makes it true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getString("contenttitle");
            mImgUrl = bundle.getStringArray("content_image_url");
            mIsMatrix = bundle.getBoolean("force_close_closedBt", true);
        }
        // The list stays empty here, so the adapter reports zero pages until initFragment fills
        // it.
        mPagerViews = new ArrayList<>();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mPagerAdapter = new ImagePageAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        // getString returns null for a missing key, so the title bar is shown only for a non-null,
        // non-empty title.
        if (!"".equals(mTitle) && mTitle != null) {
            mTitleBarView.setVisibility(View.VISIBLE);
            mTitleBarView.setBackBtnVisiable(View.VISIBLE);
            mTitleBarView.setTitle(mTitle);
            mTitleBarView.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NaviEngine.doJumpBack(mActivity);
                }
            });
        } else {
            mTitleBarView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // mImgUrl must already hold the URL array from the extras, since its length is read here.
        for (int i = 0; i < mImgUrl.length; i++) {
            String url = mImgUrl[i];
            if (!mPagerViewsMap.containsKey(url)) {
                mPagerViewsMap.put(url, mInflater.inflate(R.layout.bridge_item_image_item, null));
            }
        }
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setFillColor(Color.parseColor("#ffe5e7e8"));
        mIndicator.setSelectedColor(Color.WHITE);
        // The check counts raw URLs, duplicates included, so {a, a} shows the indicator even
        // though only one page exists.
        if (mImgUrl.length > 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
        mIndicator.setBottomViewVisiable(true);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setShowPageNum(false);
        // Done after the map is complete, so list positions match the map's key order that
        // instantiateItem uses.
        mPagerViews.addAll(mPagerViewsMap.values());
        mPagerAdapter.notifyDataSetChanged();
        mIndicator.setViewPager(mViewPager);
        mIndicator.notifyDataSetChanged();

    }

    class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are returned as their own keys from instantiateItem, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Picks whichever image view the current mode uses, recycles its bitmap and clears it
            // before removing the page. The page view stays in the map and is reused, and
            // reloaded, when the position is instantiated again.
            TouchImageView touchimg = (TouchImageView) mPagerViews.get(position).findViewById(R.id.imgView);
            ImageView imgview = (ImageView) mPagerViews.get(position).findViewById(R.id.img);
            if (mIsMatrix) {
                mImg = touchimg;
            } else {
                mImg = imgview;
            }
            if (mImg != null) {
                Drawable drawable = mImg.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                mImg.setImageBitmap(null);
            }
            ((ViewPager) container).removeView(mPagerViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Rebuilds the key list on each call; position n maps to the nth distinct URL, the
            // same order as mPagerViews.
            mUrl = new ArrayList<>(mPagerViewsMap.keySet()).get(position);
            View tmpView = mPagerViewsMap.get(mUrl);
            if (tmpView != null && mActivity != null) {
                TouchImageView imageView = (TouchImageView) tmpView.findViewById(R.id.imgView);
                ImageView image = (ImageView) tmpView.findViewById(R.id.img);
                mRelativeLayout = (RelativeLayout) tmpView
                        .findViewById(R.id.rl_loading);
                // An empty URL skips loading, but the page is still added to the pager.
                if (!TextUtils.isEmpty(mUrl)) {
                    if (mIsMatrix) {
                        imageView.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                        mImageManager.displayImage(mUrl, imageView, mImageLoadingListener);
                    } else {
                        imageView.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        mImageManager.displayImage(mUrl, image, mImageLoadingListener);
                    }
                }
            }
            ((ViewPager) container).addView(mPagerViews.get(position));
            // The view itself is the key object that isViewFromObject compares against.
            return mPagerViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
