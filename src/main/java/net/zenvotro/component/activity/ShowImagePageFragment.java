/*
 * Full-screen image viewer: initFragment reads a local file path or a URL from the launching
 * intent and shows it in a single image view, and any touch goes back. A local file is decoded and
 * stretched to the screen's pixel size, while a URL is handed to the shared image loader. The
 * decoded bitmap stays in mBitmap until onDestroy recycles it.
 */
package net.zenvotro.component.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.zenvotro.component.R;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;

public class ShowImagePageFragment extends WinResBaseFragment {


    private ImageView mImageView;
    private float mScaleWidth; // width scaling factor
    private float mScaleHeight; // height scaling factor
    private Bitmap mBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.component_acvt_retatil_saler_show_img);
        mImageView = (ImageView) findViewById(R.id.imageBtn);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initFragment() {
        super.initFragment();
        // Get phone screen size information
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Intent intent = getIntent();
        if (null != intent) {
            // The two extras are read independently, so both sources may target the same image
            // view.
            String bitmapPath = intent.getStringExtra("bitmapPath");
            String bitmapUrl = intent.getStringExtra("bitmapUrl");
            if (!TextUtils.isEmpty(bitmapPath)) {
                mBitmap = BitmapFactory.decodeFile(bitmapPath);
            }
            if (!TextUtils.isEmpty(bitmapUrl)) {
                ImageManager.getInstance().displayImage(bitmapUrl, mImageView);
            }
        }

        if (null != mBitmap) {
            // Get the width and height of the image
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();
            // width and height zoom
            mScaleWidth = (float) dm.widthPixels / bitmapWidth;
            mScaleHeight = (float) dm.heightPixels / bitmapHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(mScaleWidth, mScaleHeight);
            Bitmap newbm = Bitmap.createBitmap(mBitmap, 0, 0,
                    mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);

            mImageView.setImageBitmap(newbm);
        }
    }

    @Override
    protected void handTouchEvent(MotionEvent ev) {
        super.handTouchEvent(ev);
        // Any touch event passed here goes back to the previous page, not only a tap on the image.
        NaviEngine.doJumpBack(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the decoded source is recycled, because the scaled copy made in initFragment is not
        // held in a field.
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }


}
