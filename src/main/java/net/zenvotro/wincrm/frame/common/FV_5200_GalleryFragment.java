/*
 * Shows every child of the resource in a gallery where the selected item is drawn large and the
 * rest smaller, with a horizontal strip of thumbnails below it. Selecting an item releases the
 * previous LoadSmallImages; the new one downloads that child's resource object and loads its
 * children as thumbnails into the strip. Tapping a thumbnail finds the child whose image file name
 * matches the thumbnail's tag and jumps to it. Sizes come from initSize, which runs at view
 * creation and again after the resource downloads. Gallery images reach the adapter through
 * onLoadImageComplete.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceLoader;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.GalleryForOne;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsStatusBar;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

public class FV_5200_GalleryFragment extends WinResBaseFragment {

    /**
     * Pixels of margin on each side of a thumbnail.
     */
    private static final int CHILD_MARGIN = 2;
    /**
     * Number of thumbnails that the large image's width is divided into.
     */
    private static final int SHOWED_CHILD_NUM = 4;

    /**
     * Starts at -1, so the first selection always counts as a change. Loaders compare their own
     * index with this value to drop results from an older selection.
     */
    private int mIndex = -1;
    private HorizontalScrollView mScrollView;
    private LinearLayout mChilImgLayout;
    /**
     * Loaders that may still deliver callbacks; they are released on each new selection and in
     * onDestroy.
     */
    private List<LoadSmallImages> mLoadSmallImgs;
    private GalleryAdapter mAdapter;
    /**
     * mMaxWidth and mMaxHeight size the selected gallery item; mMinWidth and mMinHeight size all
     * the others.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    private int mMinWidth;
    private int mMinHeight;
    private int mChildImgWidth;
    private int mChildImgHeight;

    private AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                long id) {
            // A repeated callback for the same position does nothing, so the thumbnail strip is
            // not reloaded.
            if (mIndex != position) {
                mIndex = position;

                // Refreshing the adapter makes getView give the new selection the large size and
                // the old one the small size.
                mAdapter.notifyDataSetChanged();
                if (mResObj != null && mResObj.getAllChilds() != null) {
                    // Releasing first stops the old loader from clearing the strip or adding
                    // thumbnails after the new one starts.
                    for (LoadSmallImages lsi : mLoadSmallImgs) {
                        lsi.release();
                    }
                    mLoadSmallImgs.clear();
                    LoadSmallImages loadImageTask = new LoadSmallImages(mIndex);
                    loadImageTask.load();
                    // Kept so the next selection or onDestroy can release the loader. The list
                    // holds only the current selection's loader.
                    mLoadSmallImgs.add(loadImageTask);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        setContentView(R.layout.crm_frgt_cmmn_fv_5200_gallery);
        mTitleBarView.setBackBtnVisiable(View.GONE);

        //Gallery
        GalleryForOne galleryForOne = (GalleryForOne) findViewById(R.id.fv_5200_gallery);
        // With fling callbacks off, the listener fires only for the item the gallery settles on,
        // so thumbnails are not loaded for every item passed.
        galleryForOne.setCallbackDuringFling(false);
        galleryForOne.setOnItemSelectedListener(mItemSelectedListener);
        mAdapter = new GalleryAdapter();
        galleryForOne.setAdapter(mAdapter);

        mScrollView = (HorizontalScrollView) findViewById(R.id.fv_5200_scrollView);
        mChilImgLayout = (LinearLayout) findViewById(R.id.fv_5200_child_img_layout);
        // Must run after mScrollView is found, because initSize reads and changes its layout
        // params.
        initSize();

        mLoadSmallImgs = new ArrayList<LoadSmallImages>();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initSize() {
        if (mWinResContent != null) {
            // mMaxWidth and mMaxHeight are set only when a content loader exists, and they also
            // become that loader's requested image size.
            mMaxWidth = mScreenWidth - 100;
            mWinResContent.setImageWidth(mMaxWidth);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.width = mScreenWidth - 10;

        // each thumbnail has a margin on both sides
        mChildImgWidth = (mMaxWidth - CHILD_MARGIN * 2 * SHOWED_CHILD_NUM) / SHOWED_CHILD_NUM;
        // The height moves in steps of 112: 241 / 145 = 1.66, plus 0.5 rounds to 2, which gives
        // 224.
        mChildImgHeight = (int) (Math.round(mChildImgWidth / (float) 145 + 0.5) * 112);

        int screenHeight = UtilsScreen.getScreenHeight(mActivity);
        int statusBarHeight = UtilsStatusBar.getStatusBarHeight(mActivity);
        int titleBarHeight = 0;
        if (mTitleBarView != null) {
            titleBarHeight = mTitleBarView.getMeasuredHeight();
        }
        if (mWinResContent != null) {
            // The large image gets the height left after the thumbnail row, status bar, title bar
            // and the scroll view's vertical margins, e.g. 1920 - 224 - 60 - 100 = 1536 with no
            // margins.
            mMaxHeight = screenHeight - mChildImgHeight - statusBarHeight - titleBarHeight - layoutParams.topMargin - layoutParams.bottomMargin;

            mWinResContent.setImageHeight(mMaxHeight);
        }

        mMinWidth = mScreenWidth - 200;
        // Small items keep the large item's aspect ratio, rounded up: 1536 * 880 / 980 = 1379.3,
        // plus 0.5 rounds to 1380.
        mMinHeight = (int) Math.round(mMaxHeight * mMinWidth * 1.0 / mMaxWidth + 0.5);
    }

    @Override
    protected void onResourceDownloadSuccess() {

        // Sizes are recomputed here because the title bar's measured height, which is subtracted
        // from mMaxHeight, is zero until it has been measured.
        initSize();

        // The adapter count follows the downloaded children, so the gallery is refreshed before
        // the images are requested.
        mAdapter.notifyDataSetChanged();
        if (mWinResContent != null) {
            mWinResContent.loadAllChildsImage();
        }
    }

    @Override
    public void onDestroy() {
        for (LoadSmallImages lsi : mLoadSmallImgs) {
            lsi.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
        // 161 and 160 are loader failures; only a successful load refreshes the gallery
        if (resultcode == 161) {
            WinLog.t();
        } else if (resultcode == 160) {
            WinLog.t();
        } else {

            // Any other code refreshes the adapter, so getView can pick up the newly loaded bitmap
            // from the content loader.
            mAdapter.notifyDataSetChanged();
        }
    }

    class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = 0;
            // Zero items until a resource with children is present.
            if (mResObj != null && mResObj.getAllChilds() != null) {
                count = mResObj.getAllChilds().size();
            }
            return count;
        }

        @Override
        public ResourceObject getItem(int position) {
            ResourceObject object = null;
            try {
                // Returns null when the child cannot be read; the error is only logged.
                object = ResourceObject.get(mResObj.getChild(position));
            } catch (Exception e) {
                WinLog.e(e);
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResizeableImageView image = null;
            // Recycled views are reused as they are, and a view gets a new image only when the
            // content loader has a bitmap for that position.
            if (convertView == null) {
                image = (ResizeableImageView) mInflater.inflate(R.layout.crm_item_cmmn_fv_5200_gallery, null);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                image = (ResizeableImageView) convertView;
            }

            if (mWinResContent != null) {
                Bitmap bitmap = mWinResContent.loadBitmapByType(getItem(position), mWinResContent.getLoadImageType());
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
            }

            Gallery.LayoutParams layoutParams = null;
            // Only the selected position gets the large size, so while mIndex is -1 every item is
            // small.
            if (position == mIndex) {
                layoutParams = new Gallery.LayoutParams(mMaxWidth, mMaxHeight);
            } else {
                layoutParams = new Gallery.LayoutParams(mMinWidth, mMinHeight);
            }
            image.setLayoutParams(layoutParams);
            return image;
        }

    }

    /**
     * Thumbnail loader for one selected gallery item. Its mIndex and mResObj shadow the fragment's
     * fields: mIndex is the selection it was made for, and mResObj starts as that child and is
     * replaced by the downloaded resource.
     */
    class LoadSmallImages implements IImageLoaderCallback, View.OnClickListener, ResourceLoader.IResourceDownloaderCallback {
        ResourceImageLoader mSmallImgLoader;
        private ResourceObject mResObj;
        private int mIndex;
        /**
         * Set by release, so a pending ForeTask leaves the strip alone.
         */
        private boolean mReleased;

        public LoadSmallImages(int index) {
            try {
                mResObj = ResourceObject.get(FV_5200_GalleryFragment.this.mResObj.getChild(index));
            } catch (Exception e) {
                WinLog.e(e);
            }
            mIndex = index;

            if (mResObj != null) {
                // The FC_5200_Switch click event is recorded when the loader is built for a new
                // selection, whether or not loading later succeeds.
                FV_5200_GalleryFragment.this.addClickEvent(mActivity, "FC_5200_Switch", mResObj.getTreeCode());
            }
        }

        @Override
        public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
            // Images that arrive after the selection has changed are dropped.
            if (mIndex == FV_5200_GalleryFragment.this.mIndex) {
                ImageView img = new ImageView(mActivity);
                String name = FileHelper.getNameFromUri(imageUri);
                // onClick matches this file-name tag against the children's resource URLs.
                img.setTag(name);
                img.setImageBitmap(loadedImage);
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                img.setBackgroundResource(R.drawable.crm_shape_cmmn_small_img);
                // Keeps the image's aspect ratio at the thumbnail height: a 400x300 image at
                // height 224 gives 298.67, plus 0.5 rounds to 299.
                int width = Math.round((float) (loadedImage.getWidth() * mChildImgHeight) / loadedImage.getHeight() + 0.5F);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, mChildImgHeight);
                layoutParams.rightMargin = CHILD_MARGIN;
                layoutParams.leftMargin = CHILD_MARGIN;
                img.setLayoutParams(layoutParams);
                img.setOnClickListener(this);
                mChilImgLayout.addView(img);
            }
        }

        @Override
        public void onLoadJobComplete(int resultcode) {

        }

        public void load() {
            if (mResObj == null) {
                return;
            }
            // Fetches the resource by tree code; the result arrives in onResourceDownloadFinish.
            ResourceLoader loader = new ResourceLoader(mActivity, mResObj.getTreeCode());
            loader.setCallback(this);
            loader.loadResourceObject();
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until onResourceDownloadFinish has created the image loader.
            if (v.getTag() == null || mSmallImgLoader == null) {
                return ;
            }

            String name = v.getTag().toString();
            // Children are checked in order, and the first one whose URL file name equals the tag
            // triggers the jump and ends the search.
            for (int i = 0; i < mResObj.getAllChilds().size(); i++) {
                String url = null;
                try {
                    url = ResourceObject.get(mResObj.getChild(i)).getResData().getResUrl();
                } catch (Exception e) {
                    WinLog.e(e);
                }
                String imgName = FileHelper.getNameFromUri(url);
                if (name.equals(imgName)) {
                    NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
                    jump.doJump(mResObj.getChild(i));
                    break;
                }
            }
        }

        @Override
        public void onResourceDownloadFinish(final int errcode, final ResourceObject result) {
            // A failed download, or one for an older selection, is ignored.
            if (errcode == 0 && mIndex == FV_5200_GalleryFragment.this.mIndex) {
                mResObj = result;
                new ForeTask() {
                    @Override
                    public void onFore() {
                        // The loader may have been released between the download finishing and
                        // this task running.
                        if (mReleased) {
                            return;
                        }
                        // The strip is cleared here rather than on selection, so the old
                        // thumbnails stay visible until the new resource is ready.
                        mChilImgLayout.removeAllViews();
                        mSmallImgLoader = new ResourceImageLoader(mActivity);
                        mSmallImgLoader.setImageLoaderCallback(LoadSmallImages.this);

                        ImageSize imagesize = new ImageSize(mChildImgWidth, mChildImgHeight);

                        // Thumbnails are requested at the thumbnail width and height, using the
                        // options below.
                        mSmallImgLoader.loadAllChildsImage(mResObj, ResourceImageHelper.ResourceImageType.res, imagesize, getImageLoaderOptions());
                    }
                }.start();
            }

        }

        protected ImageOptions getImageLoaderOptions() {
            // Images are cached on disk, stretched exactly to the requested size and decoded as
            // ARGB_8888.
            ImageOptions options = new ImageOptions.Builder().cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.ARGB_8888).build();
            return options;
        }

        public void release() {
            mReleased = true;
            if (mSmallImgLoader != null) {
                mSmallImgLoader.setImageLoaderCallback(null);
                mSmallImgLoader.release();
            }
        }
    }
}
