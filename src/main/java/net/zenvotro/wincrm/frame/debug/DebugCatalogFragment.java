package net.zenvotro.wincrm.frame.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;

/**
 * Menu screen for the debug tools. Each button builds an Intent naming one of five debug
 * fragments: app info, device info, download manager, cache manager and diagnose. It hands that
 * Intent to NaviEngine.doJumpForward with the current activity. The title bar's back button goes
 * through NaviEngine.doJumpBack rather than finishing the activity, so backward navigation also
 * goes through the navigation engine.
 */
public class DebugCatalogFragment extends WinResBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.wincrm_acvt_debug_catalog_layout);
        initTitleBar();
        fillListeners();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back uses NaviEngine.doJumpBack instead of finish(), which the child debug
                // screens call directly.
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mTitleBarView.setTitle(getString(R.string.dbg_title_info));

    }

    private void fillListeners() {

        setOnClickListener(R.id.debug_appinfo, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Intent's target is a fragment class, not an activity. That is why it is
                // given to NaviEngine.doJumpForward instead of being started as an activity, and
                // the buttons below follow the same pattern.
                Intent intent = new Intent(mActivity, DebugAppInfoFragment.class);
                NaviEngine.doJumpForward(mActivity, intent);
            }
        });

        setOnClickListener(R.id.debug_hardware_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DebugDeviceInfoFragment.class);
                NaviEngine.doJumpForward(mActivity, intent);
            }
        });

        setOnClickListener(R.id.debug_download_manager, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DebugAppDownloadFragment.class);
                NaviEngine.doJumpForward(mActivity, intent);
            }
        });

        setOnClickListener(R.id.debug_cache_manager, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DebugAppCacheFragment.class);
                NaviEngine.doJumpForward(mActivity, intent);

            }
        });
        
        setOnClickListener(R.id.debug_diagnose_manager, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent intent = new Intent(mActivity, DebugDiagnoseFragment.class);
                NaviEngine.doJumpForward(mActivity, intent);				
			}
			
        });
    }
}
