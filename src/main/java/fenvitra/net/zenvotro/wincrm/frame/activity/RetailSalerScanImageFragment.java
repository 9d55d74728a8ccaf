/*
 * Shows a static page with a title and a background image, both of which the starting intent can
 * replace; the back button navigates back through NaviEngine.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerScanImageFragment extends WinResBaseFragment {

    private ImageView mBgImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_scan_wm);
        mTitleBarView.setTitle(getString(R.string.scan_attention_wm));
        mBgImg = (ImageView) findViewById(R.id.bgImg);

        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });

        Intent it = getIntent();
        if (null != it) {
            String txt = it.getStringExtra("title_text");
            int resId = it.getIntExtra("activity_bg", 0);

            // An empty "title_text" keeps the default title set above.
            if (!TextUtils.isEmpty(txt)) {
                mTitleBarView.setTitle(txt);
            }
            // A 0 "activity_bg", which is also the value when the extra is missing, keeps the
            // background from the layout.
            if (0 != resId) {
                mBgImg.setImageResource(resId);
            }
        }
        setPageInfo("RETAIL_WEIXIN_ATTION_PAGE", null, null, getString(R.string.RETAIL_WEIXIN_ATTION_PAGE));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
