/*
 * A personal-center screen with four text entries: store configuration, address management,
 * business license and ID card. Each entry opens its own retail saler screen through NaviEngine
 * with the flip-from-right animation. onCreateView sets the layout and looks up the views, and
 * initFragment attaches the click listeners. initFragment therefore needs getViews to have run
 * first, or the fields are still null. The title-bar back button and the hardware back key both
 * leave through NaviEngine.doJumpBack.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerMyCenterInfoFragment extends WinResBaseFragment implements View.OnClickListener {
    /**
     * 进入动画 -- 向右翻转
     */
    public static final int NAVI_ANIMATION_FLIP_FROM_RIGHT = 2;

    /**
     * Reused by every click and holds only the most recent navigation intent.
     */
    private Intent mIntent;
    private TextView mStoreConfig;
    private TextView mAddressMgr;
    private TextView mBusinessLicense;
    private TextView mIdCardTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before getViews so that findViewById can resolve the ids. The
        // base onCreateView then returns the view.
        setContentView(R.layout.saler_frgt_my_center_info);
        getViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void getViews() {
        mStoreConfig = (TextView) findViewById(R.id.store_configuration);
        mAddressMgr = (TextView) findViewById(R.id.address_manager);
        mBusinessLicense = (TextView) findViewById(R.id.business_license);
        mIdCardTv = (TextView) findViewById(R.id.tv_idcard);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.winretail_my_center));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // All four entries share this fragment as their listener, and onClick tells them apart by
        // view id.
        mStoreConfig.setOnClickListener(this);
        mAddressMgr.setOnClickListener(this);
        mBusinessLicense.setOnClickListener(this);
        mIdCardTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_configuration:
                mIntent = new Intent(mActivity, RetailSalerWrdMyinfoFragment.class);
                NaviEngine.doJumpForward(mActivity, mIntent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                break;
            case R.id.address_manager:
                mIntent = new Intent(mActivity, RetailSalerAddressCheckFragment.class);
                // checkAddress is passed as false here.
                mIntent.putExtra("checkAddress", false);
                NaviEngine.doJumpForward(mActivity, mIntent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                break;
            case R.id.business_license:
                mIntent = new Intent(mActivity, RetailSalerBusinessLicenceFragment.class);
                NaviEngine.doJumpForward(mActivity, mIntent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                break;
            case R.id.tv_idcard:
                mIntent = new Intent(mActivity, RetailSalerIdCardFragment.class);
                // Opened on its own, no caller waits for a photo_perfect status: an "isjump" other than
                // no_perfect makes the right button a plain skip, and a lock of "2" adds no status.
                mIntent.putExtra("isjump", "");
                mIntent.putExtra("1", "2");
                NaviEngine.doJumpForward(mActivity, mIntent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the base class does not also handle it.
        // Every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NaviEngine.doJumpBack(mActivity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
