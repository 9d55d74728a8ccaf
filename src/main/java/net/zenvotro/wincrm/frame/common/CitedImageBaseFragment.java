/*
 * Base for fragments that show a resource's children as images. When the resource download
 * succeeds, it resolves each child's ResourceObject and derives its image URL from the image type
 * chosen by the parameters. It builds one tagged, clickable ResizeableImageView per child and asks
 * mWinResContent to load every URL at screen width. Subclasses place the views and handle
 * completed bitmaps. A click runs a NaviEngine action carrying the child index, and destruction
 * recycles the bitmaps.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.winlog.WinLog;

public abstract class CitedImageBaseFragment extends WinResBaseFragment {

    /**
     * Subclasses call this to report which image is now shown.
     */
    protected ICitedIndexChangeListener mIndexListener;

    public interface ICitedIndexChangeListener {
        void onIndexChanged(int index);
    }

    /**
     * One view per child that resolved; each view's tag holds its URL, which subclasses match by
     * file name.
     */
    protected List<ResizeableImageView> mImageViews;
    protected ResourceImageHelper.ResourceImageType mImageType;

    public abstract void setCurrent(int position);

    @Override
    protected void onResourceDownloadSuccess() {
        // With no children nothing is rebuilt, and mImageViews keeps its previous value, which is
        // null on the first call.
        if (!mResObj.getAllChilds().isEmpty()) {

            mImageType = getImageType();

            ArrayList<String> urls = new ArrayList<String>();
            mImageViews = new ArrayList<ResizeableImageView>();

            // i is the child position. A child that throws is skipped, so click indices keep the
            // child position: if child 1 fails, the second view in the list reports index 2.
            for (int i = 0, len = mResObj.getChildCount(); i < len; i++) {
                String tc = mResObj.getChild(i);
                try {
                    ResourceObject res = ResourceObject.get(tc);
                    String url = ResourceImageHelper.getImageUrl(res, mImageType);
                    urls.add(url);
                    mImageViews.add(createImageView(url, res, i));
                } catch (Exception e) {
                    WinLog.e(e);
                }
            }

            //  download image, async load
            ImageSize resdiplay = new ImageSize(mScreenWidth, 0);

            if (mWinResContent != null) {
                mWinResContent.loadImageByUrl(urls, resdiplay, null);
            }
        }
    }

    /**
     * Overridable click hook; by default it runs the navigation action.
     */
    protected void rfdszytigaIvClick(NaviEngine navieng, ResourceObject ro) {

        navieng.doAction();
    }

    class ImageClickedListener implements View.OnClickListener {
        private int mIndex;
        private ResourceObject mResObj;

        public ImageClickedListener(int index, ResourceObject resobj) {
            mIndex = index;
            mResObj = resobj;
        }

        @Override
        public void onClick(View v) {
            // The outer resource must be qualified explicitly because this listener's own mResObj
            // field shadows it. The clicked child is the second argument, and its index is passed
            // as a string extra.
            NaviEngine navi = new NaviEngine(CitedImageBaseFragment.this.mResObj, mResObj, mActivity);
            navi.setExtraParams(String.valueOf(mIndex));
            rfdszytigaIvClick(navi, mResObj);
        }
    }

    private ResizeableImageView createImageView(final String imgurl,
                                                final ResourceObject res,
                                                final int index) {
        ResizeableImageView iv = new ResizeableImageView(mActivity);
        iv.setTag(imgurl);
        iv.setObj(res);
        iv.setOnClickListener(new ImageClickedListener(index, res));
        return iv;
    }

    /**
     * With no parameters the type is res. Otherwise the first "I" element whose data is resurl or
     * ressuburl decides, and notype remains if none match; for example, parameters [("I",
     * "ressuburl")] give ressub.
     */
    private ResourceImageHelper.ResourceImageType getImageType() {
        List<ResourceObjParameter.ParaElement> eles = null;
        ResourceObjParameter resobjparam = mResObj.getParam();
        if (resobjparam != null) {
            eles = resobjparam.mParameters;
        }

        ResourceImageHelper.ResourceImageType ret;
        if (eles == null || eles.size() == 0) {
            ret = ResourceImageHelper.ResourceImageType.res;
        } else {
            ret = ResourceImageHelper.ResourceImageType.notype;
            for (int i = 0; i < eles.size(); i++) {
                ResourceObjParameter.ParaElement ele = eles.get(i);
                String type = ele.getType();
                String data = ele.getData();
                if (type.equals("I")) {
                    if (data.equals("resurl")) {
                        ret = ResourceImageHelper.ResourceImageType.res;
                        break;
                    } else if (data.equals("ressuburl")) {
                        ret = ResourceImageHelper.ResourceImageType.ressub;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        if (mImageViews != null) {
            // recycle the bitmaps
            for (ResizeableImageView iv: mImageViews) {
                recycleImage(iv);
            }
            // The list is emptied after recycling so that no later code reuses views whose bitmaps
            // are recycled.
            mImageViews.clear();
        }
        super.onDestroy();
    }

    protected void recycleImage(ResizeableImageView iv) {
        if (iv != null) {
            // The drawable is read before the image is cleared so that its bitmap can still be
            // reached and recycled once the view no longer shows it.
            Drawable drawable = iv.getDrawable();

            // recycle the viewpager bitmaps
            iv.setImageBitmap(null);
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // The isRecycled check prevents recycling twice when a page was already destroyed
                // by the adapter.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    public void setCitedIndexChangeListener(ICitedIndexChangeListener listener) {
        mIndexListener = listener;
    }

}
