/*
 * Decodes an image passed as raw bytes in the launching intent's "mBitmap" extra and shows it in
 * one image view. The layout must be set before the view lookup, and the bitmap is decoded before
 * being assigned to that view.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.zenvotro.component.common.WinResBaseFragment;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerShowImagePageFragment extends WinResBaseFragment{
    private ImageView mBtn;
    private Bitmap mBitmap;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_show_img);
        mBtn = (ImageView) findViewById(R.id.imageBtn);
        Intent intent = getIntent();
        if (intent != null) {
            byte[] bis = intent.getByteArrayExtra("mBitmap");
            if (bis != null) {
                // decodeByteArray returns null when the bytes are not a decodable image, which
                // leaves mBitmap null.
                mBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            }
        }
        // mBitmap is still null when there is no intent, no extra or undecodable bytes, and
        // passing null leaves the view without a bitmap.
        mBtn.setImageBitmap(mBitmap);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
   
    // Any touch closes the image page.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        // Returning true reports the touch as consumed.
        return true;
    }
}
