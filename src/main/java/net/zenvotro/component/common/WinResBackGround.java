/*
 * Paints an activity's background from a resource object. initBg sets a solid colour at once.
 * loadImage asks the loader for the background image at screen size, and the callback later shows
 * that bitmap or falls back to the configured colour or white. The constructor picks the target
 * view once. onDestroy detaches and releases the loader and recycles every kept bitmap, so it
 * should be the last call.
 */
package net.zenvotro.component.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

class WinResBackGround {

    private ResourceObject mResObj;
    private Activity mActivity;
    // 响应图片加载的结果
    private IImageLoaderCallback mBgImageLoadCallback = new IImageLoaderCallback() {
        @Override
        public void onLoadJobComplete(int resultcode) {
        }
        @Override
        public void onLoadImageComplete(final int resultcode, final String imageUri, final Bitmap loadedImage) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // 150 表示图片加载成功
                    if (resultcode == 150) {
                        mBgBitmapDrawable = new BitmapDrawable(mActivity.getResources(), loadedImage);
                        setRootViewBackground(mBgBitmapDrawable);
                        // The bitmap is kept so onDestroy can recycle it. It is the same bitmap
                        // the drawable wraps, which is why onDestroy checks isRecycled before each
                        // recycle.
                        mBitmapList.add(loadedImage);
                    } else {
                        // loadedImage 可能为null，尽快回收
                        if (loadedImage != null) {
                            loadedImage.recycle();
                        }
                        // 图片加载失败的时候，如果自定义背景不为空，使用自定义背景色
                        if (!TextUtils.isEmpty(mResObj.getResData().getBgColor())) {
                            try {
                                // parseColor throws for a string it cannot parse; the catch then
                                // falls back to white.
                                int sColor = Color.parseColor(mResObj.getResData().getBgColor());
                                setRootViewBackground(sColor);
                            } catch (Exception ex) {
                                WinLog.e(ex);
                                setRootViewBackground(Color.WHITE);
                            }
                        } else {
                            setRootViewBackground(Color.WHITE);
                        }
                    }
                }
            });
        }
    };

    private ViewGroup mParentView;
    private BitmapDrawable mBgBitmapDrawable;
    private ResourceImageLoader mBgImageLoader;
    private List<Bitmap> mBitmapList = new ArrayList<>();

    public WinResBackGround(Activity cxt) {
        mActivity = cxt;
        // The window's decor view is the default target whenever no parent group is available.
        ViewGroup rootViewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        if (mActivity instanceof WinStatBaseActivity) {
            ViewGroup parentViewGroup = ((WinStatBaseActivity) mActivity).getMineParentViewGroup();
            if (null != parentViewGroup) {
                // The decor view is made transparent so that only the parent group's background is
                // visible.
                rootViewGroup.setBackgroundColor(Color.TRANSPARENT);
                mParentView = parentViewGroup;
            } else {
                mParentView = rootViewGroup;
            }
        } else {
            mParentView = rootViewGroup;
        }

        if (mBgImageLoader == null) {
            mBgImageLoader = new ResourceImageLoader(mActivity);
            // The callback is set here and cleared again in onDestroy, before release.
            mBgImageLoader.setImageLoaderCallback(mBgImageLoadCallback);
        }
    }

    private void setRootViewBackground(int color) {
        if (mParentView != null) {
            mParentView.setBackgroundColor(color);
        }
    }

    private void setRootViewBackground(BitmapDrawable background) {
        if (mParentView != null) {
            mParentView.setBackgroundDrawable(background);
        }
    }

    @SuppressWarnings("deprecation")
    public void onDestroy() {
        if (mBgImageLoader != null) {
            // The callback is detached first, then the loader is released, and only after that are
            // the bitmaps recycled.
            mBgImageLoader.setImageLoaderCallback(null);
            mBgImageLoader.release();
            WinLog.t();
        }
        if (mBgBitmapDrawable != null && !mBgBitmapDrawable.getBitmap().isRecycled()) {
            mBgBitmapDrawable.getBitmap().recycle();
            WinLog.t();
        }
        // Entries that are null or already recycled, such as the drawable's own bitmap, are
        // skipped.
        for (Bitmap bmp : mBitmapList) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        // The list is emptied so a second onDestroy finds nothing to recycle.
        mBitmapList.clear();
    }

    public void loadImage(ResourceObject resObj) {
        mResObj = resObj;
        // Only one URL is requested, the background image, and it is decoded at the screen's width
        // and height.
        ArrayList<String> resUrlList = new ArrayList<String>();
        resUrlList.add(mResObj.getResData().getBgImage());
        mBgImageLoader.loadImageByUrl(resUrlList, new ImageSize(UtilsScreen.getScreenWidth(mActivity), UtilsScreen.getScreenHeight(mActivity)), null);
    }

    public void initBg(ResourceObject resObj) {

        // White is used unless resData exists, the image is empty and a colour is set. For
        // example, an empty image with colour "#000000" gives black. A non-empty image keeps white
        // until the loader answers, and a colour that fails to parse is logged and also leaves
        // white.
        int color = Color.WHITE;
        if ((resObj.getResData() != null) && TextUtils.isEmpty(resObj.getResData().getBgImage())
                && !TextUtils.isEmpty(resObj.getResData().getBgColor())) {
            try {
                // 图片为空，使用背景色
                color = Color.parseColor(resObj.getResData().getBgColor());
            } catch (Exception ex) {
                WinLog.e(ex);
            }
        }
        setRootViewBackground(color);
    }

}
