/*
 * Fragment for the start-up loading screen, which only inflates its layout into the given
 * container without attaching it and leaves the rest to the base class.
 */
package net.zenvotro.wincrm.frame.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.wincrm.R;

/**
 * 主页面启动Loading画面
 */
public class LoadingFragment extends WinResBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_cmmn_start_loading, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
