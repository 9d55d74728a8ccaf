package net.zenvotro.wincrm.winjsbridge;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.wincrm.pdf.PdfUtil;

/**
 * Opens the online PDF of the "filePath" extra in the device's PDF viewer and closes itself.
 */
public class WebViewPdfFragment extends WinResBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(new FrameLayout(mActivity));
        String filePath = mActivity.getIntent().getStringExtra("filePath");
        if (!TextUtils.isEmpty(filePath)) {
            PdfUtil.openPdf(mActivity, Uri.parse(filePath));
        }
        NaviEngine.doJumpBack(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
