/*
 * Shows the children of the fragment's resource object as a grid of square images, two per row,
 * with each cell switching to a pressed image while touched. After the resources download,
 * onResourceDownloadSuccess uses a ViewCreator to pick the image load type and then asks
 * mWinResContent to load every child image. updateCurrentView builds the adapter once and only
 * refreshes it on later calls. mNumColumn feeds both the grid's column count and the cell size in
 * getView, so the two always agree.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import net.zenvotro.component.common.ResourceBaseAdapter;
import net.zenvotro.component.common.ViewCreator;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;

public class FV_2200_GridViewFragment extends WinResBaseFragment {
    
    private GridView mGridView;
    private FV_2200_GridView_Adapter mAdapter;
    /**
     * Used both as the grid's column count and as the divisor for the cell size, so changing it
     * resizes the cells to match.
     */
    private int mNumColumn = 2;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_cmmn_fv_2200_gride);
        mTitleBarView.setBackBtnVisiable(View.INVISIBLE);
        
        mGridView = (GridView) findViewById(R.id.vipInfoGV);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns the bitmap for the child at position, using the load type stored by
     * onResourceDownloadSuccess; returns null when mWinResContent is null or the child lookup
     * throws, and the exception is logged.
     */
    public Bitmap loadImage(int position) {
        try {
            if(mWinResContent != null){
                 return mWinResContent.loadBitmapByType(
                         ResourceObject.get(mResObj.getChild(position)),
                         mWinResContent.getLoadImageType());
            }
        } catch (NotExistInDBException e){
            WinLog.e(e);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return null;
    }

    @Override
    public void updateCurrentView() {
        // The first call creates the adapter and later calls only refresh it. If mWinResContent is
        // still null, mAdapter stays null, so the next call tries to create it again.
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
        else if(mActivity != null){
            if(mWinResContent != null)
                mAdapter = new FV_2200_GridView_Adapter(mResObj,mWinResContent.getResourceImageLoader(),ResourceImageHelper.ResourceImageType.action_normal);
            mGridView.setNumColumns(mNumColumn);
            mGridView.setAdapter(mAdapter);
        }
    }
    
    @Override
    protected void onResourceDownloadSuccess() {
        // The ViewCreator is used only to work out the load type from mResObj and the screen
        // width, and is released once that is stored.
        ViewCreator viewCreator = new ViewCreator(mResObj, mScreenWidth);
        if(mWinResContent != null){
            mWinResContent.setLoadImageType(viewCreator.getLoadImageType());
            viewCreator.onDestroyViewCreator();
    
            // Loading starts only after the load type is set, so every child image is fetched with
            // that type.
            mWinResContent.loadAllChildsImage();
        }
    }
    
    public class FV_2200_GridView_Adapter extends ResourceBaseAdapter {

        ResourceObject resobj;
        ResourceImageLoader imageloader;

        FV_2200_GridView_Adapter(ResourceObject resobj, ResourceImageLoader imageloader,
                ResourceImageHelper.ResourceImageType loadtype) {
            super(resobj, imageloader, loadtype);

            this.resobj = resobj;
            this.imageloader = imageloader;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // A recycled convertView keeps its old size, image and listener, so all three are
                // set again below for the new position.
                convertView = mInflater.inflate(R.layout.crm_item_cmmn_2200, null);
            }

            final ImageView sImgView = (ImageView) convertView.findViewById(R.id.product_image);
            // Integer division: with a 1080 pixel screen and 2 columns, each side is 1080/2-5 =
            // 535 pixels, so the cells stay square.
            int width = (mScreenWidth/mNumColumn-5);
            int height = (mScreenWidth/mNumColumn-5);
            
            ViewGroup.LayoutParams para = sImgView.getLayoutParams();
            para.height = height;
            para.width = width;
            sImgView.setLayoutParams(para);
            
            sImgView.setImageBitmap(getLoadedImage(position));

            // show the pressed image while touched, the normal one on release
            sImgView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE: {
                            try {
                                // DOWN and MOVE both look up the pressed-state URL for this child
                                // and show whatever the loader already holds for that URL.
                                String uri = imageloader.getImageUrl(
                                        ResourceObject.get(resobj.getChild(position)),
                                        ResourceImageHelper.ResourceImageType.action_pressed);
                                sImgView.setImageBitmap(imageloader.getLoadedImage(uri));
                            } catch (NotExistInDBException e) {
                                WinLog.e(e);
                            } catch (JSONException e) {
                                WinLog.e(e);
                            }
                        }
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Release or cancel puts back the same image getView showed first.
                            sImgView.setImageBitmap(getLoadedImage(position));
                            break;
                    }
                    // Returning true consumes every touch event, so the view's own click handling
                    // never runs for these touches.
                    return true;
                }
            });

            return convertView;
        }

    }
}
