/*
 * Debug screen with two actions. One button clears the application's data through UtilsApplication
 * and then shows a confirmation toast. The other copies files through UtilsApplication and shows
 * nothing afterwards. The title bar's back button closes the screen with finish().
 */
package net.zenvotro.wincrm.frame.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsApplication;

public class DebugAppCacheFragment extends WinResBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content layout is set first because the title bar setup and the click bindings below
        // work on views from it.
        setContentView(R.layout.wincrm_acvt_debug_cache_layout);
        initTitleBar();
        fillListeners();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBarView.setTitle(getString(R.string.dbg_clear_cache));
    }

    private void fillListeners() {
        setOnClickListener(R.id.debug_clear_cache, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsApplication.cleanApplicationData(mActivity);
                // The toast is shown right after cleanApplicationData returns, without checking
                // any result from it.
                WinToast.show(mActivity, R.string.dbg_cache_clear);
            }
        });
        setOnClickListener(R.id.debug_file_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the clear action, no toast confirms the copy.
                UtilsApplication.copyFiles(mActivity);
            }
        });
    }
}
