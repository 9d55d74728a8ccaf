/*
 * Shows every cited child image stacked vertically in the fragment's root LinearLayout, sizing
 * each view to its decoded bitmap. When resources arrive, the base class builds the image views
 * and starts async loading. onResourceDownloadSuccess then adds those views in child order.
 * onLoadImageComplete matches each finished bitmap to its view by the file name taken from the
 * URL. setCurrent does nothing, since all images are visible at once.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.wincrm.R;

public class CitedFV1000Fragment extends CitedImageBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is chosen before delegating to the superclass, whose returned view becomes
        // this fragment's view.
        setContentView(R.layout.crm_cmmn_cited_fv1000);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setCurrent(int position) {
    }

    @Override
    public void onLoadImageComplete(int code, String url, Bitmap bmp) {
        if (bmp != null && mImageViews != null) {
            String iname = FileHelper.getNameFromUri(url);
            for (ResizeableImageView iv : mImageViews) {
                // Each view's tag is the URL set by the base createImageView. Only file names are
                // compared, so every view whose URL ends in the same name receives this bitmap.
                String viname = FileHelper.getNameFromUri(iv.getTag().toString());
                if (viname.equals(iname)) {
                    iv.setImageBitmap(bmp);
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    if (null == params) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // The view takes the bitmap's pixel size, overriding the FILL_PARENT default;
                    // for example, a 640x320 bitmap gives a 640x320 view.
                    params.width = bmp.getWidth();
                    params.height = bmp.getHeight();
                    iv.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    protected void onResourceDownloadSuccess() {
        super.onResourceDownloadSuccess();

        // Clears earlier children so that a repeated download does not add the same views twice;
        // the cast requires the root to be a LinearLayout.
        if (null != mFragmentView) {
            ((LinearLayout)mFragmentView).removeAllViews();
        }

        if (mImageViews != null) {
            // Each view is inserted at the current child count, that is, appended, so on-screen
            // order matches the child order in mImageViews.
            for (ResizeableImageView iv: mImageViews) {
                ((LinearLayout)mFragmentView).addView(iv,
                        ((LinearLayout)mFragmentView).getChildCount(),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
