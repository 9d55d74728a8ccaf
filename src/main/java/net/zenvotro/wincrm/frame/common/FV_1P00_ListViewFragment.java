/*
 * Shows the child resources of the fragment's resource object in a ListView through
 * FV_1P00_ListView_Adapter. The adapter gets two kinds of bitmaps: item images from
 * mWinResContent, and background images from a separate ResourceImageLoader. onCreateView wires
 * the list, click navigation and optional scroll linkage, and creates a new background loader.
 * onResourceDownloadSuccess starts both image loads and hands the child list to the adapter. A
 * result code of 150 from either load calls notifyDataSetChanged, so visible rows fetch their
 * bitmaps again.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.ViewCreator;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

/**
 * 通用列表页
 */
public class FV_1P00_ListViewFragment extends WinResBaseFragment implements FV_1P00_ListView_Adapter.IBitmapLoader,
        FV_1P00_ListView_Adapter.IBgImageLoader {

    private FV_1P00_ListView_Adapter mAdapter;
    /**
     * Created in onCreateView, so getBgImage and onResourceDownloadSuccess depend on that having
     * run first.
     */
    private ResourceImageLoader mAllChildrenBgImageLoader;

    @Override
    public void onDestroy() {
        if (mAllChildrenBgImageLoader != null) {
            mAllChildrenBgImageLoader.setImageLoaderCallback(null);
            mAllChildrenBgImageLoader.release();
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_cmmn_fv_1p00_list);

        ListView listView = (ListView) findViewById(R.id.list);
        mAdapter = new FV_1P00_ListView_Adapter(mActivity, this, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are ResourceObjects, and each is navigated to with this
                // fragment's resource as its parent.
                ResourceObject res = (ResourceObject) parent.getItemAtPosition(position);
                NaviEngine navi = new NaviEngine(mResObj, res, mActivity);
                navi.doAction();
            }
        });
        if (!TextUtils.isEmpty(mLinkageKey)) {
            ScrollLinkageHelper.getInstance()
                .setListViewListener(mLinkageKey, listView);
        }

        // If the view is created again, the previous loader is detached and released before it is
        // replaced.
        if (mAllChildrenBgImageLoader != null) {
            mAllChildrenBgImageLoader.setImageLoaderCallback(null);
            mAllChildrenBgImageLoader.release();
        }
        mAllChildrenBgImageLoader = new ResourceImageLoader(mActivity);
        mAllChildrenBgImageLoader.setImageLoaderCallback(mAllChildrenBgImageLoadCallback);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private IImageLoaderCallback mAllChildrenBgImageLoadCallback = new IImageLoaderCallback() {
        @Override
        public void onLoadJobComplete(int resultcode) {
        }

        @Override
        public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
            if (150 == resultcode) {
                mAdapter.notifyDataSetChanged();
            }
            // needRecycled is called on every bitmap delivered here, whatever the result code.
            needRecycled(loadedImage);
        }
    };

    @Override
    public Bitmap getLoadedBitmap(ResourceObject resObj) {
        // Returns null when there is no mWinResContent; otherwise loads with the type set in
        // onResourceDownloadSuccess.
        return mWinResContent != null? mWinResContent.loadBitmapByType(resObj, mWinResContent.getLoadImageType()): null;
    }

    @Override
    public Bitmap getBgImage(ResourceObject resObj) {
        return mAllChildrenBgImageLoader.getLoadedImage(resObj.getResData().getBgImage());
    }

    /**
     * 用来通知页面更新
     */
    @Override
    public void updateCurrentView() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
        if (150 == resultcode) {
            updateCurrentView();
        }
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // The ViewCreator is only used to read the load image type, and it is destroyed right
        // after.
        ViewCreator creator = new ViewCreator(mResObj, 0);
        if (null != mWinResContent) {
            mWinResContent.setLoadImageType(creator.getLoadImageType());
            creator.onDestroyViewCreator();
            // Item images are requested at one third of the screen width; for example, 1080 px
            // gives 360 px.
            mWinResContent.setImageWidth(mScreenWidth / 3);
            mWinResContent.loadAllChildsImage();
        }

        ArrayList<String> urls = new ArrayList<String>();
        List<ResourceObject> list = new ArrayList<ResourceObject>();
        for (String restc: mResObj.getAllChilds()) {
            // The try sits inside the loop, so a failing child is logged and skipped while the
            // rest are still listed.
            try {
                ResourceObject ro = ResourceObject.get(restc);
                list.add(ro);

                if (!TextUtils.isEmpty(ro.getResData().getBgImage())) {
                    urls.add(ro.getResData().getBgImage());
                }
            }
            catch (Exception ex) {
                WinLog.e(ex);
            }
        }
        // The casts pick the loadImageByUrl overload that takes a size and options; both are
        // passed as null.
        mAllChildrenBgImageLoader.loadImageByUrl(urls, (ImageSize)null, (ImageOptions)null);
        mActivity.hideProgressDialog();

        // The adapter gets the list after both image loads have started; rows then pick up bitmaps
        // through getLoadedBitmap and getBgImage.
        mAdapter.setDatas(list);
    }
}
