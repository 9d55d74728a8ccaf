/*
 * Full-screen zoomable view of a resource image. After the resource download, the resource URL is
 * loaded at screen width, and on completion the bitmap is fitted to the screen width and the
 * progress dialog is hidden. Each branch where nothing gets loaded also hides the progress dialog.
 */
package net.zenvotro.wincrm.frame.ecommerce.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.widget.TouchImageView;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.wincrm.R;

/*
 * 显示大图
 */
public class FC_ShowBigPhotoTouchFragment extends WinResBaseFragment {

    private TouchImageView mImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_wgt_touch_image);

        mImageView = (TouchImageView) findViewById(R.id.image);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onResourceDownloadSuccess() {

        if (mResObj == null) {

            // resource obj can not be got
            mActivity.hideProgressDialog();

        } else {
            // An empty or null URL skips loading and only hides the progress dialog.
            if (!TextUtils.isEmpty(mResObj.getResData().getResUrl())) {
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(mResObj.getResData().getResUrl());

                if (mWinResContent != null) {
                    // The result arrives in onLoadImageComplete, which hides the progress dialog
                    // for this branch.
                    mWinResContent.getResourceImageLoader().loadImageByUrl(urls,
                            new ImageSize(mScreenWidth, 0), null);
                } else {
                    mActivity.hideProgressDialog();
                }
            } else {
                mActivity.hideProgressDialog();
            }
        }
    }

    @Override
    public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
        BitmapDrawable bm = new BitmapDrawable(loadedImage);
        mImageView.autoMatchScreenWidth();
        mImageView.setImageDrawable(bm);
        mActivity.hideProgressDialog();
    }
}
