/*
 * Shows a placeholder page with its back button hidden, and tapping the image starts a background
 * upgrade check for the hosting activity.
 */
package net.zenvotro.component.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.R;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.winupgrade.WinUpgradeHelper;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Shown when a requested feature is missing; tapping the image checks for an upgrade.
 */
public class FCNotFoundFragment extends WinResBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WinLog.t();
        // The layout is set before the lookups below, which search it for R.id.imageView.
        setContentView(R.layout.component_fragment_fc_not_found, null);
        mTitleBarView.setTitle(getString(R.string.upgrade_now));
        mTitleBarView.setBackBtnVisiable(View.GONE);
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WinLog.t();
                // The check runs on every tap of the image, and nothing guards against repeated
                // taps.
                WinUpgradeHelper.getWinUpgrade().checkUpgradeInBg(getActivity());
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
