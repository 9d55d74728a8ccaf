/*
 * Shows a resource's items in a header grid whose column count comes from the resource spec and
 * whose cell image width is the screen width divided evenly among the columns. onCreateView sets
 * every spacing, padding and margin to 0 and adds a NormalHotHeadView above the grid.
 * onResourceDownloadSuccess then applies the column count and passes the width to the content
 * helper. The grid and header view are exposed through getters.
 */
package net.zenvotro.wincrm.frame.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.widget.WinHeaderGridView;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.mall.view.NormalHotHeadView;

/**
 * 2100 布局
 */
public class FV_2100_Online_GridViewFragment extends WinResBaseFragment {
    
    /**
     * Defaults to 2 until a numeric spec replaces it.
     */
    private int mNumColumn = 2;//列数
    
    private int mColumnWidth = 0;//图片宽度
   
    private int mPaddingSpace = 0;//item padding
    private int mHorSpace = 0;//横向列间距
    private int mVerSpace = 0;//纵向行间距
    private WinHeaderGridView mGridView;
    private NormalHotHeadView mHeadView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setContentView(R.layout.crm_frgt_cmmn_grid);
        mGridView = (WinHeaderGridView) this.findViewById(R.id.infoWHGV);
        // All spacing values are zeroed here, so the width formula in onResourceDownloadSuccess
        // reduces to screen width over columns.
        mPaddingSpace = 0;
        mVerSpace = 0;
        mHorSpace = 0;
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setVerticalSpacing(mVerSpace);
        mGridView.setHorizontalSpacing(mHorSpace);
        mGridView.setChildMargin(0, 0);
        mGridView.setNumColumns(mNumColumn);
        
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) mGridView.getLayoutParams();
        // Falls back to new margin parameters when the grid has none, so the zero margins can
        // still be set.
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.setMargins(0, 0,0,0);
        mGridView.setLayoutParams(lp);
        
        mHeadView = new NormalHotHeadView(mActivity);
        
        // The header view sits above the grid rows.
        mGridView.addHeaderView(mHeadView.getLayout());
        
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    public WinHeaderGridView getGridView() {
        return mGridView;
    }
    
    public NormalHotHeadView getHeadView() {
        return mHeadView;
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
    }
    
    /**
     * The grid is the view used for long presses.
     */
    protected AdapterView<?> getLongPrsAdapterView() {
        return mGridView;
    }
    
    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
    }
    
    @Override
    protected void onResourceDownloadSuccess() {
    	if (mResObj != null) {    		
    		String num = mResObj.getResData().getSpec();
    		// A spec that is empty or not all digits keeps the current column count.
    		if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num)) {
    			mNumColumn = Integer.parseInt(num);
    			mGridView.setNumColumns(mNumColumn);
    		}
    		int pad = mScreenWidth - mPaddingSpace * mNumColumn - mHorSpace;
    		// All spacings are 0 here, so pad equals the screen width. For example, 720 with 2
    		// columns gives 360, and with 3 columns gives 240.
    		mColumnWidth = pad / mNumColumn;
            // The width is handed on only when the content helper exists.
            if(mWinResContent != null) {
            	mWinResContent.setImageWidth(mColumnWidth);
            }
    	}
    }
}
