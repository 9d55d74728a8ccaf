/*
 * Shows a resource object's children as a grid of image-and-title cells, with a title-bar label
 * showing the account user name and a button that asks before running the logout step. When the
 * download succeeds, a ViewCreator supplies the image load type and the column count comes from
 * the parameters' "max". The column width is then derived, images for all children are requested,
 * and a new adapter is built. The adapter recycles convertView and reads each bitmap through
 * getLoadedImage. Every image-load callback and every updateCurrentView simply refresh the whole
 * grid. Tapping a cell runs a NaviEngine action for that child.
 */
package net.zenvotro.wincrm.frame.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import net.zenvotro.component.common.ResourceBaseAdapter;
import net.zenvotro.component.common.ViewCreator;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;

public class FV_2001_GridViewFragment extends WinResBaseFragment implements
        View.OnClickListener {
    private GridView              mGridView;
    private FV_2001_GridView_Adapter mAdapter;
    private Button                mBtnBaLogout;
    private ProgressDialog        mProDialog;
    /**
     * Stays 2 unless a parameter supplies a parsable "max" value in onResourceDownloadSuccess.
     */
    private int                   mNumColumn         = 2;
    private ResourceObjParameter  mParameter         = null;
    private int                   mColumnWidth       = 0;
    /**
     * Set to 10, 5 and 5 in onCreateView, and subtracted from the screen width when mColumnWidth
     * is computed.
     */
    private int                   mPaddingSapce      = 0;
    private int                   mHorSpace          = 0;
    private int                   mVerSpace          = 0;
                                                                               
    @Override
    public void onDestroy() {
        // A progress dialog still showing is dismissed so its window does not outlive the
        // fragment.
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
        super.onDestroy();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_cmmn_fv_2001_gride);
        mBtnBaLogout =
                (Button) findViewById(R.id.titleba_right_btn);
        mBtnBaLogout.setOnClickListener(this);
        TextView txtBaName =
                (TextView) findViewById(R.id.titleba_right_txt);
        // The label is the resource string followed directly by the user name, with nothing
        // between them.
        String userName = AccountHelper.getInstance(mActivity).getUserName();
        String baNameLable = mActivity.getString(R.string.ba_name_label);
        txtBaName.setText(baNameLable + userName);
        mTitleBarView.setBackBtnVisiable(View.INVISIBLE);
        mGridView = (GridView) findViewById(R.id.gv_images);
        
        // get default space values
        mPaddingSapce = 10;
        mVerSpace = 5;
        mHorSpace = 5;
        mGridView.setPadding(mPaddingSapce, mPaddingSapce, mPaddingSapce,
                mPaddingSapce);
        mGridView.setVerticalSpacing(mVerSpace);
        mGridView.setHorizontalSpacing(mHorSpace);
        
        // The cast assumes the parent layout gives the grid MarginLayoutParams. Zeroing the
        // margins keeps the grid at the width the column formula starts from.
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) mGridView
                        .getLayoutParams();
        if (lp == null) {
            lp =
                    new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        }
        lp.setMargins(0, 0, 0, 0);
        mGridView.setLayoutParams(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onClick(View view) {
        // Only the positive button acts. The negative button has no listener, so it just closes
        // the dialog.
        if (view == mBtnBaLogout) {
            // Built on the activity, so the window is an ordinary application window. The same
            // applies to the progress dialog below.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(mActivity).setMessage(
                            R.string.chat_check_quit).setPositiveButton(
                            R.string.chat_forece_logout_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // In this class the progress dialog is dismissed only in
                                    // onDestroy or by the user cancelling it, since it is
                                    // cancelable.
                                    AccountHelper.getInstance(
                                            WinBase
                                                    .getApplicationContext())
                                            .getBaid(null);
                                    // The progress dialog is created on the first confirmation and
                                    // reused on later ones.
                                    if (mProDialog == null) {
                                        mProDialog =
                                                new ProgressDialog(
                                                        mActivity);
                                        mProDialog.setCancelable(true);
                                        mProDialog.setIndeterminate(false);
                                        mProDialog
                                                .getWindow()
                                                .setType(
                                                        WindowManager.LayoutParams.TYPE_APPLICATION);
                                    }
                                    mProDialog.show();
                                }
                            }).setNegativeButton(R.string.chat_forece_logout_cancle, null);
            
            AlertDialog dialog = builder.create();
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            dialog.show();
        }
    }
    
    
    protected AdapterView<?> getLongPrsAdapterView() {
    	return mGridView;
    }    

    /**
     * Resolves the child at position and loads its bitmap with the current load type. It returns
     * null when there is no content or the child lookup fails; the failure is logged.
     */
    public Bitmap loadImage(int position) {
        try {
            if(mWinResContent != null){
                return mWinResContent.loadBitmapByType(ResourceObject.get(mResObj.getChild(position)), mWinResContent.getLoadImageType());
            }
        }catch (NotExistInDBException e) {
            WinLog.e(e);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return null;
    }
    
    @Override
    public void updateCurrentView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            initView();
        }
    }
    
    @Override
    protected void
            onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
        // The uri and result are not examined. Any completed load re-binds every visible cell, and
        // each cell then reads its own bitmap through getLoadedImage.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
    
   
    
    @Override
    protected void onResourceDownloadSuccess() {
        // The ViewCreator is used only to obtain the load type and is then released.
        ViewCreator viewCreator = new ViewCreator(mResObj, mScreenWidth);
        
        if (mWinResContent != null) {
            mWinResContent.setLoadImageType(viewCreator.getLoadImageType());
            viewCreator.onDestroyViewCreator();
            
            // set column by para
            mParameter = mResObj.getParam();
            if (mParameter != null) {
                int i = 0;
                int n = 0;
                ResourceObjParameter.ParaElement paraEle = null;
                // When no element has type "I", the loop ends with paraEle on the last element,
                // whose "max" is then read. A non-numeric "max" is logged, and the previous column
                // count is kept.
                for (i = 0, n = mParameter.mParameters.size(); i < n; i++) {
                    paraEle =
                            mParameter.mParameters.get(i);
                    if ("I".equals(paraEle
                            .getType())) {
                        break;
                    }
                }
                if (paraEle != null) {
                    String numColumn =
                            paraEle.getValue("max");
                    if (!TextUtils.isEmpty(numColumn)) {
                        try {
                            int num = Integer.parseInt(numColumn);
                            mNumColumn = num;
                        } catch (Exception e) {
                            WinLog.e(e);
                        }
                    }
                }
            }
            
            // Integer division drops leftover pixels. For example, with mScreenWidth 1080, padding
            // 10, spacing 5 and 2 columns, (1080 - 20 - 5) / 2 = 527. With 3 columns, (1080 - 20 -
            // 10) / 3 = 350.
            mColumnWidth =
                    (mScreenWidth - mPaddingSapce * 2 - mHorSpace
                            * (mNumColumn - 1))
                            / mNumColumn;
            mWinResContent.setImageWidth(mColumnWidth);
            mWinResContent.setImageHeight(0);
            // Images for every child are requested here, after the width is set, instead of per
            // cell in getView, which only reads results through getLoadedImage.
            mWinResContent.loadAllChildsImage();
        }
        initView();
    }
    
    
    private void initView() {
        // Each call builds a new adapter and sets the column count and click listener again.
        // Without an activity nothing changes. Without content, the previous mAdapter, possibly
        // null, is set again.
        if (mActivity != null) {
            if (mWinResContent != null) {
                mAdapter = new FV_2001_GridView_Adapter(mResObj,
                        mWinResContent.getResourceImageLoader(), mWinResContent.getLoadImageType());
            }
            
            mGridView.setNumColumns(mNumColumn);
            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                        View view, int position, long id) {
                    if (mActivity != null) {
                        try {
                            // The child is resolved from mResObj at tap time. Lookup or JSON
                            // failures are logged and the tap is ignored.
                            ResourceObject ro =
                                    ResourceObject
                                            .get(mResObj
                                                    .getChild(position));
                            NaviEngine navieng =
                                    new NaviEngine(mResObj,
                                            ro, mActivity);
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
    
    private class FV_2001_GridView_Adapter extends ResourceBaseAdapter {
        FV_2001_GridView_Adapter(ResourceObject resobj, ResourceImageLoader imageloader, ResourceImageHelper.ResourceImageType loadtype){
            super(resobj, imageloader, loadtype);
        }
        int len;
        float textWidth;
        int imageWidth;
        
        @Override
        public View getView(int position, View convertView,
                ViewGroup parent) {
            // Recycled views are reused. New ones are inflated with no root, so the grid supplies
            // the item's layout parameters.
            View result = null;
            if (convertView != null) {
                result = convertView;
            } else {
                // Get item view for gridview
                result =
                        mInflater.inflate(
                                R.layout.crm_item_cmmn_2000, null);
                result.setPadding(0, 0, 0, 0);
            }
            
            ResizeableImageView imgView = (ResizeableImageView) result
                    .findViewById(R.id.product_image);
            result.setBackgroundColor(Color.TRANSPARENT);
            TextView textview =
                    (TextView) result
                            .findViewById(R.id.product_name);
            // textWidth is character count times the text size scaled by the scaled density. len
            // and textWidth are fields, so an empty title keeps the previous cell's values.
            String title = this.getItemTitle(position);
            if (!TextUtils.isEmpty(title)) {
            	len = title.length();
                float ts = textview.getTextSize();
                float pixls = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ts,
                		mActivity.getResources().getDisplayMetrics());
                textWidth = (float)len * pixls;
            }
            // Without parameters, every cell shows the loaded bitmap and a single-line title
            // ellipsized at the end.
            if (mParameter == null) {
                imgView.setImageBitmap(this.getLoadedImage(position));
                textview.setEllipsize(TextUtils.TruncateAt.END);
                textview.setSingleLine(true);
                if (mWinResContent != null) {
                    textview.setMaxWidth(mWinResContent.getImageWidth() - 10);
                }
                textview.setText(this.getItemTitle(position));
            } else {
                // A recycled view may carry visibility from another position, so both parts are
                // hidden first and only the types present in the parameters are shown again.
                imgView.setVisibility(View.GONE);
                textview.setVisibility(View.GONE);
                int i = 0;
                int n = 0;
                ResourceObjParameter.ParaElement paraEle = null;
                for (i = 0, n = mParameter.mParameters.size(); i < n; i++) {
                    paraEle =
                            mParameter.mParameters.get(i);
                    if ("I".equals(paraEle
                            .getType())) {
                        imgView.setVisibility(View.VISIBLE);
                        imgView.setImageBitmap(getLoadedImage(position));
                    } else if ("T".equals(paraEle
                            .getType())) {
                    	float scale = mActivity.getResources().getDisplayMetrics().density;
                    	imageWidth = mColumnWidth;
                    	// The title shrinks only at density 1 and when its estimate reaches the
                    	// column width. For example, with a column of 527 and 30 characters, (527
                    	// - 20) / 30 = 16.9, plus 0.5 gives 17.4 sp.
                    	if ((textWidth >= (float)imageWidth) && (scale == 1.0f)) {
                    		float text = (float)(imageWidth - 20)/ (float)len;
                    		float fpx = text * scale + 0.5f;
                    		textview.setTextSize(fpx);
                    	}
                        textview.setVisibility(View.VISIBLE);
                        textview.setSingleLine(true);
                        textview.setText(this.getItemTitle(position));
                    }
                }
            }
            return result;
        }
        
    }
}
