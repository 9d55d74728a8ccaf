/*
 * Shows the resource's children in a list page whose header is a row of pictures, one for each of
 * the first mTopCount children. onCreate builds the list and the header. The header is rebuilt by
 * fillHeader each time the resource finishes downloading and each time an image finishes loading,
 * so pictures appear as they arrive. Header pictures and list rows both look up children by
 * position through mResObj, and the image type chosen on download is kept in mLoadImgType so later
 * loads use it.
 */
package net.zenvotro.wincrm.frame.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.zenvotro.component.common.ViewCreator;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.ResourceImageHelper.ResourceImageType;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

/**
 * List page whose first mTopCount children stand as pictures in the list's header; a subclass
 * lists the others below it (adapter rows, so list positions run one above them). A tap on a
 * header picture opens that child.
 */
public class FV_1003_ListViewFragment extends WinResBaseFragment {

    /**
     * Text size of a row's name, passed to setTextSize, which reads it in scaled pixels.
     */
    private static final int TXT_SIZE = 15;
    /**
     * Padding of a row's name on all four sides, in pixels.
     */
    private static final int TXTPADDING = 20;

    protected ListView mListView;
    /**
     * Number of children shown as header pictures; fillHeader caps it at the child count.
     */
    protected int mTopCount = 1;
    protected FV1003ViewCreator mViewCreator = new FV1003ViewCreator();
    /**
     * Image type used for every picture load; it starts as res and is replaced by the type
     * ViewCreator picks once the resource has downloaded.
     */
    protected ResourceImageType mLoadImgType = ResourceImageType.res;

    private LinearLayout mHeaderView;

    /**
     * Builds one list row: the child's picture, when loaded, and its name.
     */
    protected class FV1003ViewCreator {

        /**
         * The picture comes from the caller, so a row built before its image has loaded shows the
         * name alone.
         */
        public View createView(Activity activity, String fvCode, LayoutInflater inflater, int position, Bitmap bitmap) {
            WinLog.t(fvCode + " " + position);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (bitmap != null) {
                ImageView iv = new ImageView(activity);
                iv.setImageBitmap(bitmap);
                row.addView(iv, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView tv = new TextView(activity);
            tv.setText(getChildName(position));
            tv.setTextColor(activity.getResources().getColor(R.color.black));
            tv.setTextSize(TXT_SIZE);
            tv.setPadding(TXTPADDING, TXTPADDING, TXTPADDING, TXTPADDING);
            // Width 0 with weight 1 lets the name take all width the picture leaves.
            row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return row;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // made here, so that a subclass can use the list in its onCreateView
        setContentView(R.layout.component_acvt_cmmn_fv_1000_list_layout_fragment);
        // The list is looked up right after setContentView, and the header is added before the
        // adapter is set, which older ListView versions require.
        mListView = (ListView) findViewById(R.id.list);
        mHeaderView = new LinearLayout(mActivity);
        mHeaderView.setOrientation(LinearLayout.HORIZONTAL);
        mListView.addHeaderView(mHeaderView);
        // no rows of its own: the header (and a host's footer) show once the list has an adapter
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1));
    }

    /**
     * Adds nothing; the content view was already set up in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The picture of child position as far as it has loaded, else null.
     */
    public Bitmap loadImage(int position) {
        // Gives null when there is no content loader or the lookup throws, for example for a
        // position past the last child, so callers treat a missing picture and a failed one alike.
        try {
            if (mWinResContent != null) {
                return mWinResContent.loadBitmapByType(ResourceObject.get(mResObj.getChild(position)), mLoadImgType);
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
        return null;
    }

    /**
     * Opens child position.
     */
    protected void jump(int position) {
        try {
            // Positions count children from 0, so header picture i opens child i.
            ResourceObject child = ResourceObject.get(mResObj.getChild(position));
            new NaviEngine(mResObj, child, mActivity).doAction();
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * Gives null on any failure; TextView shows null as empty text, so the row keeps its layout.
     */
    private String getChildName(int position) {
        try {
            return ResourceObject.get(mResObj.getChild(position)).getResData().getName();
        } catch (Exception e) {
            WinLog.e(e);
        }
        return null;
    }

    /**
     * Any finished image rebuilds the whole header, so every picture that has loaded so far shows
     * up.
     */
    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
        fillHeader();
    }

    /**
     * Without a resource the header is left as it is and the progress dialog stays open.
     */
    @Override
    protected void onResourceDownloadSuccess() {
        if (mResObj == null) {
            return;
        }
        ViewCreator viewCreator = new ViewCreator(mResObj, mScreenWidth);
        // The type depends on the resource and the screen width; it is copied to the content
        // loader so that loads and lookups ask for the same variant.
        mLoadImgType = viewCreator.getLoadImageType();
        viewCreator.onDestroyViewCreator();
        if (mWinResContent != null) {
            mWinResContent.setLoadImageType(mLoadImgType);
        }
        fillHeader();
        mActivity.hideProgressDialog();
    }

    /**
     * Clears the header first, so repeated calls never stack pictures. Example: mTopCount 1 with 5
     * children gives one picture, and with no resource the header is left empty.
     */
    private void fillHeader() {
        mHeaderView.removeAllViews();
        int count = Math.min(mTopCount, mResObj == null ? 0 : mResObj.getChildCount());
        for (int i = 0; i < count; i++) {
            // A final copy of the index for the click listener to capture.
            final int sPosition = i;
            ImageView iv = new ImageView(mActivity);
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap bmp = loadImage(i);
            if (bmp != null) {
                iv.setImageBitmap(bmp);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(sPosition);
                }
            });
            // Width 0 with weight 1 shares the header width equally: with 3 pictures each gets a
            // third.
            mHeaderView.addView(iv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
