/*
 * Shows a fixed result page for a scan, with only navigation and no data loading. The title bar's
 * back button and the bottom text both return to the previous screen, and the record icon opens
 * the prize-record screen.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerScanFailFragment extends WinResBaseFragment implements View.OnClickListener{

    private TextView mScanBottomTv;
    private ImageView mRecorderIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_scan_fail);
        setPageInfo("RETAIL_SCANED_PAGE", null, null, getString(R.string.RETAIL_SCANED_PAGE));
        mScanBottomTv = (TextView) findViewById(R.id.scanBottomTv);
        mRecorderIv = (ImageView) findViewById(R.id.recorderIv);
        mScanBottomTv.setOnClickListener(this);
        mRecorderIv.setOnClickListener(this);
        // It uses the same title string as the success page, so both outcomes show the same
        // heading.
        mTitleBarView.setTitle(getString(R.string.scan_success_title));
        mTitleBarView.setBackBtnVisiable(0);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The record icon opens the prize-record screen, as it does on the success page.
            case R.id.recorderIv:
                Intent it = new Intent(mActivity,RetailSalerPrizeRecordFragment.class);
                NaviEngine.doJumpForward(mActivity, it);
                break;
            // The bottom text does the same as the title bar's back button.
            case R.id.scanBottomTv:
                NaviEngine.doJumpBack(mActivity);
                break;
        }
    }
}
