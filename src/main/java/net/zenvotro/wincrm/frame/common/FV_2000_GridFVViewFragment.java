/*
 * Shows a resource object's children as a grid of image-and-title cells, and tapping a cell runs a
 * NaviEngine action for that child. When the resource download succeeds, onResourceDownloadSuccess
 * reads the column count from the parameters and derives the column width from the screen width.
 * It then clears the cell cache and binds the adapter to the resource object. getView builds each
 * cell once per position, keeps its holder in mVmap, and requests the child image, storing the
 * returned uri. onLoadImageComplete later finds the cached cells whose uri has the same file name
 * as the loaded image and sets the bitmap on the UI thread. The cache is emptied on each download
 * and in onDestroy.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import net.zenvotro.component.common.ResourceBaseAdapter;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.FullExpansionGridView;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;

public class FV_2000_GridFVViewFragment extends WinResBaseFragment
{
    private FullExpansionGridView mGridView;
    private FV_2000_GridView_Adapter mAdapter;
    /**
     * Stays 2 unless a parameter supplies a parsable "max" value in onResourceDownloadSuccess.
     */
    private int mNumColumn = 2; // img column
    private ResourceObjParameter mParameter = null; // obj parameter
    /**
     * Stays 0 until onResourceDownloadSuccess computes it, and getView applies it as the image
     * width.
     */
    private int mColumnWidth = 0;
    private int mPaddingSapce = 0;
    private int mHorSpace = 0; // space of column
    private int mVerSpace = 0; // space of row
    // item views cached by position
    private SparseArray<VH> mVmap =  new SparseArray<VH>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        WinLog.t();
        setContentView(R.layout.crm_frgt_cmmn_fv_2000_gride);
        mTitleBarView.setBackBtnVisiable(View.INVISIBLE);
        mGridView = (FullExpansionGridView) findViewById(R.id.gv_images);

        // get default space values
        mPaddingSapce = 1;
        // Padding and both spacings are set to 1 here, and onResourceDownloadSuccess subtracts
        // these same values when it derives mColumnWidth, so the two places must agree.
        mVerSpace = 1;
        mHorSpace = 1;
        mGridView.setPadding(mPaddingSapce, mPaddingSapce, mPaddingSapce,
                mPaddingSapce);
        mGridView.setVerticalSpacing(mVerSpace);
        mGridView.setHorizontalSpacing(mHorSpace);

        // The cast assumes the parent layout gives the grid MarginLayoutParams. A fresh
        // MATCH_PARENT by WRAP_CONTENT set is built only when none is attached yet.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mGridView
                .getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        }
        // Margins are zeroed so the grid's width is the full width that the column width formula
        // starts from.
        lp.setMargins(0, 0, 0, 0);
        mGridView.setLayoutParams(lp);
        mGridView.setHaveScrollbar(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected AdapterView<?> getLongPrsAdapterView() {
        return mGridView;
    }

    @Override
    public void onDestroy() {
        mVmap.clear();
        super.onDestroy();
    }

    @Override
    protected void onLoadImageComplete(final int resultcode, final String imageUri,
            final Bitmap loadedImage) {
        WinLog.t();
        // Bitmaps may only be set on views from the UI thread, so the matching is posted through
        // the activity.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                for (int ii = 0; ii < mVmap.size(); ii++) {
                    VH vh = mVmap.valueAt(ii);
                    // Cells are matched by what UtilsFile.getFileName returns for each uri, not by
                    // the full uri. Two cells whose uris end in the same name therefore both
                    // receive the same loaded image.
                    String suri = UtilsFile.getFileName(vh.uri);
                    String duri = UtilsFile.getFileName(imageUri);
                    if (TextUtils.equals(suri, duri)) {
                        // Every cached view with a non-empty matching name gets the bitmap.
                        // A null bitmap instead clears every matching view.
                        if (!TextUtils.isEmpty(suri)
                                && loadedImage != null) {
                            vh.imgView.setImageBitmap(loadedImage);
                            continue;
                        }
                        // This is also reached when both names are empty, so such cells are
                        // cleared rather than filled.
                        vh.imgView.setImageDrawable(null);
                    }
                }
            }
        });
        WinLog.t();
    }

    /**
     * Walks the parameters in order and returns at the first "I" element whose data is "resurl"
     * (res) or "ressuburl" (ressub). "I" elements with other data are passed over. A missing or
     * empty parameter list gives res, and a list with no match gives notype.
     */
    public ResourceImageHelper.ResourceImageType getLoadImageType() {
        WinLog.t();
        int i = 0;
        ArrayList<ResourceObjParameter.ParaElement> parameters = null;
        ResourceObjParameter resObjParam = mResObj.getParam();
        if (resObjParam != null) {
            parameters = resObjParam.mParameters;
        }
        WinLog.t();
        if (parameters == null || parameters.size() == 0) {
            WinLog.t();
            return ResourceImageHelper.ResourceImageType.res;
        } else {
            for (i = 0; i < parameters.size(); i++) {
                ResourceObjParameter.ParaElement elem = parameters.get(i);
                String type = elem.getType();
                String datatype = elem.getData();
                if (type.equals("I")) {
                    if (datatype.equals("resurl")) {
                        return ResourceImageHelper.ResourceImageType.res;
                    } else if (datatype.equals("ressuburl")) {
                        return ResourceImageHelper.ResourceImageType.ressub;
                    }
                }
            }
        }
        WinLog.t();
        return ResourceImageHelper.ResourceImageType.notype;
    }

    @Override
    protected void onResourceDownloadSuccess() {
        if (mWinResContent != null) {
            mWinResContent.setLoadImageType(mWinResContent.getLoadImageType());
            mParameter = mResObj.getParam();
            if (mParameter != null) {
                int i = 0;
                int n = 0;
                ResourceObjParameter.ParaElement paraEle = null;
                // When no element has type "I", the loop ends with paraEle on the last element.
                // For parameters [T, T] that is the second T's "max". paraEle is null only when
                // the list is empty.
                for (i = 0, n = mParameter.mParameters.size(); i < n; i++) {
                    paraEle = mParameter.mParameters.get(i);
                    if ("I".equals(paraEle.getType())) {
                        break;
                    }
                }
                if (paraEle != null) {
                    String numColumn = paraEle
                            .getValue("max");
                    if (!TextUtils.isEmpty(numColumn)) {
                        try {
                            // A non-numeric "max" is logged, and the previous mNumColumn is kept.
                            int num = Integer.parseInt(numColumn);
                            mNumColumn = num;
                        } catch (Exception e) {
                            WinLog.e(e);
                        }
                    }
                }
            }

            // Integer division drops any leftover pixels. For example, with mScreenWidth 1080,
            // padding 1, spacing 1 and 2 columns, (1080 - 2 - 1) / 2 = 538. With 3 columns, (1080
            // - 2 - 2) / 3 = 358.
            mColumnWidth = (mScreenWidth - mPaddingSapce * 2
                    - mHorSpace * (mNumColumn - 1)) / mNumColumn;

            mWinResContent.setImageWidth(mColumnWidth);
            mWinResContent.setImageHeight(0);
        }
        // Cached cells carry the old width and image uri, and getView would return them unchanged,
        // so the cache must be cleared before the adapter is rebound.
        mVmap.clear();
        initView();
        mAdapter.setDataSource(mResObj);
    }

    private void initView() {
        WinLog.t();
        // The adapter and click listener are set up only once. Later downloads reuse them, and the
        // column count is applied on every download.
        mGridView.setNumColumns(mNumColumn);
        // The adapter keeps the mResObj it was built with; setDataSource in
        // onResourceDownloadSuccess is what hands it the current one.
        if (mAdapter == null) {
            if (mWinResContent != null) {
                mAdapter = new FV_2000_GridView_Adapter(mResObj,
                       mWinResContent.getResourceImageLoader(),
                        mWinResContent.getLoadImageType());
            }

            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    if (mActivity != null) {
                        try {
                            // The child is looked up from mResObj at click time. A lookup or JSON
                            // failure is logged and the tap does nothing.
                            ResourceObject ro = ResourceObject.get(mResObj
                                    .getChild(position));
                            NaviEngine navieng = new NaviEngine(mResObj, ro,
                                    mActivity);
                            navieng.doAction();
                        } catch (NotExistInDBException e) {
                            WinLog.e(e);
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    }
                }

            });
        }
    }

    /**
     * Holds one cell's inflated root, image and text views, and the uri returned by
     * loadChildImage, which onLoadImageComplete compares against.
     */
    static class VH {
        ResizeableImageView imgView;
        TextView            textView;
        String              uri;
        View                v;
    }

    class FV_2000_GridView_Adapter extends ResourceBaseAdapter {

        FV_2000_GridView_Adapter(ResourceObject resobj,
                ResourceImageLoader imageloader, ResourceImageHelper.ResourceImageType loadtype) {
            super(resobj, imageloader, loadtype);
        }
        /**
         * These are adapter fields, not locals, so a cell with an empty title reuses the len and
         * textWidth left by the previously built cell.
         */
        int len;
        int imageWidth;
        float textWidth;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	WinLog.t(position+"");
            // convertView is ignored. Each position is inflated at most once until mVmap is
            // cleared, and after that its cached root is returned as is.
            VH vh1 = mVmap.get(position, null);
            if (vh1 != null) {
                return vh1.v;
            }
            VH vh = new VH();
            // Passing the parent with attachToRoot false keeps the item's layout attributes
            // without adding it to the grid here.
            vh.v = mInflater.inflate(R.layout.crm_item_cmmn_2000,
                    parent, false);
            vh.v.setPadding(0, 0, 0, 0);
             vh.imgView =
             (ResizeableImageView) vh.v.findViewById(R.id.product_image);
            vh.textView = (TextView) vh.v.findViewById(R.id.product_name);
            mVmap.put(position, vh);
            ViewGroup.LayoutParams layoutParams = vh.imgView.getLayoutParams();  
            layoutParams.width = mColumnWidth;  
            vh.imgView.setLayoutParams(layoutParams);
            vh.v.setBackgroundColor(Color.TRANSPARENT);
            String title = this.getItemTitle(position);
            if (!TextUtils.isEmpty(title)) {
            	len = title.length();
                // textWidth estimates the title width as character count times the text size
                // scaled by the display's scaled density. For example, 10 characters at 20 with
                // scaled density 1 give 200.
                float ts = vh.textView.getTextSize();
                float pixls = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ts,
                		mActivity.getResources().getDisplayMetrics());
                textWidth = (float)len * pixls;
            }
 
            // Without parameters, every cell shows an image plus a single-line title ellipsized at
            // the end, capped at the content's image width minus 10.
            if (mParameter == null) {
                if (mWinResContent != null) {
                   vh.uri = mWinResContent.loadChildImage(position);
                   vh.textView.setMaxWidth(
                           mWinResContent.getImageWidth() - 10);
                }
                vh.imgView.setImageDrawable(null);
                vh.textView.setEllipsize(TextUtils.TruncateAt.END);
                vh.textView.setSingleLine(true);
                vh.textView.setText(this.getItemTitle(position));
            } else {
                // With parameters, both parts start hidden, and only the types present ("I" for
                // image, "T" for title) are made visible. Each "I" element requests the child
                // image again.
                vh.imgView.setVisibility(View.GONE);
                vh.textView.setVisibility(View.GONE);
                int i = 0;
                int n = 0;
                ResourceObjParameter.ParaElement paraEle = null;
                for (i = 0, n = mParameter.mParameters.size(); i < n; i ++) {
                    paraEle = mParameter.mParameters.get(i);
                    if ("I".equals(paraEle.getType())) {
                        vh.imgView.setVisibility(View.VISIBLE);
                        if (mWinResContent != null) {
                        	 vh.uri = mWinResContent.loadChildImage(position);
                        }
                        vh.imgView.setImageDrawable(null);
                    } else if ("T".equals(paraEle.getType())) {
                    	float scale = mActivity.getResources().getDisplayMetrics().density;
                    	imageWidth = mColumnWidth;
                    	// The title shrinks only when its estimate reaches the column width and
                    	// the density is exactly 1. For example, with a column of 538 and 30
                    	// characters, (538 - 20) / 30 = 17.27, plus 0.5 gives 17.77, which
                    	// setTextSize takes as sp.
                    	if ((textWidth >= (float)imageWidth) && (scale == 1.0f)) {
                    		float text = (float)(imageWidth - 20)/ (float)len;
                    		float fpx = text * scale + 0.5f;
                    		vh.textView.setTextSize(fpx);
                    	}
                        vh.textView.setVisibility(View.VISIBLE);
                        vh.textView.setSingleLine(true);
                        vh.textView.setText(this.getItemTitle(position));
                    }
                }
            }
            WinLog.t(position+"");
            return vh.v;
        }
    }
}
