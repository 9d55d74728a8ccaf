/*
 * Shows the string passed in the "json" intent extra in a single text view; DebugAppInfoFragment
 * fills this extra with the navi string.
 */
package net.zenvotro.wincrm.frame.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;

/**
 * navi内容
 */
public class DebugDetailInfoFragment extends WinResBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.wincrm_acvt_debug_json_info_layout);
        // If the extra is absent, json is null and is passed to setText as is.
        String json = getIntent().getStringExtra("json");
        setText(R.id.tv398json, json);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
